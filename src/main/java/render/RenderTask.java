/*
 * Pairs a payload with an owner that records its current task. Owner's lock and current field let
 * a task check whether it is still the one to render through the host's renderable.
 */
package render;

/** One payload for the owner's renderable; only the owner's current task renders. */
public class RenderTask {
    public final Owner owner;
    public final Object payload;

    public RenderTask(Owner owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    public static class Owner {
        public final Object lock = new Object();
        public RenderTask current;
        public Host host;
    }

    public static class Host {
        public ParticleRenderable renderable;
    }
}
