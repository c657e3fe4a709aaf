/*
 * Debug helpers: a pool check that returns the object to its pool, and a flag that outlines a
 * scene node.
 */
package debug;

import java.util.Objects;

import scene.SceneNode;
import util.Pools;

/** Debug checks of the particle wallpaper. */
public final class Debug {

    /** Fails when a pool gave no object; otherwise the object goes back to its pool. */
    public static void require(Object pooled) {
        // Objects.requireNonNull throws NullPointerException on null, so Pools.free only ever
        // receives an object.
        Pools.free(Objects.requireNonNull(pooled));
    }

    /** Marks the node for outline drawing. */
    public static void inspect(SceneNode node) {
        node.debug = true;
    }
}
