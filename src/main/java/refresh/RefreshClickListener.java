/*
 * A click listener that resets the crop window to the image's rectangle.
 */
package refresh;

import android.view.View;

import com.welrovan.cropper.cropwindow.CropOverlayView;
import com.welrovan.theme.store.WallpaperCropperActivity;

/** Puts the crop window back in the middle of the image. */
public class RefreshClickListener implements View.OnClickListener {
    public final WallpaperCropperActivity activity;
    public final int kind;

    public RefreshClickListener(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CropOverlayView overlay = activity.cropImageView.cropOverlayView;
        // Unlike CheckedChangeListener, this resets without checking cropWindowInitialized.
        overlay.initCropWindow(overlay.imageRect);
        // invalidate makes the overlay redraw with the new window.
        overlay.invalidate();
    }
}
