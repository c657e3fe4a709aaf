/*
 * Passes a scene through a static field that later readers take.
 */
package particle.wallpaper;

/** Hands each new particle scene on: the engine's create() takes it from here. */
public final class SceneController {
    public static ParticleScene scene;

    public SceneController(ParticleScene scene) {
        // Each construction overwrites the static field, so the last one made wins.
        SceneController.scene = scene;
    }
}
