/*
 * A single-method hook that renders one payload object.
 */
package render;

public interface ParticleRenderable {
    void render(Object payload);
}
