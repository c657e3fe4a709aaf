/*
 * An alert dialog whose two buttons pass the click on to two listener fields that the caller
 * supplies.
 */
package dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

/** The rate prompt: the callback answers "rate", the listener "later". */
public class PrimeRateDialog extends AlertDialog {
    public DialogInterface.OnClickListener callback;
    public DialogInterface.OnClickListener listener;

    public PrimeRateDialog(ThemeDownloadActivity activity) {
        super(activity);
        setMessage(activity.getString(R.string.rate_prompt));
        // Each lambda reads its field when clicked, so callback and listener can be set after
        // construction but must both be set before a press.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.rate), (d, w) -> callback.onClick(d, w));
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.later), (d, w) -> listener.onClick(d, w));
    }
}
