/*
 * A receiver whose kind picks the action. Kind 3 closes the detail activity and any applying
 * dialog; every other kind reloads the category activity's themes and refreshes its grid. The
 * activity passed in must match the kind's cast, or onReceive throws ClassCastException.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;

/** Kind 3: a theme was applied, the detail screen closes. Kind 4: a theme came or went, the category reloads. */
public class ThemeBroadcastReceiver extends BroadcastReceiver {
    public final AppCompatActivity activity;
    public final int kind;

    public ThemeBroadcastReceiver(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only kind 3 is tested, so any other value takes the category branch.
        if (kind == 3) {
            ThemeDownloadActivity detail = (ThemeDownloadActivity) activity;
            // The applying dialog may never have been made, hence the null check before dismiss.
            if (detail.applyingDialog != null) {
                detail.applyingDialog.dismiss();
            }
            detail.finish();
        } else {
            ThemeEachCategoryActivity category = (ThemeEachCategoryActivity) activity;
            // Data is reloaded first so the notify that follows shows the new list.
            category.loadThemes();
            category.themeAdapter.notifyDataSetChanged();
        }
    }
}
