package util;

/** The children of a scene group, in drawing order. */
public class ChildList extends ParticleArray {
}
