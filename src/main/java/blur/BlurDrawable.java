/*
 * Draws a cheap blur of the current system wallpaper. The wallpaper is painted into a small
 * bitmap, and that bitmap is stretched back over the bounds with bitmap filtering. The constructor
 * puts this drawable on the provider's listener list. updateBlur must run once before anything
 * shows, because draw skips a null bitmap.
 */
package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.renderscript.ScriptIntrinsicBlur;

/** The provider's wallpaper, blurred. */
public class BlurDrawable extends Drawable implements BlurListener {
    public final BlurWallpaperProvider provider;
    public ScriptIntrinsicBlur blurScript;
    public final Config config = new Config();
    public Bitmap blurred;

    /**
     * radius is used as the shrink factor in updateBlur.
     */
    public static class Config {
        public float radius = 25;
    }

    public BlurDrawable(BlurWallpaperProvider provider) {
        this.provider = provider;
        provider.listeners.add(this);
    }

    /** Redraws the wallpaper at 1/radius of its size; drawing it stretched and filtered blurs it. */
    @Override
    public void updateBlur() {
        Drawable wallpaper = provider.wallpaperManager.getDrawable();
        // A radius of 25 on a 1080 by 1920 wallpaper gives a 43 by 76 bitmap. A radius below 1 is
        // clamped to 1, and each side is at least one pixel.
        int scale = Math.max(1, (int) config.radius);
        blurred = Bitmap.createBitmap(Math.max(1, wallpaper.getIntrinsicWidth() / scale),
                Math.max(1, wallpaper.getIntrinsicHeight() / scale), Bitmap.Config.ARGB_8888);
        // Setting the bounds to the small bitmap's size makes the wallpaper drawable scale itself
        // down when drawn.
        wallpaper.setBounds(0, 0, blurred.getWidth(), blurred.getHeight());
        wallpaper.draw(new Canvas(blurred));
    }

    @Override
    public void draw(Canvas canvas) {
        if (blurred != null) {
            // The filter flag interpolates between the few pixels while stretching, which gives
            // the soft look.
            canvas.drawBitmap(blurred, null, getBounds(), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
