/*
 * Sets the crop aspect ratio from the chosen wallpaper type, then re-centres the crop window if it
 * already exists. It reads device.DeviceConfig, so init must have run first.
 */
package listener;

import android.widget.RadioGroup;

import com.welrovan.cropper.cropwindow.CropOverlayView;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import device.DeviceConfig;

/** The wallpaper type: static is one screen wide, scroll two, static-scroll 1.1, all one screen high. */
public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final WallpaperCropperActivity activity;
    public final int kind;

    public CheckedChangeListener(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than static_type or scroll_type falls to 1.1.
        float screens = checkedId == R.id.static_type ? 1 : checkedId == R.id.scroll_type ? 2 : 1.1f;
        // With screenWidth 1080, scroll gives 2160 and static-scroll gives (int) 1188.0 = 1188
        // wide, both by screenHeight high.
        activity.cropImageView.setAspectRatio((int) (screens * DeviceConfig.screenWidth), DeviceConfig.screenHeight);
        CropOverlayView overlay = activity.cropImageView.cropOverlayView;
        // Before the window is first set up there is nothing to reset, and the new ratio applies
        // when it is created.
        if (overlay.cropWindowInitialized) {
            overlay.initCropWindow(overlay.imageRect);
            overlay.invalidate();
        }
    }
}
