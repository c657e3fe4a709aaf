package core;

import com.badlogic.gdx.ApplicationListener;

/** What libGDX runs: create, resize, render, pause, resume, dispose. */
public interface ParticleRenderable extends ApplicationListener {
}
