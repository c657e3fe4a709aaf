// Stand-in for the platform wallpaper picker's pick screen (no registry serves the picker).
package com.android.wallpaperpicker;

import android.app.Activity;
import android.view.View;

/** Picks a wallpaper; the set button works once a tile or preview has loaded. */
public class WallpaperPickerActivity extends Activity {
    public View setButton;

    public void setWallpaperButtonEnabled(boolean enabled) {
        setButton.setEnabled(enabled);
    }
}
