/*
 * Glide target that puts a loaded drawable into the download screen's title icon. It looks the
 * view up by id each time a resource arrives, so the view only has to exist at delivery time.
 * Clearing the load does nothing, so the icon keeps the last image.
 */
package themelist;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

/** Shows the theme's thumbnail in the title icon. */
public class ThumbnailLoadTarget extends CustomTarget<Drawable> {
    public final ThemeDownloadActivity activity;

    public ThumbnailLoadTarget(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        ((ImageView) activity.findViewById(R.id.wallpaper_each_category_title_icon)).setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
