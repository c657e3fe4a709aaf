/*
 * Draws a theme placeholder: a rounded rectangle in the wallpaper background color filling the
 * bounds, with a fixed preview icon centered at a constant size. The icon rectangle is computed in
 * onBoundsChange, and draw computes it lazily if bounds exist but the rectangle is still empty.
 */
package theme.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.oreo.R;

public final class ThemePreviewDrawable extends BitmapDrawable {

    public final Paint paint;

    public final float cornerRadius;
    public final int previewSize;
    public final Bitmap previewBitmap;
    public final RectF boundsF;
    public final Rect drawRect;

    public ThemePreviewDrawable(Context ctx) {
        super();
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        boundsF = new RectF();
        drawRect = new Rect();
        previewSize = (int) ctx.getResources().getDimension(R.dimen.preview_icon_size);
        cornerRadius = ctx.getResources().getDimension(R.dimen.preview_corner);
        previewBitmap = ((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.theme_preview_ic)).getBitmap();
        paint.setAntiAlias(true);
        paint.setColor(ctx.getResources().getColor(R.color.wallpaper_bg_color));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        final int w = bounds.width();
        // Lay out the centered icon once the drawable has real bounds.
        if (w > 0 && drawRect.width() == 0) {
            // Covers bounds that are already set while drawRect is still empty, so the first frame
            // is laid out correctly.
            onBoundsChange(bounds);
        }
        canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, paint);
        int c = paint.getColor();
        // The color is swapped to white only for the bitmap and then restored, so the next rounded
        // rectangle is still filled with the background color.
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(previewBitmap, null, drawRect, paint);
        paint.setColor(c);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsF.set(bounds);
        // Centers a square icon of previewSize. For example, bounds 0,0,200,300 with a previewSize
        // of 96 give left 52, top 102 and the rectangle 52,102,148,198. Bounds smaller than
        // previewSize give offsets that let the icon overflow the edges.
        final int left = bounds.left + (bounds.width() - previewSize) / 2;
        final int top = bounds.top + (bounds.height() - previewSize) / 2;
        drawRect.set(left, top, left + previewSize, top + previewSize);
    }
}
