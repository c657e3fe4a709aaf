/*
 * Runs a libGDX live wallpaper whose stage holds a scaled background sprite beneath the particle
 * scene. create builds the scene from the particle name stored in shared preferences. resize
 * rebuilds the stage and batch when the width changes, reloads the background when its stored path
 * or the width changes, and adds the scene to the stage. offsetChange and visibilityChanged pan
 * the background horizontally in portrait, while render clamps that pan, updates pointer enter and
 * exit state, then acts and draws the stage. resize sets up particleSystem and the ready flag,
 * which render and offsetChange rely on.
 */
package particle.wallpaper;

import android.content.Context;
import android.opengl.GLES20;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import com.badlogic.gdx.utils.SnapshotArray;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

import config.ParticleConfig;

import debug.Debug;

import graphics.BackgroundTexture;
import graphics.ViewCamera;

import lifecycle.LifecycleListener;

import render.ParticleBatch;

import scene.GdxState;
import scene.ParticleSystem;
import scene.SceneEvent;
import scene.SceneGroup;
import scene.SceneNode;

import shapes.ShapeRenderer;

import util.Pools;

import viewport.StageViewport;

import widget.BackgroundSprite;

public final class ParticleWallpaperEngine implements LifecycleListener, ApplicationListener {

    public ParticleBatch batch;
    /**
     * Scaled background size in pixels, taken from the texture's aspect ratio in resize;
     * imageWidth minus surfaceWidth is the horizontal scroll range.
     */
    public float imageHeight;
    public float imageWidth;
    public int surfaceHeight;
    public BackgroundSprite backgroundSprite;
    /**
     * Set by resize and cleared together with sizeKnown at the end of the next render.
     */
    public boolean surfaceChanged;
    public boolean sizeChanged;
    /**
     * Holds sizeChanged from the previous resize. It is reset to false on a width change so that
     * the scene is added to the newly built stage.
     */
    public boolean wasSizeChanged;
    public boolean visible;
    /**
     * Allows horizontal panning; after resize it is true only when the image is more than 60 px
     * wider than the surface.
     */
    public boolean ready;
    public boolean sizeKnown;
    public ParticleSystem particleSystem;
    public BackgroundTexture backgroundTexture;
    public int surfaceWidth;
    /**
     * Width seen by the previous resize. It starts at 0, so the first resize with a nonzero width
     * counts as a width change.
     */
    public int lastSurfaceWidth;
    /**
     * Name of the last background file that loaded; it is compared with the stored preference to
     * decide whether to reload.
     */
    public String backgroundPath;
    public ParticleScene scene;
    public final Context context;

    public ParticleWallpaperEngine(AndroidLiveWallpaperService context) {
        this.context = context;
    }

    /**
     * Acts only when ready, with the surface in portrait, a sprite present and visible false. It
     * sets a pooled move config whose target x is the scroll range scaled by xOffset.
     */
    @Override
    public void offsetChange(float xOffset) {
        if (!ready) return;
        // The negated comparison also returns on NaN, since NaN <= 1 is false.
        if (!(xOffset <= 1)) return;

        if (surfaceWidth < surfaceHeight) {
            if (backgroundSprite != null) {
                if (!visible) {
                    final ObjectMap<Class, Pool> registry = Pools.registry;
                    Pool pool = registry.get(ParticleConfig.class);
                    if (pool == null) {
                        pool = new ReflectionPool(ParticleConfig.class);
                        registry.put(ParticleConfig.class, pool);
                    }
                    Debug.require(pool.obtain());
                    // The background moves there within 0.3 s.
                    final ParticleConfig move = (ParticleConfig) pool.obtain();
                    // For example, imageWidth 1600, surfaceWidth 1080 and xOffset 0.5 give a
                    // target x of -520 * 0.5 = -260.
                    move.x = -(imageWidth - surfaceWidth) * xOffset;
                    move.life = 0.3f;
                    backgroundSprite.move = move;
                }
            }
        }
    }

    @Override
    public void create() {
        // An empty name is used when no particle name has been stored.
        final String particleName = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("particle_wallpaper_name", "");
        new ParticleScene(particleName);
        scene = SceneController.scene;
    }

    /**
     * On becoming visible in portrait, centres the background; for example, (1600 - 1080) / 2 puts
     * x at -260.
     */
    @Override
    public void visibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible) {
            if (surfaceWidth < surfaceHeight) {
                if (backgroundSprite != null) {
                    final float offset = -(imageWidth - surfaceWidth) / 2;
                    backgroundSprite.setX(offset);
                }
            }
        }
    }

    /**
     * Each resource is null-checked, since resize may never have created it.
     */
    @Override
    public void dispose() {
        if (particleSystem != null) particleSystem.dispose();
        if (batch != null) batch.dispose();
        if (backgroundTexture != null) backgroundTexture.dispose();
    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        surfaceChanged = true;
        sizeKnown = true;

        // A width change disposes the old stage and batch and builds fresh ones, so any old
        // actors, including the scene, are gone from the new stage.
        if (surfaceWidth != lastSurfaceWidth) {
            sizeChanged = true;
            if (particleSystem != null) {
                particleSystem.dispose();
                particleSystem = null;
            }
            if (batch != null) {
                batch.dispose();
                batch = null;
            }

            particleSystem = new ParticleSystem();

            batch = new ParticleBatch();

            if (sizeChanged) {
                // sizeChanged is always true at this point, so a width change always clears
                // wasSizeChanged, and the scene is re-added below.
                wasSizeChanged = false;
            }
        }

        ready = true;

        boolean switchBackground = false;
        final String name = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("particle_wallpaper_background_path", "");
        // A failed load leaves backgroundPath unchanged, so a file that is still missing is
        // retried on later resizes whenever the stored name differs.
        if (!name.equals(backgroundPath) || surfaceWidth != lastSurfaceWidth) switchBackground = true;

        if (switchBackground) {
            // The old sprite leaves the stage and its texture is dropped first. If the file is
            // missing, both stay null and backgroundPath keeps its old value.
            particleSystem.root.children.removeValue(backgroundSprite, true);
            backgroundSprite = null;
            if (backgroundTexture != null) {
                backgroundTexture.dispose();
                backgroundTexture = null;
            }

            // The stored name is resolved under the store's download directory; a directory or
            // absent path loads nothing.
            final File file = new File(KKStoreTabHostActivity.downloadDir + File.separator + name);
            if (file.exists() && !file.isDirectory()) {
                backgroundPath = name;
                backgroundTexture = new BackgroundTexture(GdxState.files.get(backgroundPath), 0);
                backgroundSprite = new BackgroundSprite(backgroundTexture);
                // In portrait the image fits the height, then widens if it falls short. A 1000x800
                // image on 1080x1920 becomes 2400 wide. A 600x1200 image gives 960, which is below
                // 1080, so it becomes 1080 by 2160.
                if (surfaceWidth < surfaceHeight) {
                    imageHeight = surfaceHeight;
                    imageWidth = ((float) backgroundTexture.image.getWidth()) / backgroundTexture.image.getHeight() * imageHeight;
                    // to scale image
                    if (imageWidth < surfaceWidth) {
                        imageWidth = surfaceWidth;
                        imageHeight = ((float) backgroundTexture.image.getHeight()) / backgroundTexture.image.getWidth() * imageWidth;
                    }
                } else {
                    // In landscape the image fits the width and is centred vertically. For
                    // example, a 1000x1000 image on 1920x1080 becomes 1920 tall with y = -420, and
                    // panning is turned off.
                    imageWidth = surfaceWidth;
                    imageHeight = ((float) backgroundTexture.image.getHeight()) / backgroundTexture.image.getWidth() * imageWidth;
                    backgroundSprite.setX(0);
                    final float offset = -(imageHeight - surfaceHeight) / 2;
                    if (backgroundSprite.y != offset) {
                        backgroundSprite.y = offset;
                    }
                    ready = false;
                }
                // needsLayout is raised only when a dimension actually changes.
                if (backgroundSprite.width != imageWidth) {
                    backgroundSprite.width = imageWidth;
                    backgroundSprite.needsLayout = true;
                }
                if (backgroundSprite.height != imageHeight) {
                    backgroundSprite.height = imageHeight;
                    backgroundSprite.needsLayout = true;
                }
                // The sprite goes first in the stage, so the particles are drawn over it.
                final SnapshotArray<SceneNode> children = particleSystem.root.children;
                // The empty case goes through addActor and the other through insert(0), so either
                // way the sprite ends up at index 0.
                if (children.size == 0) {
                    particleSystem.addActor(backgroundSprite);
                } else {
                    children.insert(0, backgroundSprite);
                }
            }

        }

        // With 60 px or less of extra width panning is turned off; render's 20 px margins meet at
        // exactly 40 px of slack.
        if (imageWidth <= surfaceWidth + 60) ready = false;
        // && binds tighter than ||. The sprite is therefore centred either when panning is off in
        // portrait with a sprite present, or whenever visible is true, where the inner null check
        // guards the sprite.
        if (!ready && backgroundSprite != null && surfaceWidth < surfaceHeight || visible) {
            if (backgroundSprite != null) {
                final float offset = -(imageWidth - surfaceWidth) / 2;
                backgroundSprite.setX(offset);
            }
        }

        sizeChanged = true;
        // The scene is added once per stage, and the contains check prevents adding it twice.
        if (!wasSizeChanged) {
            if (!particleSystem.root.children.contains(scene, true)) {
                particleSystem.addActor(scene);
            }
        }

        if (sizeChanged) {
            // sizeChanged is always true here, so the viewport is updated on every resize.
            particleSystem.viewport.update(width, height);
        }
        wasSizeChanged = sizeChanged;
        // Stored last, so the next resize compares against this call's width.
        lastSurfaceWidth = surfaceWidth;
    }

    @Override
    public void pause() {
        System.out.println("pause()");
    }

    @Override
    public void render() {
        GLES20.glClearColor(0, 0, 0, 0.5f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // keep the background between its scroll limits, 20px inside the edges
        if (surfaceWidth < surfaceHeight && ready) {
            final SceneNode sprite = backgroundSprite;
            if (sprite != null) {
                final float currentX = sprite.x;
                // For example, with imageWidth 1600 and surfaceWidth 1080, x is raised to -500 if
                // it is below that and lowered to -20 if it is above.
                float targetX = -(imageWidth - surfaceWidth) + 20.0f;
                if (!(currentX < targetX)) {
                    targetX = -20.0f;
                    if (currentX > -20.0f) {
                        sprite.setX(targetX);
                    }
                } else {
                    sprite.setX(targetX);
                }
            }
        }

        final ParticleSystem stage = particleSystem;
        // The step is capped at 1/30 s so that a long frame gap does not make act jump.
        final float delta = Math.min(GdxState.screen.deltaTime, 0.033333335F);
        final SceneNode[] overActors = stage.pointerOverActors;
        final int length = overActors.length;
        // A slot no longer touched that still has an over actor is cleared, and its screen
        // position is converted to stage coordinates before firing on that actor. A touched slot
        // takes its new over actor from fireEnterAndExit.
        for (int pointer = 0; pointer < length; pointer++) {
            final SceneNode over = overActors[pointer];
            final boolean touched = stage.pointerTouched[pointer];
            final int[] screenY = stage.pointerScreenY;
            final int[] screenX = stage.pointerScreenX;
            if (!touched) {
                if (over != null) {
                    overActors[pointer] = null;
                    final float pointerX = screenX[pointer];
                    final float pointerY = screenY[pointer];
                    final Vector2 coords = stage.tempCoords;
                    coords.x = pointerX;
                    coords.y = pointerY;
                    stage.screenToStageCoordinates(coords);
                    Debug.require(Pools.obtain(SceneEvent.class));
                    stage.fire(over, true);
                }
            } else {
                overActors[pointer] = stage.fireEnterAndExit(over, screenX[pointer], screenY[pointer]);
            }
        }
        // Actors advance only after pointer state is updated for this frame.
        stage.root.act(delta);

        final ParticleSystem scene = particleSystem;
        final StageViewport viewport = scene.viewport;
        final ViewCamera camera = viewport.camera;
        // The camera is updated before its combined matrix becomes the batch projection.
        camera.update();
        final SceneGroup root = scene.root;
        drawStage:
        {
            if (root.visible) {
                final ParticleBatch stageBatch = scene.batch;
                stageBatch.setProjectionMatrix(camera.combined);
                stageBatch.begin();
                root.draw(stageBatch, 1.0f);
                stageBatch.end();
                // debug outlines of the scene
                if (ParticleSystem.debugEnabled) {
                    // The debug ShapeRenderer is created lazily with autoShapeType on, which the
                    // check before begin requires.
                    if (scene.debugShapes == null) {
                        (scene.debugShapes = new ShapeRenderer()).autoShapeType = true;
                    }
                    final int debugMode = scene.debugMode;
                    // Unless debugMode is 1, the pointer is hit-tested in root's local
                    // coordinates, and a miss ends drawing for this frame.
                    if (debugMode != 1) {
                        final float pointerX = GdxState.input.getX();
                        final float pointerY = GdxState.input.getY();
                        final Vector2 coords = scene.tempCoords;
                        coords.x = pointerX;
                        coords.y = pointerY;
                        scene.screenToStageCoordinates(coords);
                        final SceneGroup hitRoot = scene.root;
                        hitRoot.parentToLocalCoordinates(coords);
                        SceneNode target = hitRoot.hit(coords.x, coords.y);
                        if (target == null) {
                            break drawStage;
                        }
                        if (debugMode != 1) {
                            for (; target != null; target = target.parent) {}
                            if (target != null) {
                                Debug.inspect(target);
                                throw null;
                            }
                            break drawStage;
                        }
                        target.debug = true;
                        ParticleSystem.debugEnabled = true;
                        ParticleSystem.disableDebug(root, target);
                    }
                    // Blending is enabled only around the outline pass.
                    GLES20.glEnable(GLES20.GL_BLEND);
                    final ShapeRenderer shapes = scene.debugShapes;
                    final Matrix4 combined = viewport.camera.combined;
                    shapes.projectionMatrix.set(combined);
                    shapes.matrixDirty = true;
                    final ShapeRenderer debugShapes = scene.debugShapes;
                    if (!debugShapes.autoShapeType) {
                        throw new IllegalStateException("autoShapeType must be true to use this method.");
                    }
                    debugShapes.begin(2);
                    root.drawDebug(scene.debugShapes);
                    scene.debugShapes.end();
                    GLES20.glDisable(GLES20.GL_BLEND);
                }
            }
        }

        // Both flags are cleared together, so each resize is visible to exactly one following
        // render.
        if (surfaceChanged || sizeKnown) {
            surfaceChanged = false;
            sizeKnown = false;
        }
    }
}
