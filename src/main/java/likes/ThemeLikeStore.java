/*
 * Stores each theme's like count and liked flag in a private preferences file. Keys are the theme
 * name plus "_num" or "_liked", so themes with the same name share one entry.
 */
package likes;

import android.content.Context;
import android.content.SharedPreferences;

/** Each theme's like count and liked flag, kept in preferences. */
public final class ThemeLikeStore {
    public static SharedPreferences preferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("theme_likes", 0);
    }

    public static int getThemeLikeNum(Context context, int def, String themeName) {
        // Returns def when no count has been stored for this theme yet.
        return preferences(context).getInt(themeName + "_num", def);
    }

    public static void setThemeLikeNum(Context context, int num, String themeName) {
        // apply() updates memory at once and writes to disk in the background.
        preferences(context).edit().putInt(themeName + "_num", num).apply();
    }

    public static boolean getThemeIsLike(Context context, String themeName) {
        // A theme never stored reads as not liked.
        return preferences(context).getBoolean(themeName + "_liked", false);
    }

    public static void setThemeIsLike(Context context, boolean liked, String themeName) {
        preferences(context).edit().putBoolean(themeName + "_liked", liked).apply();
    }
}
