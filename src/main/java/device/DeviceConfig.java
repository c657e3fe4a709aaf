/*
 * Holds the screen size and the total memory in static fields. init must run before anyone reads
 * them, or they read as zero.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/** The screen size and the memory of the device. */
public final class DeviceConfig {
    public static int screenWidth;
    public static int screenHeight;
    /** Total memory in KB. */
    public static long totalMemory;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes, so dividing by 1024 gives KB; for example, 4294967296 bytes
        // becomes 4194304.
        totalMemory = info.totalMem / 1024;
    }
}
