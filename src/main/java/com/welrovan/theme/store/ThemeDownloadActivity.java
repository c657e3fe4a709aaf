/*
 * Shows one theme's detail page and starts its download-and-apply flow. onCreate reads the
 * ThemeData passed in the intent and fills the title and like count. It loads up to three preview
 * images with Glide into a ViewPager and registers a receiver for the package's theme-apply-finish
 * action. Under one package name it also logs rating-click delays and may open a PrimeRateDialog.
 * downloadAndApplyTheme sends two package-scoped broadcasts, shows a non-cancelable
 * ThemeApplyingDialog and, if the wallpaper box is checked, sets the theme's wallpaper on a
 * background thread. The fields iconShape, savedIconShape, iconShapeChanged and exitDialogShown
 * decide whether leaving goes through a ConfirmExitDialog.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.welrovan.oreo.R;
import com.material.widget.PrimeRateListener;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.IconShapeClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import common.CommonUtils;
import dialog.ConfirmExitDialog;
import dialog.LikeClickListener;
import dialog.PrimeRateCallback;
import dialog.PrimeRateDialog;
import likes.ThemeLikeStore;
import model.ThemeData;
import pager.PreviewPagerAdapter;
import app.task.CompletionCallback;
import app.task.SharedPrefsHelper;
import receiver.ThemeBroadcastReceiver;
import strings.StringUtils;
import themelist.PreviewLoadListener;
import themelist.ThemeClickListener;
import themelist.ThumbnailLoadTarget;
import themelist.WallpaperApplyTask;
import themeutil.ThemeUtils;
import ui.DisplayUtils;
import ui.ThemeApplyingDialog;
import ui.WindowUtils;

/**
 * Handles clicks on the finish button as a View.OnClickListener, and receives downloadButton's
 * clicks as its ThemeClickListener.
 */
public class ThemeDownloadActivity extends AppCompatActivity implements View.OnClickListener, ThemeClickListener {
    public static final int INITIAL_STATE = 0;
    public ThemeDownloadActivity activity;
    public ThemeApplyingDialog applyingDialog;
    public MaterialCheckBox applyWallpaperBox;
    public Button changeIconShapeButton;
    public LinearLayout downloadRoot;
    public DownLoadButton downloadButton;
    public LinearLayout finishButton;
    public ThemeBroadcastReceiver finishReceiver;
    public final Handler handler = new Handler();
    public ImageView likeIcon;
    public LinearLayout likeButton;
    public TextView likeCountText;
    public boolean isD3dLauncher;
    /**
     * exitDialogShown lets the confirm-exit dialog appear at most once; iconShapeChanged is
     * cleared when that dialog opens.
     */
    public boolean exitDialogShown = false;
    public boolean iconShapeChanged = false;
    /**
     * iconShape holds the shape returned from the icon-shape screen and starts empty;
     * savedIconShape is reset to empty on every resume.
     */
    public String iconShape = "";
    public String savedIconShape;
    /**
     * Holds one slot per preview page and is shared with PreviewPagerAdapter.
     */
    public final ArrayList previewViews = new ArrayList();
    public TextView titleText;
    public ThemeData themeData;
    public String[] previewUrls;
    public TextView themeNameText;
    public int themeLikeNum;
    public boolean isLiked;

    @Override
    public final void onCreate(Bundle bundle) {
        ThemeUtils.initTheme();
        super.onCreate(bundle);
        setContentView(R.layout.theme_download_activity);
        // Below Lollipop the status bar stays translucent. On Lollipop and later that flag is
        // cleared again, and the content is laid out full-screen behind a system-drawn bar
        // instead.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            WindowUtils.setupStatusBar(window);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A missing network only drops pending handler messages and shows a toast; the page is
        // still built.
        if (!DisplayUtils.isNetworkAvailable(getApplicationContext())) {
            this.handler.removeCallbacksAndMessages(null);
            CommonUtils.makeToast(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
        this.activity = this;
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.wallpaper_each_category_title);
        ImageView titleIcon = (ImageView) findViewById(R.id.wallpaper_each_category_title_icon);
        this.titleText = (TextView) findViewById(R.id.wallpaper_each_category_title_text);
        LinearLayout picContainer = (LinearLayout) findViewById(R.id.theme_pic_container);
        this.themeNameText = (TextView) findViewById(R.id.theme_name);
        this.likeIcon = (ImageView) findViewById(R.id.ic_love);
        this.likeCountText = (TextView) findViewById(R.id.theme_like_num);
        this.downloadButton = (DownLoadButton) findViewById(R.id.theme_download_button);
        this.finishButton = (LinearLayout) findViewById(R.id.finish_icon);
        this.likeButton = (LinearLayout) findViewById(R.id.theme_like);
        this.downloadRoot = (LinearLayout) findViewById(R.id.download_root);
        this.changeIconShapeButton = (Button) findViewById(R.id.theme_change_iconshape);
        this.applyWallpaperBox = (MaterialCheckBox) findViewById(R.id.apply_wallpaper);
        if (this.changeIconShapeButton != null) {
            // The icon-shape button stays hidden but keeps its click listener.
            this.changeIconShapeButton.setVisibility(View.GONE);
            this.downloadButton.setTextSize(15.0f);
            this.changeIconShapeButton.setOnClickListener(new IconShapeClickListener(this, 6));
        }
        // Two fifths of the screen width left after a 15dp margin on each side, using integer
        // division. Example: 1080 px at density 3 gives (1080 - 90) / 5 * 2 = 396 px.
        this.downloadButton.getLayoutParams().width = (((getResources().getDisplayMetrics().widthPixels - (DisplayUtils.dp2px(this, 15.0f) * 2)) / 5) * 2);
        // The caller must put a ThemeData under "theme_data"; it is dereferenced right away.
        this.themeData = (ThemeData) getIntent().getSerializableExtra("theme_data");
        this.titleText.setText(this.themeData.themeName);
        this.themeNameText.setText(this.themeData.themeName);
        this.downloadButton.zipSize = this.themeData.zipSize;
        // An empty zip URL is only reported to analytics along with the theme name; loading
        // continues.
        if (TextUtils.isEmpty(this.themeData.zipUrl)) {
            MobclickAgent.reportError(this, "空的主题下载链接 " + this.themeData.themeName);
        }
        ArrayList<String> arrayList = new ArrayList(this.themeData.previewUrls);
        // With three or more previews the second one is dropped. The array holds the first three
        // remaining URLs at most, one pager page each.
        if (arrayList.size() >= 3) {
            arrayList.remove(1);
        }
        // Example: five URLs a, b, c, d, e become a, c, d; two URLs a, b stay a, b.
        this.previewUrls = new String[Math.min(3, arrayList.size())];
        for (int i = 0; i < 3 && i < arrayList.size(); i++) {
            this.previewUrls[i] = arrayList.get(i);
        }
        this.themeLikeNum = ThemeLikeStore.getThemeLikeNum(this, this.themeData.likeNum, this.themeData.themeName);
        this.isLiked = ThemeLikeStore.getThemeIsLike(this, this.themeData.themeName);
        ThemeData data = this.themeData;
        int likeNum = data.likeNum;
        // The stored count may equal the server count or be exactly one above it. Any other gap
        // resets it to the server count and writes that back. Example: with 40 on the server, a
        // stored 41 is kept, while a stored 43 or 39 becomes 40.
        int diff = this.themeLikeNum - likeNum;
        if (diff > 1 || diff < 0) {
            this.themeLikeNum = likeNum;
            ThemeLikeStore.setThemeLikeNum(this, likeNum, data.themeName);
        }
        this.likeCountText.setText(this.themeLikeNum + "");
        // ThemeData.liked is synced with the stored flag so the heart icon matches it.
        data.liked = this.isLiked;
        this.likeIcon.setImageResource(data.liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        this.likeButton.setOnClickListener(new LikeClickListener(this, 11));
        DisplayUtils.updateDensity(getResources());
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
        // The thumbnail uses the first URL of the full list, which is also the first pager page,
        // loaded at 100x100.
        if (CommonUtils.isListNotEmpty(this.themeData.previewUrls)) {
            String firstPreview = this.themeData.previewUrls.get(0);
            if (!TextUtils.isEmpty(firstPreview)) {
                Glide.with(this).load(firstPreview).override(100, 100).into(new ThumbnailLoadTarget(this));
            }
        }
        // Screen metrics come from the system resources. pageHeight subtracts the status bar, 43dp
        // and 74dp from the screen height. Example: 2340 px with a 66 px bar at density 3 gives
        // 2340 - 66 - 129 - 222 = 1923.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float ratio = ((float) displayMetrics.heightPixels) / ((float) widthPixels);
        int pageHeight = displayMetrics.heightPixels - DisplayUtils.getStatusBarHeight(this) - DisplayUtils.dp2px(this, 43.0f) - DisplayUtils.dp2px(this, 74.0f);
        PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(this, this.previewViews);
        // The list gets one null slot per preview URL, and index i is handed to that page's
        // PreviewLoadListener together with the adapter and the pager.
        for (int i = 0; i < this.previewUrls.length; i++) {
            this.previewViews.add(null);
            Glide.with(this).load(this.previewUrls[i]).priority(Priority.HIGH).into(new PreviewLoadListener(this, i, pagerAdapter, pageHeight, widthPixels, viewPager));
        }
        // Tall screens get a narrower margin. At density 3, 2340/1080 ≈ 2.17 is above 1.8 and
        // gives 10dp = 30 px, while 1920/1080 ≈ 1.78 gives 13dp = 39 px.
        viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * (ratio > 1.8f ? 10.0f : 13.0f)));
        viewPager.setAdapter(pagerAdapter);

        this.finishButton.setOnClickListener(this);
        this.downloadButton.clickListener = this;
        // True only when the app runs under the one package name written here.
        this.isD3dLauncher = "launcher.d3d.launcher".equals(getPackageName());
        this.finishReceiver = new ThemeBroadcastReceiver(this, 3);
        // The action is prefixed with this app's package name; the receiver is unregistered in
        // onDestroy.
        registerReceiver(this.finishReceiver, new IntentFilter(getPackageName() + "_THEME_APPLY_FINISH_ACTION"));
        // 计算时间
        if (getPackageName().equals("com.winner.launcher")) {
            String interval;
            // A click time of -1 means none is recorded. Free-prime is checked first, so at most
            // one delay is logged per create. The delay must exceed ten seconds and is sent in
            // whole seconds; for example, 25300 ms gives "25".
            if (ThemeUtils.freePrimeClickTime != -1 && System.currentTimeMillis() - ThemeUtils.freePrimeClickTime > 10000) {
                interval = "" + (System.currentTimeMillis() - ThemeUtils.freePrimeClickTime) / 1000;
                ThemeUtils.logRateEvent(this, "new_rating_free_prime_click_rate_sec_p", interval);
                // After logging, the prime-rate flag is turned off and an empty marker file is
                // created under the theme folder; a failure to create it is only printed.
                SharedPrefsHelper.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
                String sdcardPath = KKStoreTabHostActivity.sdcardRoot + File.separator + ".ThemePlay/";
                File flagFile = new File(sdcardPath + "/.rate_prime/");
                if (!flagFile.exists()) {
                    try {
                        flagFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (ThemeUtils.noAdClickTime != -1 && System.currentTimeMillis() - ThemeUtils.noAdClickTime > 10000) {
                interval = "" + (System.currentTimeMillis() - ThemeUtils.noAdClickTime) / 1000;
                ThemeUtils.logRateEvent(this, "new_rating_noad_user_click_rate_sec_p", interval);
                SharedPrefsHelper.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
                String sdcardPath = KKStoreTabHostActivity.sdcardRoot + File.separator + ".ThemePlay/";
                File flagFile = new File(sdcardPath + "/.rate_prime/");
                if (!flagFile.exists()) {
                    try {
                        flagFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both click times are cleared whichever branch ran, so each recorded time is judged
            // by one create only.
            ThemeUtils.freePrimeClickTime = -1;
            ThemeUtils.noAdClickTime = -1;
            // The flag reads as true when it has never been written.
            if (SharedPrefsHelper.getInstance(this).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true)) {
                try {
                    String sdcardPath = KKStoreTabHostActivity.sdcardRoot + File.separator + ".ThemePlay/";
                    File flagFile = new File(sdcardPath + "/.rate_prime/");
                    // An existing marker file switches the flag off and ends onCreate before the
                    // counter is touched; errors while checking fall through to the counting.
                    if (flagFile.exists()) {
                        SharedPrefsHelper.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
                        return;
                    }
                } catch (Exception ignored) {
                }
                // The static counter is loaded from preferences only while it is 0; after that it
                // lives in memory and is written back below.
                if (ThemeUtils.primeRateClickCount == 0) {
                    ThemeUtils.primeRateClickCount = SharedPrefsHelper.getInstance(this).getInt(0, "launcher_extra_pre_name", "show_prime_rate_click");
                }
                // The preferences object is taken from the helper's cache, and on a miss it is
                // created and cached.
                SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(this);
                HashMap<String, SharedPreferences> prefsMap = prefsHelper.preferencesMap;
                SharedPreferences preferences = prefsMap.get("launcher_extra_pre_name");
                if (preferences == null) {
                    preferences = prefsHelper.context.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE);
                    prefsMap.put("launcher_extra_pre_name", preferences);
                }
                preferences.getLong("show_prime_rate_last", -1L);
                long time = System.currentTimeMillis();
                boolean isFirst = false;
                // The dialog shows on counts 0, 5, 10 and so on. Example: a stored 0 shows it with
                // isFirst true and stores 1, while a stored 3 just becomes 4. The show time is
                // saved before the dialog opens.
                if (ThemeUtils.primeRateClickCount % 5 == 0) {
                    isFirst = ThemeUtils.primeRateClickCount == 0;
                    ThemeUtils.primeRateClickCount++;
                    SharedPrefsHelper.getInstance(this).putLong(time, "launcher_extra_pre_name", "show_prime_rate_last");
                    final PrimeRateDialog primeRateDialog = new PrimeRateDialog(this);
                    primeRateDialog.show();
                    primeRateDialog.callback = new PrimeRateCallback(this, isFirst);
                    primeRateDialog.listener = new PrimeRateListener(this, isFirst);
                } else
                    ThemeUtils.primeRateClickCount++;

                // The incremented count is persisted on both branches.
                SharedPrefsHelper.getInstance(this).putInt(ThemeUtils.primeRateClickCount, "launcher_extra_pre_name", "show_prime_rate_click");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.finish_icon) {
            // Leaving is immediate when the saved and current shapes match, the dialog was already
            // shown, or no shape change is flagged. Otherwise the confirm dialog opens once and
            // iconShapeChanged is cleared.
            if (TextUtils.equals(this.savedIconShape, this.iconShape) || this.exitDialogShown || !this.iconShapeChanged) {
                finish();
            } else {
                this.iconShapeChanged = false;
                ConfirmExitDialog dialog = new ConfirmExitDialog(this);
                dialog.callback = new CompletionCallback(5, this, dialog);
                dialog.show();
                this.exitDialogShown = true;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reset on every resume, so any non-empty iconShape differs from it when the user tries to
        // leave.
        this.savedIconShape = "";
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public final void downloadAndApplyTheme() {
        // downloadStarted is kept on the ThemeData, so repeated calls send the broadcasts and open
        // the dialog only once.
        if (!this.themeData.downloadStarted) {
            this.themeData.downloadStarted = true;
            // Both broadcasts are limited to this app's package. The first carries the theme
            // package name; the second carries the theme name as both file name and display name,
            // plus the package.
            Intent intent = new Intent("action_download_and_apply_theme");
            intent.putExtra("extra_theme_package_name", this.themeData.packageName);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            this.applyingDialog = new ThemeApplyingDialog(this.activity, R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
            this.applyingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.applyingDialog.setCancelable(true);
            Window window = this.applyingDialog.getWindow();
            if (window != null) {
                window.getAttributes().gravity = Gravity.CENTER;
            }
            // The later setCancelable(false) is the one in force, so back and outside touches
            // cannot dismiss the dialog; onBackPressed also ignores back while the dialog exists.
            this.applyingDialog.setCancelable(false);
            this.applyingDialog.setCanceledOnTouchOutside(false);
            this.applyingDialog.show();
            Intent intent2 = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
            intent2.putExtra("EXTRA_THEME_FILE_NAME", this.themeData.themeName);
            intent2.putExtra("EXTRA_THEME_PKG", this.themeData.packageName);
            intent2.putExtra("EXTRA_THEME_NAME", this.themeData.themeName);
            intent2.setPackage(getPackageName());
            sendBroadcast(intent2);
            // The wallpaper is looked up as wallpaper.jpg, then wallpaper.png under
            // ThemeUtils.themeDir, then wallpaper.jpg in the external storage theme folder. If
            // none exists, no wallpaper is applied. The name is trimmed first, so " Ocean " looks
            // in "Ocean".
            String themeName = this.themeData.themeName.trim();
            String jpgPath = StringUtils.concat(new StringBuilder(), ThemeUtils.themeDir, themeName, "/wallpaper.jpg");
            String pngPath = StringUtils.concat(new StringBuilder(), ThemeUtils.themeDir, themeName, "/wallpaper.png");
            if (ThemeUtils.fileExists(jpgPath)) {
                applyWallpaper(jpgPath);
            } else if (ThemeUtils.fileExists(pngPath)) {
                applyWallpaper(pngPath);
            } else
                try {
                    // Errors while checking the external storage path are ignored.
                    String sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/.ThemePlay/" + themeName + "/wallpaper.jpg";
                    if (ThemeUtils.fileExists(sdcardPath)) {
                        applyWallpaper(sdcardPath);
                    }
                } catch (Exception ignored) {
                }
        }
    }

    /**
     * Does nothing unless the wallpaper box exists and is checked; the work then runs on the
     * shared AsyncTask thread pool, off the UI thread.
     */
    public final void applyWallpaper(String path) {
        if (this.applyWallpaperBox != null && this.applyWallpaperBox.isChecked()) {
            new WallpaperApplyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
        }
    }

    /**
     * Request code 414 must match the one onActivityResult checks. A failure to start, such as no
     * activity for the action, is only printed.
     */
    public static void launchIconShapeActivity(AppCompatActivity appCompatActivity, String themeFile, String themePkg) {
        Intent intent = new Intent("com.welrovan.theme.Iconshape.ACTION");
        intent.setPackage(appCompatActivity.getPackageName());
        intent.putExtra("temp_theme_file", themeFile);
        intent.putExtra("temp_theme_pkg", themePkg);
        try {
            appCompatActivity.startActivityForResult(intent, 414);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with data is accepted; a missing shape extra becomes an empty
        // string.
        if (resultCode == RESULT_OK && requestCode == 414 && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // This shape is compared with savedIconShape when the user tries to leave.
                this.iconShape = extras.getString("EXTRA_THEME_ICONSHAPE", "");
                intent.getBooleanExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is swallowed once the applying dialog has been created.
        if (this.applyingDialog != null) {
            return;
        }
        // Same exit rule as the finish button in onClick.
        if (TextUtils.equals(this.savedIconShape, this.iconShape) || this.exitDialogShown || !this.iconShapeChanged) {
            super.onBackPressed();
        } else {
            this.iconShapeChanged = false;
            ConfirmExitDialog dialog = new ConfirmExitDialog(this);
            dialog.callback = new CompletionCallback(5, this, dialog);
            dialog.show();
            this.exitDialogShown = true;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending handler callbacks are dropped so none run after destroy, and unregistering is
        // wrapped so a failure there still lets ThemeUtils.releaseContext run.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        try {
            unregisterReceiver(this.finishReceiver);
        } catch (Exception ignored) {
        }
        ThemeUtils.releaseContext(this);
    }
}
