/*
 * Rescans the installed themes whenever the broadcast it is registered for arrives. The scan runs
 * on a new thread, so the receiver returns at once, and LocalScanTask posts its result to the UI
 * thread.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.WallpaperLocalView;

/** Scans the installed themes again when one is installed or removed. */
public class ThemeInstallReceiver extends BroadcastReceiver {
    public final WallpaperLocalView view;
    public final int kind;

    public ThemeInstallReceiver(WallpaperLocalView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new LocalScanTask(view, 8)).start();
    }
}
