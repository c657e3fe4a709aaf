/*
 * Sorts the device into a performance level from the app memory class that ActivityManager
 * reports.
 */
package common;

import android.app.ActivityManager;
import android.content.Context;

/** The device's performance level: 0 low, 1 middle, 2 high. */
public final class DeviceConfig {
    public static int level;

    public static Level load(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        Level result = new Level();
        // For example, a memory class of 192 is below 256 and at least 128, so the level is 1.
        result.level = memoryClass >= 256 ? 2 : memoryClass >= 128 ? 1 : 0;
        return result;
    }

    public static final class Level {
        public int level;
    }
}
