/*
 * A holder for the dialog a caller shows while work runs.
 */
package dialog;

import android.app.Dialog;

/** Holds the progress dialog shown while a job runs. */
public class ProgressDialogHelper {
    public Dialog dialog;
}
