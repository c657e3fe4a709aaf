/*
 * Checks how ParticleWallpaperEngine sizes, scrolls and swaps its background sprite, and how
 * ParticleWallpaperServices is declared and builds its engine. run() writes a 1000×800 background
 * into downloadDir and stores the wallpaper name and background path in the live-wallpaper prefs.
 * It then sets up GdxState for the screen size and calls create and then resize. The tests drive
 * render, offsetChange and visibilityChanged and read the sprite's size and position.
 */
package particle.wallpaper;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import scene.GdxState;

@RunWith(RobolectricTestRunner.class)
public class ParticleWallpaperTest {

    static ParticleWallpaperEngine run(String background, int width, int height) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(KKStoreTabHostActivity.downloadDir);
        dir.mkdirs();
        // All the scaling asserts below are computed from this image's 1000×800 size.
        ImageIO.write(new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "bg.png"));
        app.getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
                .putString("particle_wallpaper_name", "Sky")
                .putString("particle_wallpaper_background_path", background).commit();
        GdxState.setup(app, width, height);
        ParticleWallpaperEngine engine = new ParticleWallpaperEngine(Robolectric.setupService(ParticleWallpaperServices.class));
        engine.create();
        engine.resize(width, height);
        return engine;
    }

    @Test
    public void portraitScrollsWithinTheImage() throws Exception {
        ParticleWallpaperEngine engine = run("bg.png", 1080, 1920);
        // Portrait fills the height: 1920 / 800 = 2.4, so the width is 1000 × 2.4 = 2400.
        assertEquals(2400, engine.backgroundSprite.width, 0);
        assertEquals(1920, engine.backgroundSprite.height, 0);
        engine.render();
        // Render keeps x between -20 and -1300, so an x of -2000 is pulled back to -1300.
        assertEquals(-20, engine.backgroundSprite.x, 0);
        engine.backgroundSprite.setX(-2000);
        engine.render();
        assertEquals(-1300, engine.backgroundSprite.x, 0);
        // Offset 0.5 aims at -660, midway between -20 and -1300. One render moves only part of the
        // way there, and visibilityChanged(true) jumps straight to it.
        engine.offsetChange(0.5f);
        engine.render();
        float x = engine.backgroundSprite.x;
        assertTrue(x > -1300 && x < -660);
        engine.visibilityChanged(true);
        assertEquals(-660, engine.backgroundSprite.x, 0);
    }

    @Test
    public void landscapeFitsTheWidthAndCentresVertically() throws Exception {
        ParticleWallpaperEngine engine = run("bg.png", 1920, 1080);
        // Landscape fills the width: 1920 / 1000 = 1.92, so the height is 800 × 1.92 = 1536 and y
        // = (1080 − 1536) / 2 = −228.
        assertEquals(1536, engine.backgroundSprite.height, 0);
        assertEquals(-228, engine.backgroundSprite.y, 0);
        assertEquals(0, engine.backgroundSprite.x, 0);
    }

    @Test
    public void withoutBackgroundFileOnlyParticlesRunUntilOneIsSet() throws Exception {
        ParticleWallpaperEngine engine = run("missing.png", 1080, 1920);
        // A missing file leaves no sprite, but render still adds the scene under the particle
        // root.
        assertNull(engine.backgroundSprite);
        engine.render();
        assertTrue(engine.particleSystem.root.children.contains(engine.scene, true));

        // Each background set later goes behind the particles, in place of the one before.
        File dir = new File(KKStoreTabHostActivity.downloadDir);
        ImageIO.write(new BufferedImage(800, 1000, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "bg2.png"));
        for (String background : new String[]{"bg.png", "bg2.png"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
                    .putString("particle_wallpaper_background_path", background).commit();
            // resize is what rereads the stored path. After each swap the root holds exactly two
            // children, with the sprite at index 0.
            engine.resize(1080, 1920);
            assertEquals(2, engine.particleSystem.root.children.size);
            assertSame(engine.backgroundSprite, engine.particleSystem.root.children.get(0));
        }
    }

    @Test
    public void serviceIsDeclaredAsWallpaperAndMakesItsEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // WallpaperInfo reads the service's wallpaper meta-data, so this line fails unless the
        // manifest declares it.
        WallpaperInfo info = new WallpaperInfo(app, app.getPackageManager()
                .queryIntentServices(intent, PackageManager.GET_META_DATA).get(0));
        assertEquals(ParticleWallpaperServices.class.getName(), info.getServiceName());
        ParticleWallpaperServices service = Robolectric.setupService(ParticleWallpaperServices.class);
        WallpaperService.Engine surface = service.onCreateEngine();
        try {
            surface.onSurfaceCreated(surface.getSurfaceHolder());
        } catch (RuntimeException nativesNotLoaded) {
            // libGDX's natives are Android builds; the engine is made before they load.
        }
        // Even when the surface call throws, the service is already GdxState.app and the engine's
        // context.
        assertSame(service, GdxState.app);
        assertSame(service, service.engine.context);

        // The engine is told whether it is a preview, not whether it is visible.
        Object system = Shadow.newInstanceOf(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        // A bare IWallpaperEngineWrapper is placed in the engine so that mIsPreview can be set
        // directly.
        ReflectionHelpers.setField(surface, "mIWallpaperEngine", system);
        for (boolean preview : new boolean[]{false, true}) {
            ReflectionHelpers.setField(system, "mIsPreview", preview);
            surface.onVisibilityChanged(true);
            // Visibility changes are posted to the live wallpaper's runnables. Running and then
            // clearing them here applies each change exactly once.
            for (Runnable posted : service.getLiveWallpaper().getRunnables()) posted.run();
            service.getLiveWallpaper().getRunnables().clear();
            assertEquals(preview, service.engine.visible);
        }
    }
}
