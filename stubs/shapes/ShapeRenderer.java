// Stand-in for libGDX's shape renderer, a renderer: plain, nothing reaches GL.
package shapes;

import com.badlogic.gdx.math.Matrix4;

/** Draws debug outlines; plain here: nothing reaches GL, so nothing is drawn. */
public class ShapeRenderer {
    public final Matrix4 projectionMatrix = new Matrix4();
    public boolean autoShapeType, matrixDirty;

    public void begin(int shapeType) {}

    /**
     * libGDX's rect throws unless begin came first.
     */
    public void rect(float x, float y, float width, float height) {}

    public void end() {}
}
