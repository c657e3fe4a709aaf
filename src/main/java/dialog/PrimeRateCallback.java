/*
 * A dialog button listener that logs the rate click, opens the app's store page and then closes
 * the dialog.
 */
package dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welrovan.theme.store.ThemeDownloadActivity;

import themeutil.ThemeUtils;

/** "Rate": opens the app's store page and logs it, telling whether this was the first prompt. */
public class PrimeRateCallback implements DialogInterface.OnClickListener {
    public final ThemeDownloadActivity activity;
    public final boolean first;

    public PrimeRateCallback(ThemeDownloadActivity activity, boolean first) {
        this.activity = activity;
        this.first = first;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag picks the logged value: "first" for the first prompt, "again" for later ones.
        ThemeUtils.logRateEvent(activity, "prime_rate_click_rate", first ? "first" : "again");
        // Builds a market: URI from the running app's package name and opens it with ACTION_VIEW.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        dialog.dismiss();
    }
}
