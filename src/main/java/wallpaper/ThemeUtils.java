/*
 * Two steps for the particle live wallpaper: store the chosen background's name in shared
 * preferences, then open the system preview for the service.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class ThemeUtils {
    /** Stores the background file name (in the download folder) that the particle engine reads. */
    public static void setParticleWallpaper(Context context, String name) {
        // Uses the application context and commits synchronously, so the value is written before
        // the call returns; multi-process mode makes another process reread the file.
        context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences",
                Context.MODE_MULTI_PROCESS).edit().putString("particle_wallpaper_background_path", name).commit();
    }

    /** Opens the system's live wallpaper preview for the service. */
    public static void startLiveWallpaper(Context context, Class service) {
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity.
        context.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
