/*
 * Runs the particle wallpaper as a libGDX live wallpaper service. onCreateApplication sizes
 * GdxState to the screen and starts the engine. It also installs a runnable that posts itself
 * again, so frame time and pointer position are copied into GdxState once per frame. The wallpaper
 * engine forwards scroll offsets and visibility changes to the particle engine through
 * postRunnable, so they reach it on the render thread.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import android.util.DisplayMetrics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import particle.wallpaper.ParticleWallpaperEngine;
import scene.GdxState;

/** The particle live wallpaper: libGDX runs a ParticleWallpaperEngine on the wallpaper's surface. */
public class ParticleWallpaperServices extends AndroidLiveWallpaperService {
    public ParticleWallpaperEngine engine;

    @Override
    public void onCreateApplication() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        GdxState.setup(this, metrics.widthPixels, metrics.heightPixels);
        // engine is assigned in the same expression that starts it, so the lambdas below find it
        // set.
        initialize(engine = new ParticleWallpaperEngine(this));
        // Before every frame, libGDX's frame time and pointer go to GdxState.
        app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GdxState.screen.deltaTime = Gdx.graphics.getDeltaTime();
                GdxState.input.x = Gdx.input.getX();
                GdxState.input.y = Gdx.input.getY();
                // postRunnable runs a runnable once, before the next frame, so posting itself
                // again makes this run every frame.
                app.postRunnable(this);
            }
        });
    }

    @Override
    public Engine onCreateEngine() {
        return new AndroidWallpaperEngine() {
            @Override
            public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
                super.onOffsetsChanged(xOffset, yOffset, xStep, yStep, xPixels, yPixels);
                // Only xOffset is passed on; the other offsets, steps and pixels are dropped.
                app.postRunnable(() -> engine.offsetChange(xOffset));
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                super.onVisibilityChanged(visible);
                // The engine's flag means preview: a preview stays centred, the home screen scrolls.
                app.postRunnable(() -> engine.visibilityChanged(isPreview()));
            }
        };
    }
}
