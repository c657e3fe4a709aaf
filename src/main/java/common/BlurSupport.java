/*
 * Holds a single global flag that decides whether RenderScript blur may be used.
 */
package common;

public final class BlurSupport {
    /** Whether RenderScript blur may be used. */
    public static boolean blurSupported = true;
}
