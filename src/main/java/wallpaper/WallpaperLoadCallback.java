/*
 * Glide target that feeds a downloaded wallpaper into the cropper activity. On success it stores
 * the bitmap as both the source and the cropped image, shows it, picks a scroll type from its
 * shape and hides the progress bar. On failure it hides the bar and shows a short error toast.
 */
package wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import common.CommonUtils;

/** Puts the loaded online wallpaper into the cropper, as the cropper does for a file. */
public class WallpaperLoadCallback extends CustomTarget<Drawable> {
    public final WallpaperCropperActivity activity;

    public WallpaperLoadCallback(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Expects a BitmapDrawable; any other drawable type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        activity.sourceBitmap = bitmap;
        // Both fields start out as the same bitmap object.
        activity.croppedBitmap = bitmap;
        activity.cropImageView.setImageBitmap(bitmap);
        // Checking the type applies its aspect through the cropper's CheckedChangeListener.
        if ((float) bitmap.getWidth() / bitmap.getHeight() < 0.667f) {
            activity.staticScrollTypeButton.setChecked(true);
        } else {
            activity.scrollTypeButton.setChecked(true);
        }
        activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
        CommonUtils.makeToast(activity.getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
