package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which SDK 35 lacks; this
 * empty stand-in lets the shadow load so tests can read the wallpaper that was set.
 */
public final class WallpaperDescription {
}
