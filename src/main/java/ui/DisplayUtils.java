/*
 * Static helpers for screen measures and network state. The display density is cached in one
 * shared static field, and dp2px refreshes it before every conversion, so a change in density is
 * picked up on the next call.
 */
package ui;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DisplayUtils {
    /**
     * Starts at 1, so any read before an update treats dp as pixels.
     */
    public static float density = 1;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static void updateDensity(Resources resources) {
        density = resources.getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        updateDensity(context.getResources());
        // Adds 0.5 before truncating, to round: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status bar dimension; when it is not found the id is 0 and
        // the height is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
