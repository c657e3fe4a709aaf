// Stand-in for the billing library's purchases-updated receiver (no registry serves the library).
package com.android.billingclient.api;

import java.util.List;

public class d0_2 {
    public Listener a_5;

    public interface Listener {
        void c(i_2 result, List purchases);
    }
}
