package com.extra.preferencelib.preferences;

import com.badlogic.gdx.utils.Array;

import render.ParticleEffect;

/** A scene's particle system: its particle effects, in items. */
public class GlideRequestPriority {
    public final Array<ParticleEffect> items = new Array<>();
}
