/*
 * Plain holder for a loader's state number, with no behaviour.
 */
package tile;

/** Loads a wallpaper preview; state 2 means loaded. */
public class PreviewLoader {
    public int state;
}
