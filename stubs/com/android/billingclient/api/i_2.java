// Stand-in for the billing library's BillingResult (no registry serves the library).
package com.android.billingclient.api;

public class i_2 {
}
