/*
 * Holds the scene root, viewport, batch and per-pointer arrays. fireEnterAndExit converts a screen
 * point to stage coordinates in tempCoords, hit-tests the root and, when the node under the
 * pointer changes, sends a pooled exit event to the old node and an enter event to the new one.
 * fire reads tempCoords, so it sees the coordinates of the latest fireEnterAndExit call.
 */
package scene;

import com.badlogic.gdx.math.Vector2;

import render.ParticleBatch;
import shapes.ShapeRenderer;
import util.Pools;
import viewport.StageViewport;

/** The stage: a root group drawn through its batch by its viewport's camera, and pointer state. */
public class ParticleSystem {
    public static boolean debugEnabled;

    public final SceneGroup root = new SceneGroup();
    public final StageViewport viewport = new StageViewport();
    public ParticleBatch batch = new ParticleBatch();
    public ShapeRenderer debugShapes;
    public int debugMode;
    /**
     * The pointer arrays hold 20 slots, indexed by pointer number, so valid pointers are 0 to 19.
     */
    public final SceneNode[] pointerOverActors = new SceneNode[20];
    public final boolean[] pointerTouched = new boolean[20];
    public final int[] pointerScreenX = new int[20];
    public final int[] pointerScreenY = new int[20];
    public final Vector2 tempCoords = new Vector2();

    public void addActor(SceneNode node) {
        // Appended last, the node draws on top and is hit-tested first.
        node.parent = root;
        root.children.add(node);
    }

    /** Screen y runs down, stage y up. */
    public void screenToStageCoordinates(Vector2 point) {
        // With a viewport height of 1920, a screen y of 100 becomes a stage y of 1820; x is left
        // as it is.
        point.y = viewport.camera.viewportHeight - point.y;
    }

    /** The node under the pointer now; exit and enter events go to the old and new one. */
    public SceneNode fireEnterAndExit(SceneNode over, int screenX, int screenY) {
        tempCoords.x = screenX;
        tempCoords.y = screenY;
        screenToStageCoordinates(tempCoords);
        final SceneNode now = root.hit(tempCoords.x, tempCoords.y);
        // Events fire only when the node changes, the exit before the enter; either node may be
        // null, and fire ignores it.
        if (now != over) {
            fire(over, true);
            fire(now, false);
        }
        return now;
    }

    /** Fires a pooled enter or exit event on the node at the stage coordinates in tempCoords. */
    public void fire(SceneNode node, boolean exit) {
        if (node == null) return;
        final SceneEvent event = (SceneEvent) Pools.obtain(SceneEvent.class);
        event.exit = exit;
        event.stageX = tempCoords.x;
        event.stageY = tempCoords.y;
        node.fire(event);
        // The event returns to the pool at once, so a node must not keep it after fire returns.
        Pools.free(event);
    }

    /** Clears the debug mark of the group's children but one. */
    public static void disableDebug(SceneGroup group, SceneNode except) {
        for (int i = 0; i < group.children.size; i++) {
            final SceneNode node = group.child(i);
            // Children keep their own children's marks; only direct children are cleared.
            if (node != except) node.debug = false;
        }
    }

    public void dispose() {
        batch.dispose();
    }
}
