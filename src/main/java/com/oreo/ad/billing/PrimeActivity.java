/*
 * A purchase screen whose pending state is simply whether a purchase was started; nothing in this
 * class clears it.
 */
package com.oreo.ad.billing;

import android.app.Activity;

/** The prime purchase screen. The billing stand-in finishes no purchase, so a started one stays pending. */
public class PrimeActivity extends Activity {
    public boolean purchaseStarted;

    public boolean isPurchasePending() {
        return purchaseStarted;
    }
}
