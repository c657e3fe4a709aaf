/*
 * Robolectric tests of ActionTask, which runs one action picked by the kind number passed with its
 * target. Each test builds a target, runs the task on the calling thread and checks the visible
 * effect. A WallpaperManager shadow lets kind 7 run with and without a live wallpaper. Static
 * state, such as DeviceConfig.level and the shadow's live field, carries over between calls, so
 * the order of steps inside a test matters.
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import com.android.billingclient.api.*;
import com.oreo.ad.billing.PrimeActivity;
import com.welrovan.sidebar.*;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import anim.AnimatedDrawable;
import blur.*;
import common.DeviceConfig;
import dialog.ProgressDialogHelper;
import render.RenderTask;
import rounded.corners.roundcorner.protectprocess.OnePixelActivity;
import utils.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActionTaskTest.Wallpapers.class)
public class ActionTaskTest {
    final Application app = RuntimeEnvironment.getApplication();

    // The system wallpaper for kind 7: a live wallpaper that the test sets, and a plain drawable to blur.
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Null means no live wallpaper; it is static, so a test sets it only around one run and
         * resets it afterwards.
         */
        static WallpaperInfo live;

        @Implementation protected WallpaperInfo getWallpaperInfo() { return live; }
        @Implementation protected Drawable getDrawable() { return new ColorDrawable(); }
    }

    @Test
    public void runsKindsZeroToFour() {
        SharedPreferences prefs = app.getSharedPreferences("t", 0);
        // Kind 0 runs on an editor: the value can be read back only once the task has saved it.
        new ActionTask(prefs.edit().putInt("a", 1), 0).run();
        assertEquals(1, prefs.getInt("a", 0));

        // A one-slot array, so the anonymous class can record what a receives.
        i_2[] got = {null};
        y_2 connection = new y_2() {
            public void a(i_2 result) { got[0] = result; }
        };
        connection.d.a_5 = 2;
        connection.d.g = "listener";
        // Kind 1 is expected to set d.a_5 to 0, clear d.g and pass z_2.m to a.
        new ActionTask(connection, 1).run();
        assertEquals(0, connection.d.a_5);
        assertNull(connection.d.g);
        assertSame(z_2.m, got[0]);

        var cleaner = new CleanerActivity();
        // The first run has no adapter set and must not fail; the second must notify the adapter
        // exactly once.
        new ActionTask(new CleanerTask(cleaner), 2).run();
        cleaner.mInstallAdapter = new ArrayAdapter<String>(app, 0);
        int[] changes = {0};
        cleaner.mInstallAdapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() { changes[0]++; }
        });
        new ActionTask(new CleanerTask(cleaner), 2).run();
        assertEquals(1, changes[0]);

        DeviceConfig.level = 7;
        // A null target leaves the level unchanged; a memory class of 512 gives level 2.
        new ActionTask(null, 3).run();
        assertEquals(7, DeviceConfig.level);
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryClass(512);
        new ActionTask(app, 3).run();
        assertEquals(2, DeviceConfig.level);

        var drawable = new AnimatedDrawable(new ColorDrawable());
        drawable.duration = 100;
        drawable.targetLevel = 10000;
        // Linear interpolator, so the level follows elapsed time: 50 of 100 ms gives 5000 of
        // 10000.
        drawable.interpolator = t -> t;
        drawable.running = true;
        drawable.startTime = SystemClock.uptimeMillis();
        SystemClock.sleep(50);
        drawable.updater.run();
        assertEquals(5000, drawable.getLevel());
        assertTrue(drawable.running);
        // After 110 ms the level stays at the target and the animation stops.
        SystemClock.sleep(60);
        drawable.updater.run();
        assertEquals(10000, drawable.getLevel());
        assertFalse(drawable.running);
    }

    @Test
    public void runsKindsFiveToEightAndDefault() {
        var rendered = new ArrayList<>();
        var owner = new RenderTask.Owner();
        owner.host = new RenderTask.Host();
        owner.host.renderable = rendered::add;
        owner.current = new RenderTask(owner, "current");
        new ActionTask(owner.current, 5).run();
        // Only the task that is owner.current renders; the "old" one adds nothing.
        new ActionTask(new RenderTask(owner, "old"), 5).run();
        assertEquals(List.of("current"), rendered);

        var prime = new PrimeActivity();
        new ActionTask(prime, 6).run();
        // Kind 6 logs an event only once purchaseStarted is true.
        assertEquals(0, ShadowLog.getLogsForTag("MobclickAgent").size());
        prime.purchaseStarted = true;
        new ActionTask(prime, 6).run();
        assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").size());

        var provider = new BlurWallpaperProvider(app);
        BlurDrawable first = new BlurDrawable(provider), second = new BlurDrawable(provider);
        // With no live wallpaper, every BlurDrawable of the provider gets a blurred result.
        new ActionTask(provider, 7).run();
        assertNotNull(first.blurred);
        assertNotNull(second.blurred);
        first.blurred = null;
        Wallpapers.live = Shadow.newInstanceOf(WallpaperInfo.class);
        // With a live wallpaper set, kind 7 leaves the cleared result null.
        new ActionTask(provider, 7).run();
        Wallpapers.live = null;
        assertNull(first.blurred);

        var onePixel = new OnePixelActivity();
        // Kind 8 moves the activity's task to the back.
        new ActionTask(onePixel, 8).run();
        assertTrue(shadowOf(onePixel).isTaskMovedToBack());

        var helper = new ProgressDialogHelper();
        helper.dialog = new Dialog(app);
        helper.dialog.show();
        // Kind 11 dismisses the helper's dialog.
        new ActionTask(helper, 11).run();
        assertFalse(helper.dialog.isShowing());
    }

    @Test
    public void listsInstalledThemesOnceAndCopiesReachableWallpapers() {
        // t.a is registered under two launcher intents and t.b under one, so the listing must drop
        // the repeat.
        for (String[] theme : new String[][]{{"com.gau.go.launcherex.theme", "t.a"}, {"org.adw.launcher.THEMES", "t.b"},
                {"com.anddoes.launcher.THEME", "t.a"}}) {
            var info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.nonLocalizedLabel = info.activityInfo.packageName = theme[1];
            // One launcher's themes are found by category on ACTION_MAIN, the others by action.
            Intent intent = theme[0].contains("anddoes") ? new Intent(Intent.ACTION_MAIN).addCategory(theme[0]) : new Intent(theme[0]);
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        }
        // Only t.a's resources can be reached: its theme_wallpaper names a 2000-byte drawable.
        var res = new Resources(app.getAssets(), null, null) {
            public int getIdentifier(String name, String type, String pkg) { return pkg.equals("t.a") ? 1 : 0; }
            public String getString(int id) { return "wallpaper"; }
            public InputStream openRawResource(int id) { return new ByteArrayInputStream(new byte[2000]); }
        };
        // Every package context serves res, so only t.a resolves its wallpaper resource.
        var view = new MineWallpaperView(new ContextWrapper(app) {
            public Context createPackageContext(String packageName, int flags) {
                return new ContextWrapper(app) {
                    public Resources getResources() { return res; }
                };
            }
        }, null);
        new ActionTask(view, 9).run();
        assertEquals(2, view.themes.size());
        assertEquals("t.b", view.themes.get(1).packageName);
        // t.a's 2000 bytes are copied into the app folder's Cache directory, under a file named
        // after the package.
        assertEquals(2000, new File(ThemeUtils.rootPath + "Cache/t.a.jpg").length());
        // t.b has no wallpaper it can reach, so its path names no file.
        assertFalse(new File(view.themes.get(1).wallpaperPath).exists());
    }

    @Test
    public void latestTabLoadsConfigThemesInTheBackgroundAndHidesLoadingOnceThemesExist() throws Exception {
        File config = new File(ThemeUtils.rootPath, "theme_config.json");
        config.getParentFile().mkdirs();
        // The config the latest tab reads from the app folder, holding three themes.
        Files.writeString(config.toPath(), "{\"themes\":[{\"theme_name\":\"A\"},{\"theme_name\":\"B\"},{\"theme_name\":\"C\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        var view = new ThemeLatestView(activity, null);
        activity.setContentView(view);
        view.onCreate();
        new ActionTask(view, 10).run();
        // Right after kind 10 the loading view still shows, because loading runs in the
        // background.
        assertEquals(View.VISIBLE, view.loadingView.getVisibility());
        // Polls up to 500 times, 10 ms apart, idling the main looper so that results posted from
        // the background reach the view.
        for (int i = 0; i < 500 && view.themes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, view.themeGrid.getCount());
        // Binding row 1 shows the name of the second config entry.
        TextView name = view.themeAdapter.getView(1, null, view.themeGrid).findViewById(R.id.theme_name);
        assertEquals("B", name.getText());
        assertEquals(View.GONE, view.loadingView.getVisibility());
    }
}
