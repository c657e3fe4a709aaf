// Stand-in for the billing library's BillingClient state (no registry serves the library); no purchase completes.
package com.android.billingclient.api;

import android.util.Log;

public class b {
    public int a_5;
    public Object g;
    public final Logger f = new Logger();
    public final Holder d = new Holder();

    public static class Logger {
        public void g(String entry) {
            Log.d("BillingClient", entry);
        }
    }

    public static class Holder {
        public d0_2 c = new d0_2();
    }
}
