/*
 * Decodes a picture file into a bitmap, optionally downsampled, and frees it on dispose.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** The background picture, decoded from its file. */
public class BackgroundTexture {
    public final Bitmap image;

    public BackgroundTexture(File file, int sampleSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes half the width and half the height, so a quarter of the
        // pixels.
        options.inSampleSize = sampleSize;
        image = BitmapFactory.decodeFile(file.getPath(), options);
    }

    public void dispose() {
        // Once recycled, image must not be drawn or read again.
        image.recycle();
    }
}
