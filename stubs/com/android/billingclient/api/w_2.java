// Stand-in for the billing library's purchases-response listener (no registry serves the library).
package com.android.billingclient.api;

import java.util.List;

public interface w_2 {
    void a(i_2 result, List purchases);
}
