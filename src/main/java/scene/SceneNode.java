/*
 * A scene node with position, size, parent and debug flag, and empty act and draw hooks. hit tests
 * a point in the node's own coordinates against its rectangle.
 */
package scene;

import com.badlogic.gdx.math.Vector2;

import render.ParticleBatch;
import shapes.ShapeRenderer;

/** A node of the stage: position and size in its parent; it acts and draws each frame. */
public class SceneNode {
    public float x, y, width, height;
    public SceneNode parent;
    public boolean debug;

    public void setX(float x) {
        this.x = x;
    }

    public void act(float delta) {}

    public void draw(ParticleBatch batch, float parentAlpha) {}

    /** This node when the point (in its own coordinates) lies inside it, else null. */
    public SceneNode hit(float x, float y) {
        // Bounds are half-open: with width 100, x = 0 hits and x = 100 misses.
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public void parentToLocalCoordinates(Vector2 point) {
        // Only the offset is removed; there is no rotation or scaling.
        point.x -= x;
        point.y -= y;
    }

    /** Takes a pointer event; nodes that react to pointers override this. */
    public void fire(SceneEvent event) {}

    public void drawDebug(ShapeRenderer shapes) {
        // The outline uses x and y, so it is drawn in the parent's coordinates.
        if (debug) shapes.rect(x, y, width, height);
    }
}
