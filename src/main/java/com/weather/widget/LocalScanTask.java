/*
 * Finds installed theme packages by asking the package manager which activities answer a fixed set
 * of theme intents, one query per intent, on the thread that runs the task. The results are then
 * handed to the UI thread. There the local view's list is replaced and refilled, and its adapter
 * is told to redraw.
 */
package com.weather.widget;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welrovan.theme.store.WallpaperLocalView;

import java.util.ArrayList;
import java.util.List;

/** Lists the installed launcher themes in the background, then shows them in the local grid. */
public class LocalScanTask implements Runnable {
    public final WallpaperLocalView view;
    public final int kind;

    public LocalScanTask(WallpaperLocalView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    /** The intents launcher themes answer. */
    public static Intent[] themeIntents() {
        // The first three intents match by action alone, the last two by ACTION_MAIN plus a
        // category. A package that answers several of them appears in several result lists.
        return new Intent[]{new Intent("com.gau.go.launcherex.theme"), new Intent("org.adw.launcher.THEMES"),
                new Intent("com.oplus.launcher.themes"),
                new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"),
                new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME")};
    }

    @Override
    public void run() {
        final PackageManager pm = view.activity.getPackageManager();
        final List<List<ResolveInfo>> found = new ArrayList<>();
        for (Intent intent : themeIntents()) {
            found.add(pm.queryIntentActivities(intent, 0));
        }
        // Replacing and refilling the list inside one UI-thread block means no frame is drawn
        // while the list is half filled.
        view.activity.runOnUiThread(() -> {
            view.localWallpapers = new ArrayList();
            for (List<ResolveInfo> infos : found) {
                view.addLocalWallpapers(pm, infos);
            }
            view.adapter.notifyDataSetChanged();
        });
    }
}
