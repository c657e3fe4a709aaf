/*
 * Keeps an orthographic projection matrix in combined, built from the viewport size.
 */
package graphics;

import com.badlogic.gdx.math.Matrix4;

/** An orthographic camera over its viewport, origin at the bottom left. */
public class ViewCamera {
    public final Matrix4 combined = new Matrix4();
    public float viewportWidth, viewportHeight;

    public void update() {
        // combined changes only here, so call update after each change to viewportWidth or
        // viewportHeight.
        combined.setToOrtho2D(0, 0, viewportWidth, viewportHeight);
    }
}
