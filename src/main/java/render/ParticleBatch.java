package render;

import com.badlogic.gdx.math.Matrix4;

import graphics.BackgroundTexture;

/** The stage's sprite batch, plain here: nothing reaches GL, so nothing is drawn. */
public class ParticleBatch {
    public void setProjectionMatrix(Matrix4 projection) {}

    public void begin() {}

    /** Draws the texture over the bounds; a null texture is a plain particle square. */
    public void draw(BackgroundTexture texture, float x, float y, float width, float height) {}

    public void end() {}

    public void dispose() {}
}
