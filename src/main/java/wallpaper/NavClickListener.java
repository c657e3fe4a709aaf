package wallpaper;

import android.view.View;

import com.welrovan.theme.store.WallpaperCropperActivity;

/** Kind 1 goes back; kind 0 shows or hides the wallpaper info. */
public class NavClickListener implements View.OnClickListener {
    public final WallpaperCropperActivity activity;
    public final int kind;

    public NavClickListener(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            activity.onBackPressed();
        } else {
            View info = activity.wallpaperInfoLayout;
            info.setVisibility(info.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
