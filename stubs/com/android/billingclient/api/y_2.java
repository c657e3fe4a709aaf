// Stand-in for the billing library's service connection (no registry serves the library).
package com.android.billingclient.api;

public abstract class y_2 {
    public final b d = new b();

    /** Hands the setup result to the client's state listener. */
    public abstract void a(i_2 result);
}
