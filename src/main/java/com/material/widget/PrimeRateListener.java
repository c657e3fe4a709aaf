/*
 * Handles the later button of the prime rate prompt. It records a rate event named
 * prime_rate_click_later with first or again, then closes the dialog.
 */
package com.material.widget;

import android.content.DialogInterface;

import com.welrovan.theme.store.ThemeDownloadActivity;

import themeutil.ThemeUtils;

/** "Later": logs it, telling whether this was the first prompt. */
public class PrimeRateListener implements DialogInterface.OnClickListener {
    public final ThemeDownloadActivity activity;
    public final boolean first;

    public PrimeRateListener(ThemeDownloadActivity activity, boolean first) {
        this.activity = activity;
        this.first = first;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeUtils.logRateEvent(activity, "prime_rate_click_later", first ? "first" : "again");
        dialog.dismiss();
    }
}
