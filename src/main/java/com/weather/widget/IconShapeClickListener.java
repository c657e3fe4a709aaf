/*
 * Click handler on the theme detail screen. It opens the icon-shape screen for the current theme,
 * passing the theme's name and package.
 */
package com.weather.widget;

import android.view.View;

import com.welrovan.theme.store.ThemeDownloadActivity;

/** Opens the icon-shape screen for the theme. */
public class IconShapeClickListener implements View.OnClickListener {
    public final ThemeDownloadActivity activity;
    public final int kind;

    public IconShapeClickListener(ThemeDownloadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ThemeDownloadActivity.launchIconShapeActivity(activity, activity.themeData.themeName, activity.themeData.packageName);
        // The flag is set as soon as the screen is launched, whether or not a shape is picked
        // there.
        activity.iconShapeChanged = true;
    }
}
