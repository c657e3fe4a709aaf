/*
 * Draws the crop window over the image rectangle set by its parent and lets the finger drag it.
 * initCropWindow sizes the window from the rectangle and the aspect settings. onTouchEvent moves
 * the window without resizing it, keeping it inside imageRect, and onDraw strokes it with optional
 * third-lines. The aspect ratio is used only when fixedAspectRatio is set, and only when the
 * window is initialised.
 */
package com.welrovan.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/** The crop window over the image: a rectangle of the given aspect ratio that the finger moves. */
public class CropOverlayView extends View {
    public boolean fixedAspectRatio;
    public boolean cropWindowInitialized;
    /** Where the image is shown, in view coordinates. */
    public final RectF imageRect = new RectF();
    /**
     * In view coordinates; the drag clamping keeps it inside imageRect.
     */
    public final RectF cropWindow = new RectF();
    /** 0: no guidelines; otherwise thirds are drawn inside the window. */
    public int guidelines = 1;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public final Paint paint = new Paint();
    public float lastX, lastY;

    public CropOverlayView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    /** Centres the largest window of the aspect ratio (any shape when not fixed) in the rect. */
    public void initCropWindow(RectF rect) {
        float w = rect.width(), h = rect.height();
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // For 9:16 in a 1000 by 500 rect, 1000 / 500 = 2 exceeds 0.5625. The width therefore
            // shrinks to 500 × 0.5625 = 281.25 and the height stays 500.
            if (w / h > ratio) w = h * ratio; else h = w / ratio;
        }
        cropWindow.set(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
        cropWindowInitialized = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The step is clamped so the window's edges stay inside imageRect. Left moves stop at
            // imageRect.left minus cropWindow.left, which is zero or negative, and right moves
            // stop at imageRect.right minus cropWindow.right.
            float dx = Math.max(imageRect.left - cropWindow.left, Math.min(imageRect.right - cropWindow.right, event.getX() - lastX));
            float dy = Math.max(imageRect.top - cropWindow.top, Math.min(imageRect.bottom - cropWindow.bottom, event.getY() - lastY));
            cropWindow.offset(dx, dy);
            invalidate();
        }
        // The position is stored on every event, ACTION_DOWN included, so the first move is
        // measured from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true claims the gesture, so the later move events come here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(cropWindow, paint);
        for (int i = 1; guidelines != 0 && i < 3; i++) {
            // i = 1 and i = 2 place the lines at one and two thirds of the window's width and
            // height.
            float x = cropWindow.left + cropWindow.width() * i / 3, y = cropWindow.top + cropWindow.height() * i / 3;
            canvas.drawLine(x, cropWindow.top, x, cropWindow.bottom, paint);
            canvas.drawLine(cropWindow.left, y, cropWindow.right, y, paint);
        }
    }
}
