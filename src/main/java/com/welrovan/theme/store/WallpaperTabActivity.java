package com.welrovan.theme.store;

/** The wallpaper tabs' setting. */
public class WallpaperTabActivity {
    /** A tapped wallpaper opens the cropper instead of the plain set screen. */
    public static boolean useCropper = true;
}
