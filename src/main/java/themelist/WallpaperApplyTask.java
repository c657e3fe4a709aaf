/*
 * Decodes the file named by the first argument into a bitmap on the AsyncTask background thread,
 * then hands it to the system wallpaper manager, which takes the activity as its context.
 */
package themelist;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welrovan.theme.store.ThemeDownloadActivity;

/** Sets the image at the given path as the wallpaper. */
public class WallpaperApplyTask extends AsyncTask<String, Void, Void> {
    public final ThemeDownloadActivity activity;

    public WallpaperApplyTask(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... paths) {
        try {
            // Only paths[0] is read. Any failure, from decoding to setting, is printed and
            // swallowed, so the caller sees no result either way.
            WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeFile(paths[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
