package common;

public final class ThemeRequestCallback {
    /** Whether RenderScript blur may be used. */
    public static boolean blurSupported = true;
}
