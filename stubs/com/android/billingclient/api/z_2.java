// Stand-in for the billing library's table of fixed results (no registry serves the library).
package com.android.billingclient.api;

public final class z_2 {
    /** The service-timeout result. */
    public static final i_2 m = new i_2();
}
