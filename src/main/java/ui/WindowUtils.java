/*
 * Sets the window's status bar to the accent colour, read from the resources of the window's own
 * context.
 */
package ui;

import android.view.Window;

import com.welrovan.oreo.R;

public final class WindowUtils {

    /** Colours the status bar, which the window draws itself. */
    public static void setupStatusBar(Window window) {
        window.setStatusBarColor(window.getContext().getResources().getColor(R.color.colorAccent));
    }
}
