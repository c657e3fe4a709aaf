/*
 * Callbacks for wallpaper scroll offset and visibility changes.
 */
package lifecycle;

/** Wallpaper events the service hands on: the home screen's x offset and visibility. */
public interface LifecycleListener {
    void offsetChange(float xOffset);

    void visibilityChanged(boolean visible);
}
