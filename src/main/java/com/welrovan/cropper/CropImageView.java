/*
 * Shows a bitmap scaled to fit and centred, with a CropOverlayView on top, and maps the overlay's
 * crop window back to bitmap pixels. The fitted image rectangle is written into the overlay's
 * imageRect, which both dragging and getCroppedImage read. That rectangle must be current before
 * either of them runs. Layout is redone for every new bitmap and every size change, and each time
 * the crop window is reset.
 */
package com.welrovan.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.cropper.cropwindow.CropOverlayView;

/** An image fitted into the view with a crop window over it. */
public class CropImageView extends FrameLayout {
    public final ImageView imageView;
    public final CropOverlayView cropOverlayView;
    public Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cropOverlayView = new CropOverlayView(context);
        // The overlay is added second, so it draws above the image and gets touches first.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        layoutCropWindow();
    }

    /** The ratio takes effect when the crop window is initialised again. */
    public void setAspectRatio(int x, int y) {
        cropOverlayView.aspectRatioX = x;
        cropOverlayView.aspectRatioY = y;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCropWindow();
    }

    /** Fits the image into the view and puts the crop window over it. */
    public void layoutCropWindow() {
        // With no bitmap, or before the first layout, there is nothing to fit; onSizeChanged calls
        // this again once the view has a size.
        if (bitmap == null || getWidth() == 0) return;
        // A 2000 by 1000 bitmap in a 1000 by 1000 view gives scale min(0.5, 1) = 0.5. The image is
        // then 1000 by 500 and spans y 250 to 750.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        RectF rect = cropOverlayView.imageRect;
        rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        cropOverlayView.initCropWindow(rect);
        cropOverlayView.invalidate();
    }

    /** The part of the image inside the crop window, at the image's own resolution. */
    public Bitmap getCroppedImage() {
        RectF image = cropOverlayView.imageRect, window = cropOverlayView.cropWindow;
        // This is the inverse of the fit scale. In the example above it is 2000 / 1000 = 2, so a
        // window edge 100 view pixels into the image lands at bitmap x 200.
        float scale = bitmap.getWidth() / image.width();
        int x = Math.round((window.left - image.left) * scale), y = Math.round((window.top - image.top) * scale);
        // Width and height are clamped so that rounding cannot reach past the bitmap's right or
        // bottom edge, which createBitmap would reject.
        return Bitmap.createBitmap(bitmap, x, y, Math.min(Math.round(window.width() * scale), bitmap.getWidth() - x),
                Math.min(Math.round(window.height() * scale), bitmap.getHeight() - y));
    }
}
