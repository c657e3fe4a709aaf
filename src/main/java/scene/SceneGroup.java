package scene;

import render.ParticleBatch;
import shapes.ShapeRenderer;
import util.ChildList;

/** A node with children, which act, draw and are hit in their order. */
public class SceneGroup extends SceneNode {
    public final ChildList children = new ChildList();
    public boolean visible = true;

    SceneNode child(int i) {
        return (SceneNode) children.get(i);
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
        for (int i = children.size - 1; i >= 0; i--) {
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
