/*
 * Robolectric tests of MultiTask, whose first constructor argument picks the action taken with its
 * other arguments: preference edits, a queued post, a runnable with a callback, billing results,
 * ad errors, recommended media and load progress. Other tests follow related flows through
 * ParticleAdapter and ClickDelegate. One shared got list records every callback in order, so each
 * test can check the whole sequence at once.
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.*;
import com.android.wallpaperpicker.*;
import com.da.config.activity.AppRecommendActivity;
import com.da.config.view.MediaView;
import com.facebook.ads.*;
import com.material.widget.ClickDelegate;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.*;

import common.ResultCallback;
import crop.BitmapLoadTask;
import events.*;
import store.*;
import tile.*;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();

    @Test
    public void removesKeyAndAppliesDownloadedParticleWallpaper() throws Exception {
        var prefs = app.getSharedPreferences("live_wallpaper_shared_preferences", 0);
        prefs.edit().putString("k", "v").commit();
        // Kind 0 removes the key through the given editor and saves the change.
        new MultiTask(0, prefs.edit(), "k").run();
        assertFalse(prefs.contains("k"));

        var item = new ParticleItem();
        item.name = "Snow";
        item.fileName = "snow.png";
        var adapter = new ParticleAdapter(app, List.of(item));
        // With no file on disk the click changes nothing; the prefs are empty because k was
        // removed.
        adapter.onItemClick(null, null, 0, 0);
        assertEquals(Map.of(), prefs.getAll());
        File file = new File(KKStoreTabHostActivity.downloadPath, "snow.png");
        file.getParentFile().mkdirs();
        file.createNewFile();
        adapter.onItemClick(null, null, 0, 0);
        // Once the file exists, the click stores the name and background file name, then starts
        // the live wallpaper preview for the particle service.
        assertEquals(Map.of("particle_wallpaper_name", "Snow", "particle_wallpaper_background_path", "snow.png"), prefs.getAll());
        assertEquals(new ComponentName(app, ParticleWallpaperServices.class), shadowOf(app).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void dispatchesOnePostAndRunsThenCallsBack() {
        var task = new MultiTask(got::add);
        var post = new PendingPost();
        ((PendingPostQueue) task.target).add(post);
        // The one queued post goes to got::add; with nothing left in the queue, a second run
        // throws.
        task.run();
        assertThrows(IllegalStateException.class, task::run);
        // Kind 7 runs the runnable, then calls back with an empty string.
        new MultiTask(7, (Runnable) () -> got.add("run"), (ResultCallback) got::add).run();
        assertEquals(List.of(post, "run", ""), got);
    }

    @Test
    public void reportsBillingTimeoutBroadcastAndAdError() {
        var client = new b();
        // Kind 3 passes z_2.m to the w_2 listener; this run and the kind 4 run each log once under
        // BillingClient.
        new MultiTask(3, client, (w_2) (result, purchases) -> got.add(result)).run();
        var result = new i_2();
        new MultiTask(4, client, result).run();
        assertEquals(2, ShadowLog.getLogsForTag("BillingClient").size());
        // With a listener in client.d.c.a_5, kind 4 passes the given result to it.
        client.d.c.a_5 = (r, purchases) -> got.add(r);
        new MultiTask(4, client, result).run();
        assertEquals(List.of(z_2.m, result), got);
        // Kind 5 reports an error whose code the test expects to be -1.
        new MultiTask(5, (AdListener) (ad, error) -> got.add(error.code), null).run();
        assertEquals(-1, got.get(2));
    }

    @Test
    public void clearsPendingThenClicks() {
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        var delegate = new ClickDelegate(got::add);
        // Two clicks before the main looper runs give a single delivery, and pending stays true
        // until the looper runs.
        delegate.onClick(view);
        delegate.onClick(view);
        assertTrue(delegate.pending);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(view), got);
        assertFalse(delegate.pending);
    }

    @Test
    public void showsRecommendedMediaByExtensionUntilFinishing() throws Exception {
        var activity = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        activity.mediaView = new MediaView(activity) {
            public void showImage(File file) { got.add(file); }
            public void showGif(File file) { got.add(file); }
        };
        var loader = new RecommendLoader(activity);
        File png = new File(app.getCacheDir(), "a.png"), gif = new File(app.getCacheDir(), "b.gif");
        File video = new File(app.getCacheDir(), "c.mp4");
        for (File file : new File[]{png, gif, video}) {
            file.createNewFile();
            // Kind 8 picks by extension: png goes to showImage, gif to showGif and mp4 to the
            // video view.
            new MultiTask(8, file, loader).run();
        }
        assertEquals(video.getPath(), shadowOf(activity.mediaView.videoView).getVideoPath());
        activity.finish();
        // After finish the loader shows nothing more, so got keeps only the first two files.
        new MultiTask(8, png, loader).run();
        assertEquals(List.of(png, gif), got);
    }

    @Test
    public void showsCurrentLoadProgressAndEnablesSetButtonAtStateTwo() {
        var crop = new WallpaperCropActivity();
        crop.progressView = new View(app);
        crop.progressView.setVisibility(View.GONE);
        crop.currentLoadTask = new BitmapLoadTask();
        // A task other than crop.currentLoadTask leaves the progress view hidden.
        new MultiTask(9, new BitmapLoadTask(), crop).run();
        assertEquals(View.GONE, crop.progressView.getVisibility());
        new MultiTask(9, crop.currentLoadTask, crop).run();
        assertEquals(View.VISIBLE, crop.progressView.getVisibility());

        var picker = new WallpaperPickerActivity();
        picker.setButton = new View(app);
        var tile = new TileLoader();
        var preview = new PreviewLoader();
        for (int state = 1; state <= 2; state++) {
            tile.state = preview.state = state;
            // Kind 10 with a tile and kind -1 with a preview both enable the set button only at
            // state 2.
            for (MultiTask task : new MultiTask[]{new MultiTask(10, tile, picker), new MultiTask(-1, preview, picker)}) {
                picker.setButton.setEnabled(false);
                task.run();
                assertEquals(state == 2, picker.setButton.isEnabled());
            }
        }
    }
}
