/*
 * A store tab whose onCreate starts a background ActionTask. addThemes merges theme packages from
 * package queries into the themes list. Each new entry gets a label as its name and a cache path
 * for its wallpaper under ThemeUtils.rootPath.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.task.ActionTask;
import model.ThemeData;
import utils.ThemeUtils;

/** Tab of the installed launcher themes; ActionTask kind 9 lists them and copies their wallpapers. */
public class MineWallpaperView extends TabView {
    public final Context context;
    public ArrayList<ThemeData> themes;

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** Adds each theme package once; its wallpaper goes to the file the Local tab shows for it. */
    public void addThemes(PackageManager pm, List<ResolveInfo> infos) {
        // The Cache folder is created before any path into it is handed out; mkdirs does nothing
        // when the folder already exists.
        new File(ThemeUtils.rootPath, "Cache").mkdirs();
        outer:
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            // Packages already in the list, from this call or an earlier one, are skipped, so a
            // package that answers several intents appears once. themes must be set before this
            // runs.
            for (ThemeData theme : themes) {
                if (theme.packageName.equals(packageName)) continue outer;
            }
            ThemeData theme = new ThemeData();
            theme.packageName = packageName;
            theme.name = info.activityInfo.loadLabel(pm).toString();
            // The file name is the label, so two packages with the same label share one file.
            // rootPath is joined without a separator.
            theme.wallpaperPath = ThemeUtils.rootPath + "Cache/" + theme.name + ".jpg";
            themes.add(theme);
        }
    }

    @Override
    public void onCreate() {
        new Thread(new ActionTask(this, 9)).start();
    }

    @Override
    public void onDestroy() {
    }
}
