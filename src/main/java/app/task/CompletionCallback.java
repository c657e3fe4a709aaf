/*
 * Carries out one follow-up action when a result arrives, chosen by kind. target and arg are cast
 * to the types that kind expects, so a mismatched pair throws ClassCastException. The result
 * string is not read.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeLatestView;

import java.util.ArrayList;

import common.ResultCallback;
import dialog.ConfirmExitDialog;

/** Completion callbacks, picked by kind. */
public final class CompletionCallback implements ResultCallback {
    public final int kind;
    public final Object target;
    public final Object arg;

    public CompletionCallback(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void back(String result) {
        switch (kind) {
            case 5:
                // Leaving was confirmed: the dialog and the detail screen close.
                ((ConfirmExitDialog) arg).dismiss();
                ((ThemeDownloadActivity) target).finish();
                return;
            case 6:
                // The latest themes were loaded in the background; the tab takes them on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    ThemeLatestView view = (ThemeLatestView) target;
                    view.themes.clear();
                    view.themes.addAll((ArrayList) arg);
                    // ActionTask kind 10 runs directly inside the posted block, after the list has
                    // been refilled.
                    new ActionTask(view, 10).run();
                });
                return;
        }
    }
}
