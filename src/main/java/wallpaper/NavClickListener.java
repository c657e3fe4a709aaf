/*
 * One listener class serves both nav elements, which it tells apart by the kind fixed at
 * construction.
 */
package wallpaper;

import android.view.View;

import com.welrovan.theme.store.WallpaperCropperActivity;

/** Kind 1 goes back; kind 0 (the top bar) takes the tap and leaves the bar with its buttons shown. */
public class NavClickListener implements View.OnClickListener {
    public final WallpaperCropperActivity activity;
    public final int kind;

    public NavClickListener(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 1 does nothing, so the tap is taken without any effect.
        if (kind == 1) {
            activity.onBackPressed();
        }
    }
}
