/*
 * Static helpers for toasts, null-tolerant list checks and a network probe. Each call stands alone
 * and shares no state with the others.
 */
package common;

import android.content.Context;
import android.widget.Toast;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public final class CommonUtils {

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeToastWithText(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static boolean isListEmpty(ArrayList list) {
        // A null list counts as empty, so callers need no null check of their own.
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(ArrayList list) {
        return !isListEmpty(list);
    }

    /** True when a network interface other than loopback is up. */
    public static boolean isNetworkConnected() {
        try {
            // Returns on the first match, so one up interface other than loopback is enough.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed, and the method then reports no
            // connection.
            e.printStackTrace();
        }
        return false;
    }
}
