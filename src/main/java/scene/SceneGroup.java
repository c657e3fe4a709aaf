/*
 * A node whose children act and draw in list order and are hit-tested in reverse, converting the
 * point into each child's coordinates.
 */
package scene;

import com.badlogic.gdx.utils.SnapshotArray;

import render.ParticleBatch;
import shapes.ShapeRenderer;

/** A node with children, which act, draw and are hit in their order. */
public class SceneGroup extends SceneNode {
    /** The children, in drawing order. */
    public final SnapshotArray<SceneNode> children = new SnapshotArray<>();
    /**
     * Nothing in this class reads visible, so hidden groups still act and draw here.
     */
    public boolean visible = true;

    SceneNode child(int i) {
        return children.get(i);
    }

    @Override
    public void act(float delta) {
        for (int i = 0; i < children.size; i++) child(i).act(delta);
    }

    @Override
    public void draw(ParticleBatch batch, float parentAlpha) {
        for (int i = 0; i < children.size; i++) child(i).draw(batch, parentAlpha);
    }

    @Override
    public SceneNode hit(float x, float y) {
        // Walking backwards tests the child drawn last, the topmost, first, and the first hit
        // wins.
        for (int i = children.size - 1; i >= 0; i--) {
            // A point (50, 50) and a child at (30, 20) give (20, 30) in the child's own
            // coordinates.
            final SceneNode node = child(i), hit = node.hit(x - node.x, y - node.y);
            if (hit != null) return hit;
        }
        return null;
    }

    @Override
    public void drawDebug(ShapeRenderer shapes) {
        for (int i = 0; i < children.size; i++) child(i).drawDebug(shapes);
    }
}
