/*
 * Drives the theme store's detail and category screens under Robolectric with native graphics,
 * then checks the text shown, the broadcasts sent, the prefs written and the activities started.
 * Each test builds a screen from an Intent that carries a ThemeData or a category name and acts on
 * its public views. It then drains the main looper with idle(), so results posted from background
 * threads land before the asserts run. setUp clears static state first, because statics outlive a
 * single test and would carry rate-prompt state from one test into the next.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import app.task.SharedPrefsHelper;
import dialog.ConfirmExitDialog;
import dialog.PrimeRateDialog;
import likes.ThemeLikeStore;
import model.ThemeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import themeutil.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeScreensTest {

    /** The detail screen as it runs in the launcher whose rate prompt it shows. */
    public static class WinnerThemeDownloadActivity extends ThemeDownloadActivity {
        /**
         * Only the reported package name changes; the rest of the screen runs as
         * ThemeDownloadActivity.
         */
        @Override
        public String getPackageName() {
            return "com.winner.launcher";
        }
    }

    /**
     * Puts a serialized ThemeData under "theme_data". It has five preview URLs so the test can
     * check that the screen keeps only three, and the localhost URLs name no outside host.
     */
    static Intent detail(int likeNum) {
        ThemeData data = new ThemeData();
        data.themeName = "Ocean";
        data.packageName = "com.welrovan.theme.Ocean";
        data.likeNum = likeNum;
        data.previewUrls.addAll(Arrays.asList("http://localhost/1.jpg", "http://localhost/2.jpg", "http://localhost/3.jpg",
                "http://localhost/4.jpg", "http://localhost/5.jpg"));
        return new Intent().putExtra("theme_data", data);
    }

    /**
     * Sleeps 20 ms so background threads can post their results, then runs everything queued on
     * the paused main looper; callers repeat it when the work may take longer.
     */
    static void idle() throws Exception {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Nulling the singleton keeps an earlier test's helper and its prefs from being reused
        // here.
        SharedPrefsHelper.instance = null;
        ThemeUtils.primeRateClickCount = 0;
    }

    @Test
    public void theDetailScreenLikesAppliesAndCloses() throws Exception {
        // A stored count of 11 against 10 in the data is shown as 11.
        ThemeLikeStore.setThemeLikeNum(RuntimeEnvironment.getApplication(), 11, "Ocean");
        assertEquals("11", Robolectric.buildActivity(ThemeDownloadActivity.class, detail(10)).setup().get().likeCountText.getText());
        // A stored count of 12 against 10 is not kept: the screen shows 10 and writes 10 back to
        // the store, as the next asserts check.
        ThemeLikeStore.setThemeLikeNum(RuntimeEnvironment.getApplication(), 12, "Ocean");
        ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class, detail(10)).setup().get();
        assertEquals("10", activity.likeCountText.getText());
        assertEquals(10, ThemeLikeStore.getThemeLikeNum(activity, 0, "Ocean"));
        // Of the five preview URLs, only three reach the screen and its ViewPager adapter.
        assertEquals(3, activity.previewUrls.length);
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) activity.findViewById(com.welrovan.oreo.R.id.vp)).getAdapter().getCount());

        // Liking adds one to the shown count and marks the theme liked; a second click takes the
        // count back to 10.
        activity.likeButton.performClick();
        assertEquals("11", activity.likeCountText.getText());
        assertTrue(ThemeLikeStore.getThemeIsLike(activity, "Ocean"));
        activity.likeButton.performClick();
        assertEquals("10", activity.likeCountText.getText());

        // The 30×50 JPEG at themeDir/Ocean/wallpaper.jpg is the theme's wallpaper; its height of
        // 50 is how a later assert knows this file became the system wallpaper.
        File jpg = new File(ThemeUtils.themeDir + "Ocean/wallpaper.jpg");
        jpg.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.applyWallpaperBox.setChecked(true);
        // Two clicks in a row must still send only one download broadcast and one apply broadcast,
        // as counted below.
        activity.downloadButton.performClick();
        activity.downloadButton.performClick();
        int downloads = 0, applies = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            downloads += sent.getAction().equals("action_download_and_apply_theme") ? 1 : 0;
            applies += sent.getAction().equals("com.welrovan.oreo.ACTION_APPLY_THEME") ? 1 : 0;
        }
        assertEquals(1, downloads);
        assertEquals(1, applies);
        assertTrue(activity.applyingDialog.isShowing());
        Bitmap wallpaper = null;
        // The wallpaper is set off the main thread, so this polls up to 300 times (about 6 s of
        // sleeps) until the shadow WallpaperManager holds a bitmap.
        for (int i = 0; i < 300 && wallpaper == null; i++) {
            idle();
            wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        }
        assertEquals(50, wallpaper.getHeight());

        // The launcher's stand-in takes the apply action and answers with the finish action.
        idle();
        // After the finish action, the applied package is recorded in the "applied_theme" prefs,
        // the screen is finishing and the applying dialog is gone.
        assertEquals("com.welrovan.theme.Ocean", activity.getSharedPreferences("applied_theme", 0).getString("theme_package", null));
        assertTrue(activity.isFinishing());
        assertFalse(activity.applyingDialog.isShowing());
    }

    @Test
    public void backAfterAnIconShapeAsksOnce() throws Exception {
        ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class, detail(0)).setup().get();
        activity.changeIconShapeButton.performClick();
        // The icon-shape button starts an activity for result with request code 414, and the test
        // answers it directly with the shape "round".
        assertEquals(414, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(414, Activity.RESULT_OK, new Intent().putExtra("EXTRA_THEME_ICONSHAPE", "round"));
        // With a changed shape, back shows ConfirmExitDialog instead of finishing. The negative
        // button dismisses it, and the next back finishes without asking again.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ConfirmExitDialog dialog = (ConfirmExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(ThemeDownloadActivity.class, detail(0)).setup().get();
        activity.changeIconShapeButton.performClick();
        activity.onActivityResult(414, Activity.RESULT_OK, new Intent().putExtra("EXTRA_THEME_ICONSHAPE", "round"));
        activity.onBackPressed();
        ((ConfirmExitDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's path needs a looper pass before the screen finishes.
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatePromptShowsOnTheFirstAndEveryFifthVisit() throws Exception {
        StringBuilder shown = new StringBuilder();
        // Each visit is a fresh launch of the launcher-packaged screen. "ynnnnyn" means visits 0
        // and 5 show PrimeRateDialog and visits 1–4 and 6 do not.
        for (int visit = 0; visit < 7; visit++) {
            ShadowDialog.reset();
            Robolectric.buildActivity(WinnerThemeDownloadActivity.class, detail(0)).setup();
            shown.append(ShadowDialog.getLatestDialog() instanceof PrimeRateDialog ? 'y' : 'n');
        }
        assertEquals("ynnnnyn", shown.toString());

        // With the .rate_prime file under sdcardRoot and primeRateClickCount at 10, the prompt
        // stays hidden and "show_prime_rate_flag" in "launcher_extra_pre_name" reads false. The
        // file is deleted afterwards so later tests do not see it.
        File flag = new File(KKStoreTabHostActivity.sdcardRoot + "/.ThemePlay/.rate_prime");
        flag.getParentFile().mkdirs();
        flag.createNewFile();
        ShadowDialog.reset();
        ThemeUtils.primeRateClickCount = 10;
        Robolectric.buildActivity(WinnerThemeDownloadActivity.class, detail(0)).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrimeRateDialog);
        assertFalse(SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true));
        flag.delete();
    }

    @Test
    public void theCategoryListsItsThemesNotOnDisk() throws Exception {
        String theme = "{\"theme_name\":\"%s\",\"theme_preview\":[\"http://localhost/p.jpg\"],\"category_name\":[\"%s\"]}";
        // There are six themes: Ocean "Blue", Sky "blue", Fire "Red", Lake "Blue", Bare "Blue"
        // with no previews, and None with no category.
        String config = "{\"themes\":[" + String.format(theme, "Ocean", "Blue") + "," + String.format(theme, "Sky", "blue")
                + "," + String.format(theme, "Fire", "Red") + "," + String.format(theme, "Lake", "Blue")
                + ",{\"theme_name\":\"Bare\",\"category_name\":[\"Blue\"]},{\"theme_name\":\"None\"}]}";
        // Creating themeDir/Lake makes Lake count as already on disk.
        new File(ThemeUtils.themeDir + "Lake").mkdirs();
        File file = new File(utils.ThemeUtils.rootPath, ThemeConfigService.CONFIG_FILE);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.getBytes());
        // " BLUE " matches regardless of case and surrounding spaces, so Ocean, Sky, Lake and Bare
        // match. Lake is on disk, which leaves 3 (Ocean, Sky, Bare), so a theme without previews
        // is still listed.
        Intent intent = new Intent().putExtra("wallpaper_data", " BLUE ");
        ThemeEachCategoryActivity activity = Robolectric.buildActivity(ThemeEachCategoryActivity.class, intent).setup().get();
        assertEquals(3, activity.themeAdapter.getCount());

        // Tapping the first cell opens the detail screen with that theme's ThemeData attached.
        activity.themeAdapter.getView(0, null, activity.themeGrid).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDownloadActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("theme_data"));

        // Layer themes alone, one without previews and one without categories.
        Files.write(file.toPath(), "{\"layer_themes\":[{\"theme_name\":\"Reef\",\"category_name\":[\"Blue\"]},{\"theme_name\":\"Bay\"}]}".getBytes());
        // The installed-theme broadcast makes the screen reload the config; of Reef and Bay only
        // Reef is in Blue, so the count drops to 1.
        activity.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme"));
        idle();
        assertEquals(1, activity.themeAdapter.getCount());
        file.delete();
    }
}
