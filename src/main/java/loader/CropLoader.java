/*
 * A Runnable meant for a worker thread. It sets the scaled crop as the wallpaper, then returns to
 * the UI thread to toast the outcome and close the activity.
 */
package loader;

import android.widget.Toast;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import common.CommonUtils;

/** Scales the cropped bitmap and sets it as the wallpaper, off the UI thread. */
public class CropLoader implements Runnable {
    public final WallpaperCropperActivity activity;
    public final int kind;

    public CropLoader(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean set;
        try {
            // An exception from scaling or from setBitmap leads to the error toast, not a crash.
            activity.wallpaperManager.setBitmap(activity.scaleBitmap(activity.croppedBitmap));
            set = true;
        } catch (Exception e) {
            e.printStackTrace();
            set = false;
        }
        // The message is chosen here, so the UI lambda captures only a final int.
        final int message = set ? R.string.wallpaper_set : R.string.error_can_t_load_photo;
        // Toasts must be shown on the UI thread, and the activity finishes whether setting
        // succeeded or failed.
        activity.runOnUiThread(() -> {
            CommonUtils.makeToast(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            activity.finish();
        });
    }
}
