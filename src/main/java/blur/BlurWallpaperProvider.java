/*
 * Holds the system WallpaperManager for a context and the listeners that draw from it. Listeners
 * such as BlurDrawable add themselves to the list.
 */
package blur;

import android.app.WallpaperManager;
import android.content.Context;

import java.util.ArrayList;

/** The wallpaper that blur listeners draw blurred. */
public class BlurWallpaperProvider {
    public final ArrayList<BlurListener> listeners = new ArrayList<>();
    public final WallpaperManager wallpaperManager;

    public BlurWallpaperProvider(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context);
    }
}
