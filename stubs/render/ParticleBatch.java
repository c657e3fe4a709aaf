// Stand-in for libGDX's sprite batch, a renderer: plain, nothing reaches GL.
package render;

import com.badlogic.gdx.math.Matrix4;

import graphics.BackgroundTexture;

/** The stage's sprite batch, plain here: nothing reaches GL, so nothing is drawn. */
public class ParticleBatch {
    public void setProjectionMatrix(Matrix4 projection) {}

    /**
     * libGDX throws on a repeated begin; this doesn't.
     */
    public void begin() {}

    /** Takes the texture (null for a plain particle square) and its bounds; nothing is drawn. */
    public void draw(BackgroundTexture texture, float x, float y, float width, float height) {}

    public void end() {}

    public void dispose() {}
}
