/*
 * Scene node that draws its texture over its own bounds. While a move is set, it moves x toward
 * the target on each act call and returns the move to its pool when it arrives.
 */
package widget;

import config.ParticleConfig;
import graphics.BackgroundTexture;
import render.ParticleBatch;
import scene.SceneNode;
import util.Pools;

/** The background picture as a node of the stage. */
public class BackgroundSprite extends SceneNode {
    public final BackgroundTexture texture;
    public boolean needsLayout;
    /** Where x is heading (move.x) and in how many seconds (move.life); null when still. */
    public ParticleConfig move;

    public BackgroundSprite(BackgroundTexture texture) {
        this.texture = texture;
    }

    @Override
    public void act(float delta) {
        if (move == null) return;
        // Moving by the share delta/life of the remaining distance keeps the speed steady: from 0
        // to 100 over 0.5s with delta 0.1, x goes 20, 40 and so on, and the move ends once delta
        // reaches the remaining life.
        final float part = Math.min(1, delta / move.life);
        x += (move.x - x) * part;
        move.life -= delta;
        if (part == 1) {
            // The finished move goes back to its pool through the shared registry.
            Pools.free(move);
            move = null;
        }
    }

    @Override
    public void draw(ParticleBatch batch, float parentAlpha) {
        batch.draw(texture, x, y, width, height);
    }
}
