/*
 * Static state shared across screens: the theme folder path and the click times and count of the
 * rate prompt. Two helpers send a joined event string to the analytics agent and check whether a
 * file exists.
 */
package themeutil;

import android.content.Context;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/** The theme folder and the rate prompt's state. */
public final class ThemeUtils {
    /** Themes are unpacked into this folder, one folder per theme name. */
    public static final String themeDir = Environment.getExternalStorageDirectory().getPath() + "/.ThemePlay/";
    public static long freePrimeClickTime = -1;
    public static long noAdClickTime = -1;
    public static int primeRateClickCount;

    /** Nothing to set up: the state above is static. */
    public static void initTheme() {
    }

    /** No context is kept, so there is nothing to release. */
    public static void releaseContext(Context context) {
    }

    public static void logRateEvent(Context context, String event, String value) {
        // The event and value are joined with a colon, so "rate" and "5" are sent as "rate:5".
        MobclickAgent.onEvent(context, event + ":" + value);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
