/*
 * An alert dialog with OK and Cancel buttons. OK runs the callback with a null result, and Cancel
 * only closes the dialog.
 */
package dialog;

import android.app.AlertDialog;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

import common.ResultCallback;

/** Asks before leaving with an icon shape that was not applied; confirming runs the callback. */
public class ConfirmExitDialog extends AlertDialog {
    public ResultCallback callback;

    public ConfirmExitDialog(ThemeDownloadActivity activity) {
        super(activity);
        setMessage(activity.getString(R.string.confirm_exit));
        // The lambda reads callback when OK is pressed, so the field may be set after construction
        // but must be set before the press.
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (d, w) -> callback.back(null));
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (d, w) -> dismiss());
    }
}
