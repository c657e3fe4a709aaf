package launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the launcher that hosts this store and applies its themes, which is not rebuilt:
 * it records the applied theme's name and package, then sends the finish action back.
 */
public class ThemeApplyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences("applied_theme", 0).edit()
                .putString("theme_name", intent.getStringExtra("EXTRA_THEME_NAME"))
                .putString("theme_package", intent.getStringExtra("EXTRA_THEME_PKG")).apply();
        Intent finished = new Intent(context.getPackageName() + "_THEME_APPLY_FINISH_ACTION");
        finished.setPackage(context.getPackageName());
        context.sendBroadcast(finished);
    }
}
