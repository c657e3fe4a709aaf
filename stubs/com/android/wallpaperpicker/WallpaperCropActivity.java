// Stand-in for the platform wallpaper picker's crop screen (no registry serves the picker).
package com.android.wallpaperpicker;

import android.app.Activity;
import android.view.View;

import crop.BitmapLoadTask;

/** Crops a picked wallpaper; progress shows while its current load task runs. */
public class WallpaperCropActivity extends Activity {
    public BitmapLoadTask currentLoadTask;
    public View progressView;
}
