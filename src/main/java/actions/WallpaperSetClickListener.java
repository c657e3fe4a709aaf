/*
 * Handles the set button of the cropper screen. It cuts the crop window out of the shown bitmap
 * and then starts the activity's crop loader on a new thread.
 */
package actions;

import android.view.View;

import com.welrovan.theme.store.WallpaperCropperActivity;

/** The set button: crops the window's bitmap and lets the crop loader set it. */
public class WallpaperSetClickListener implements View.OnClickListener {
    public final WallpaperCropperActivity activity;
    public final int kind;

    public WallpaperSetClickListener(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // With no bitmap loaded there is nothing to crop, so the tap is ignored.
        if (activity.cropImageView.bitmap == null) return;
        activity.croppedBitmap = activity.cropImageView.getCroppedImage();
        // The crop is stored on the activity before the thread starts, so the loader finds it
        // there when it runs.
        new Thread(activity.cropLoader).start();
    }
}
