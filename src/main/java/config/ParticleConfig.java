/*
 * A mutable, pooled holder of one particle's state.
 */
package config;

/** A pooled moving point: position, velocity in px per second and the seconds it has left. */
public class ParticleConfig {
    public float x, y, vx, vy, life;
}
