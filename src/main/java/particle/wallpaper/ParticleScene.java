/*
 * Builds a scene node that holds one particle effect and draws it each frame at a fixed fraction
 * of the screen. The constructor hands itself to a SceneController, from whose static scene field
 * the wallpaper engine reads it back. It then takes the effect's settings from a shared pool,
 * creating and registering a ReflectionPool on first use. Screen size is read once at
 * construction, so later size changes do not move the anchor.
 */
package particle.wallpaper;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;

import config.ParticleConfig;

import debug.Debug;

import render.ParticleBatch;
import render.ParticleEffect;
import render.ParticleEffects;

import scene.GdxState;
import scene.SceneNode;

import util.Pools;

public final class ParticleScene extends SceneNode {

    public final int screenWidth;
    public final int screenHeight;
    public final ParticleEffects particleSystem;

    public ParticleScene(String particleName) {
        new SceneController(this);
        TextUtils.equals(particleName, "Sky");
        this.screenWidth = GdxState.screen.width;
        this.screenHeight = GdxState.screen.height;
        this.particleSystem = new ParticleEffects();
        // The pool registry is shared, so the first caller registers the ParticleConfig pool and
        // later callers reuse it.
        final ObjectMap<Class, Pool> registry = Pools.registry;
        Pool pool = registry.get(ParticleConfig.class);
        if (pool == null) {
            pool = new ReflectionPool(ParticleConfig.class);
            registry.put(ParticleConfig.class, pool);
        }
        Debug.require(pool.obtain());
        // New particles rise at 120 px/s, drift up to 40 px/s sideways and live 3 s.
        final ParticleConfig config = (ParticleConfig) pool.obtain();
        config.vx = 40;
        config.vy = 120;
        config.life = 3;
        particleSystem.items.add(new ParticleEffect(config));
    }

    @Override
    public void draw(ParticleBatch batch, float parentAlpha) {
        // Clears the colour buffer and anchors every effect at 30% of the width and 40% of the
        // height, offset by this node's position. For example, on a 1080x1920 screen with x and y
        // at 0, that is (324, 768). All effects are positioned before any is drawn, and each draw
        // advances its effect by the frame delta.
        final float delta = GdxState.screen.deltaTime;
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        final float x = screenWidth * 0.3f + this.x;
        final float y = screenHeight * 0.4f + this.y;
        final Array<ParticleEffect> effects = particleSystem.items;
        for (int i = 0; i < effects.size; i++)
            effects.get(i).setPosition(x, y);
        for (int i = 0; i < effects.size; i++)
            effects.get(i).draw(batch, delta);
    }
}
