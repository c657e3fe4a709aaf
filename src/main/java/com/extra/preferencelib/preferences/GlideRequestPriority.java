package com.extra.preferencelib.preferences;

import util.ParticleArray;

/** A scene's particle system: its particle effects, in items. */
public class GlideRequestPriority {
    public final ParticleArray items = new ParticleArray();
}
