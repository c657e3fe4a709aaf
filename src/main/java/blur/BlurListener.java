/*
 * Lets objects be told to rebuild what they draw from the wallpaper.
 */
package blur;

/** Rebuilt when the wallpaper changes. */
public interface BlurListener {
    void updateBlur();
}
