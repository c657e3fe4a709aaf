// Stand-in for the billing library's logging helper (no registry serves the library).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {
    public static void zzj(String tag, String message) {
        Log.w(tag, message);
    }
}
