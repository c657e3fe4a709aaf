/*
 * On the broadcast it is registered for, reloads the category screen's wallpapers and points the
 * adapter at the resulting list.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.WallpaperEachCategoryActivity;

/** Reloads the category grid when a new wallpaper list is online. */
public class WallpaperOnlineReceiver extends BroadcastReceiver {
    public final WallpaperEachCategoryActivity activity;
    public final int kind;

    public WallpaperOnlineReceiver(WallpaperEachCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadWallpapers();
        // loadWallpapers may replace the list, so the adapter is handed the current one.
        activity.adapter.wallpapers = activity.wallpapers;
        // The redraw comes after the swap, so it reads the new list.
        activity.adapter.notifyDataSetChanged();
    }
}
