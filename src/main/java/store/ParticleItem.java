/*
 * A store entry holding a name and a file name.
 */
package store;

/** A particle wallpaper of the store: its name and its downloaded background file. */
public class ParticleItem {
    public String name;
    public String fileName;

    @Override
    public String toString() {
        // The name is what ArrayAdapter rows display.
        return name;
    }
}
