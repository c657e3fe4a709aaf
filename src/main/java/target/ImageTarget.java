/*
 * A Glide target that shows a loaded drawable in the crop view until the activity has its own
 * source bitmap.
 */
package target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.theme.store.WallpaperCropperActivity;

/** Shows the online wallpaper in the crop view while the full-size copy loads. */
public class ImageTarget extends CustomTarget<Drawable> {
    public final WallpaperCropperActivity activity;

    public ImageTarget(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Once sourceBitmap exists, a late-arriving drawable is ignored so it cannot replace the
        // full image.
        if (activity.sourceBitmap == null) {
            activity.cropImageView.imageView.setImageDrawable(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
