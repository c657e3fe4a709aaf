/*
 * Draws ThemePreviewDrawable into a bitmap and samples pixels. The samples check that it paints
 * wallpaper_bg_color with rounded corners and a preview_icon_size icon centred in its bounds, and
 * that new bounds recentre the icon.
 */
package theme.preview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;


import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreviewDrawableTest {

    @Test
    public void fillsRoundedBoundsAndCentresTheIcon() {
        Context context = RuntimeEnvironment.getApplication();
        int size = (int) context.getResources().getDimension(R.dimen.preview_icon_size);
        int background = context.getResources().getColor(R.color.wallpaper_bg_color);
        // The icon's own colour is read from its top-left pixel, for comparison with the drawn
        // pixels.
        int icon = ((android.graphics.drawable.BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.theme_preview_ic)).getBitmap().getPixel(0, 0);
        ThemePreviewDrawable drawable = new ThemePreviewDrawable(context);
        // Bounds of 3×size by 2×size leave room around the icon on every side.
        int w = size * 3, h = size * 2;
        drawable.setBounds(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        drawable.draw(new Canvas(bitmap));

        // The corner pixel stays transparent because of the rounding, while the middle of the top
        // edge is background.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(background, bitmap.getPixel(w / 2, 2));
        // Two pixels to the left of the icon is background; the centre and one pixel inside the
        // icon's top-left are icon.
        assertEquals(background, bitmap.getPixel(w / 2 - size / 2 - 2, h / 2));
        assertEquals(icon, bitmap.getPixel(w / 2, h / 2));
        assertEquals(icon, bitmap.getPixel(w / 2 - size / 2 + 1, h / 2 - size / 2 + 1));

        // Bounds set again after a draw move the icon to the new centre.
        drawable.setBounds(0, 0, h, h);
        bitmap = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        // On h×h bounds, the icon's left edge sits at h/2 − size/2.
        assertEquals(icon, bitmap.getPixel(h / 2 - size / 2 + 1, h / 2));
    }
}
