/*
 * Holds one camera and, on each update, sets its viewport to the surface size, so one world unit
 * maps to one pixel.
 */
package viewport;

import graphics.ViewCamera;

/** Shows the stage one unit per pixel of the surface. */
public class StageViewport {
    public final ViewCamera camera = new ViewCamera();

    public void update(int width, int height) {
        camera.viewportWidth = width;
        camera.viewportHeight = height;
    }
}
