/*
 * A simple emitter. Each draw call adds one pooled particle at the effect's position, then moves,
 * ages and draws or frees every live particle. The number of live particles therefore settles near
 * life divided by delta.
 */
package render;

import com.badlogic.gdx.utils.Array;

import config.ParticleConfig;
import util.Pools;

/** Emits a particle a frame at its position; draw moves and ages them, drops the dead, draws the rest. */
public class ParticleEffect {
    /** Velocity (vx is the sideways spread) and life of new particles. */
    public final ParticleConfig template;
    /**
     * Live particles; dead ones go back to Pools for reuse by the next emit.
     */
    public final Array<ParticleConfig> particles = new Array<>();
    public float x, y;

    public ParticleEffect(ParticleConfig template) {
        this.template = template;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(ParticleBatch batch, float delta) {
        final ParticleConfig emitted = (ParticleConfig) Pools.obtain(ParticleConfig.class);
        emitted.x = x;
        emitted.y = y;
        // Math.random() * 2 - 1 lies in [-1, 1), so a template vx of 40 gives a sideways speed
        // from -40 up to just under 40.
        emitted.vx = template.vx * (float) (Math.random() * 2 - 1);
        emitted.vy = template.vy;
        emitted.life = template.life;
        particles.add(emitted);
        // Walking backwards lets removeIndex drop an entry without skipping the one after it.
        for (int i = particles.size - 1; i >= 0; i--) {
            final ParticleConfig p = particles.get(i);
            p.x += p.vx * delta;
            p.y += p.vy * delta;
            // With life 0.5 and delta 1/60, a particle lasts 30 frames and is freed on the 30th.
            if ((p.life -= delta) > 0) {
                // Each live particle is drawn as an 8 by 8 quad at its new position.
                batch.draw(null, p.x, p.y, 8, 8);
            } else {
                particles.removeIndex(i);
                Pools.free(p);
            }
        }
    }
}
