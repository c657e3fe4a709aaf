/*
 * A container that holds a scene's particle effects in a libGDX Array.
 */
package render;

import com.badlogic.gdx.utils.Array;

/** A scene's particle system: its particle effects, in items. */
public class ParticleEffects {
    public final Array<ParticleEffect> items = new Array<>();
}
