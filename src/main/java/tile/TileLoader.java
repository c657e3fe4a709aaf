/*
 * Plain holder for a loader's state number, with no behaviour.
 */
package tile;

/** Loads a wallpaper tile; state 2 means loaded. */
public class TileLoader {
    public int state;
}
