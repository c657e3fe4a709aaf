/*
 * Exercises the wallpaper side of the store: the tab host with its Latest, Local and Mine tabs,
 * the per-category grid, the set screen and the cropper. Tests feed data through the JSON
 * wallpaper cache under ThemeUtils.rootPath and fake installed themes through the shadow package
 * manager. Results are read from the shadow WallpaperManager's system bitmap or from the
 * activities started. Polling loops cover screens that load on background threads, and tearDown
 * removes the cache and the static category so each test starts empty.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.welrovan.oreo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import model.WallpaperInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import utils.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperScreensTest {

    /**
     * Every entry from wallpaper() ends in a comma, so replacing ",]" with "]" drops the last one
     * and leaves a valid JSON array; "[{..},]" becomes "[{..}]".
     */
    static void writeCache(String json) throws Exception {
        new File(ThemeUtils.rootPath).mkdirs();
        Files.write(new File(ThemeUtils.rootPath, ThemeUtils.WALLPAPER_CACHE).toPath(), json.replace(",]", "]").getBytes());
    }

    /**
     * Builds one cache entry whose id also names its URL and whose category is both the single
     * category and the only element of categories.
     */
    static String wallpaper(int id, String category, boolean latest) {
        return "{\"id\":\"" + id + "\",\"url\":\"http://localhost/" + id + ".jpg\",\"category\":\"" + category
                + "\",\"categories\":[\"" + category + "\"],\"latest\":" + latest + "},";
    }

    /**
     * Writes a blank PNG of the given size; tests later tell images apart by their dimensions.
     */
    static Uri writeImage(File file, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Runs queued main-thread work first so a wallpaper set from a posted callback is visible,
     * then reads the system wallpaper bitmap.
     */
    static Bitmap wallpaper() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @After
    public void tearDown() {
        // currentCategory is static, so it is cleared here to keep the "SEA" value from one test
        // out of the others.
        KKStoreTabHostActivity.currentCategory = null;
        new File(ThemeUtils.rootPath, ThemeUtils.WALLPAPER_CACHE).delete();
    }

    @Test
    public void theAppStartsWithTheWallpaperTabs() throws Exception {
        KKStoreTabHostActivity activity = Robolectric.setupActivity(KKStoreTabHostActivity.class);
        StringBuilder shown = new StringBuilder();
        for (TabView tab : activity.tabs) {
            shown.append(tab.getTag()).append(": ").append(tab.getClass().getSimpleName()).append('\n');
        }
        // The printed list shows the actual tab order in the log when the assert fails.
        System.out.print("KKStoreTabHostActivity shows tabs:\n" + shown);
        // Wallpapers must be immediately followed by Local, and each tag must sit on its expected
        // view class.
        assertTrue(shown.toString(), shown.indexOf("Wallpapers: WallpaperLatestView\nLocal: WallpaperLocalView\n") >= 0);
        WallpaperLatestView latest = (WallpaperLatestView) activity.tabs.get(0);
        // The cache is written after setup, so the count of 1 below shows that switching away and
        // back to Wallpapers reloads it.
        writeCache("[" + wallpaper(1, "Nature", true) + "]");
        activity.tabHost.setCurrentTabByTag("Local");
        activity.tabHost.setCurrentTabByTag("Wallpapers");
        assertEquals(1, latest.adapter.getItemCount());
        // A holder is made and bound by hand so position 0 has a clickable cell without relying on
        // layout.
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell = latest.adapter.createViewHolder(latest.recyclerView, 0);
        latest.adapter.bindViewHolder(cell, 0);
        cell.itemView.performClick();
        assertEquals(WallpaperCropperActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCategoryGridListsJustThatCategory() throws Exception {
        // " NATURE " matches "Nature" and "nature" but not "Sea", which gives 2 cells; position 1
        // is id 3, so the cache order is kept.
        writeCache("[" + wallpaper(1, "Nature", true) + wallpaper(2, "Sea", false) + wallpaper(3, "nature", false) + "]");
        Intent intent = new Intent().putExtra("wallpaper_data", " NATURE ");
        WallpaperEachCategoryActivity activity = Robolectric.buildActivity(WallpaperEachCategoryActivity.class, intent).setup().get();
        assertEquals(2, activity.adapter.getCount());

        activity.onItemClick(activity.gridView, activity.adapter.getView(1, null, activity.gridView), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperCropperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", ((WallpaperInfo) started.getSerializableExtra("wallpaper_data")).id);

        new File(ThemeUtils.rootPath, ThemeUtils.WALLPAPER_CACHE).delete();
        // With the cache deleted, the receiver's reload leaves the grid empty rather than keeping
        // the old cells.
        activity.wallpaperReceiver.onReceive(activity, new Intent());
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void theLatestTabPutsFourOfTheCurrentCategoryFirst() throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Ids 0–11 alternate Sea (even) and City (odd), and only id 8 is not latest. That leaves
        // 11 latest entries, five of them Sea (0, 2, 4, 6, 10).
        for (int i = 0; i < 12; i++) json.append(wallpaper(i, i % 2 == 0 ? "Sea" : "City", i != 8));
        writeCache(json + "]");
        // The upper-case "SEA" still picks out "Sea". The first four latest entries must be Sea,
        // and later ones may be either category.
        KKStoreTabHostActivity.currentCategory = "SEA";
        WallpaperLatestView view = (WallpaperLatestView) Robolectric.setupActivity(KKStoreTabHostActivity.class).tabs.get(0);
        assertEquals(11, view.wallpapers.size());
        for (int i = 0; i < 11; i++) {
            WallpaperInfo info = (WallpaperInfo) view.wallpapers.get(i);
            assertTrue(info.isLatest);
            assertTrue(i >= 4 || info.category.equals("Sea"));
        }
    }

    @Test
    public void theLocalTabListsInstalledThemesAndOpensPickedImages() throws Exception {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "com.example.ocean";
        info.activityInfo.nonLocalizedLabel = "Ocean";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        // The same theme answers both theme intents, yet the Local tab must list it only once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), info);
        KKStoreTabHostActivity activity = Robolectric.setupActivity(KKStoreTabHostActivity.class);
        WallpaperLocalView view = (WallpaperLocalView) activity.tabs.get(1);
        // Loading is asynchronous, so this polls up to 500 × 10 ms and runs the main looper on
        // each pass.
        for (int i = 0; i < 500 && view.adapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, view.localWallpapers.size());
        String shown = ((model.ThemeData) view.localWallpapers.get(0)).previewPath;
        MineWallpaperView mine = (MineWallpaperView) activity.tabs.get(3);
        // The Mine tab fills its list off the main thread, so the test waits for its first entry,
        // whose wallpaperPath must equal the Local tab's previewPath.
        for (int i = 0; i < 500 && (mine.themes == null || mine.themes.isEmpty()); i++) Thread.sleep(10);
        assertEquals(shown, mine.themes.get(0).wallpaperPath);
        // The Mine tab copies the theme's wallpaper there (ActionTaskTest); a tap sets it.
        writeImage(new File(shown), 40, 70);
        view.gridView.performItemClick(null, 0, 0);
        // The tap starts WallpaperSetActivity's intent, which the test then builds before clicking
        // its set button.
        Intent set = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get().findViewById(R.id.set_wallpaper).performClick();
        assertEquals(70, wallpaper().getHeight());

        view.findViewById(R.id.pick_photo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A result carrying data starts an activity with that same URI.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(activity).getNextStartedActivity().getData());
        Intent clipOnly = new Intent();
        // A result that holds the URI only in ClipData must still reach WallpaperSetActivity with
        // the picked URI.
        clipOnly.setClipData(new ClipData(new ClipDescription("data", new String[]{"image/*", "text/uri-list"}), new ClipData.Item(picked)));
        activity.onActivityResult(1, Activity.RESULT_OK, clipOnly);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(picked, started.getData());
    }

    @Test
    public void theCropperPicksTheTypeAndSetsTheWindowAsWallpaper() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The 300×600 image is taller than it is wide, and it selects the static-scroll type.
        Intent tall = new Intent().setData(writeImage(new File(cache, "tall.png"), 300, 600));
        WallpaperCropperActivity activity = Robolectric.buildActivity(WallpaperCropperActivity.class, tall).setup().get();
        assertTrue(activity.staticScrollTypeButton.isChecked());
        activity.wallpaperInfoLayout.performClick();
        // Tapping the info layout leaves it visible.
        assertEquals(android.view.View.VISIBLE, activity.wallpaperInfoLayout.getVisibility());
        activity.findViewById(R.id.wallpaperset).performClick();
        // The wallpaper is written in the background, so this polls until the cropper finishes and
        // drains the looper on each pass.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            wallpaper();
        }
        Bitmap set = wallpaper();
        // The set bitmap's width-to-height ratio must be 1.1 times the screen's, within 0.02; for
        // a 1080×1920 screen that is about 0.62.
        assertEquals(1.1f * device.DeviceConfig.screenWidth / device.DeviceConfig.screenHeight, (float) set.getWidth() / set.getHeight(), 0.02f);
        assertTrue(activity.isFinishing());

        WallpaperInfo online = new WallpaperInfo();
        // The online entry's url is a local 600×300 file. Once the source bitmap has loaded, the
        // wide image selects the scroll type.
        online.url = writeImage(new File(cache, "wide.png"), 600, 300).toString();
        activity = Robolectric.buildActivity(WallpaperCropperActivity.class, new Intent().putExtra("wallpaper_data", online)).setup().get();
        for (int i = 0; i < 500 && activity.sourceBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.scrollTypeButton.isChecked());

        // A file URI that cannot be opened shows the error_can_t_load_photo toast.
        Intent unreadable = new Intent().setData(Uri.fromFile(new File("/nonexistent.png")));
        Robolectric.buildActivity(WallpaperCropperActivity.class, unreadable).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_can_t_load_photo), ShadowToast.getTextOfLatestToast());
    }
}
