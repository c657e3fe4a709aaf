/*
 * Lists the online themes of one category. onCreate reads the category name from the intent, calls
 * loadThemes, binds the resulting list to a ThemeGridAdapter in a GridView, and listens for
 * theme-installed and theme-uninstalled broadcasts. loadThemes parses the JSON config from
 * ThemeConfigService, reading "layer_themes" before "themes", and builds a ThemeData for each
 * entry. It drops entries whose folder already exists under ThemeUtils.themeDir and keeps those
 * whose first category matches. The list is cleared rather than replaced, so the adapter holding
 * it sees each reload.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import model.ThemeData;
import receiver.ThemeBroadcastReceiver;
import themelist.ThemeGridAdapter;
import themeutil.ThemeUtils;

public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int INITIAL_STATE = 0;
    public ProgressDialog loadingDialog;
    public String category;
    public LinearLayout finishButton;
    public GridView themeGrid;
    public ArrayList themes;
    public ThemeGridAdapter themeAdapter;
    /**
     * Source of each ThemeData.position; it is never reset, so positions keep rising over repeated
     * loads.
     */
    public int themeCounter = 0;
    public TextView titleText;
    public String themeConfigJson;
    public final Handler handler = new Handler();
    public ThemeBroadcastReceiver themeReceiver;

    public final void loadThemes() {
        // Clearing keeps the same list object that the adapter was given.
        if (this.themes != null) {
            this.themes.clear();
        } else {
            this.themes = new ArrayList();
        }
        this.themeConfigJson = null;
        // Any failure to get the config leaves it null, and the list then stays empty.
        try {
            this.themeConfigJson = ThemeConfigService.getConfigJson();
        } catch (Exception ignored) {
        }
        if (this.themeConfigJson != null) {
            ArrayList<ThemeData> themeList = new ArrayList<>();
            try {
                JSONArray themeArray;
                JSONObject themeObject;
                JSONObject configObject = new JSONObject(this.themeConfigJson);
                JSONArray layerThemes = configObject.optJSONArray("layer_themes");
                // Layer themes are read first, so they lead the list unless it is shuffled.
                if (layerThemes != null && layerThemes.length() > 0) {
                    for (int i = 0; i < layerThemes.length(); i++) {
                        JSONObject layerObject = layerThemes.getJSONObject(i);
                        ThemeData themeData = new ThemeData();
                        ArrayList categoryNames = themeData.categoryNames;
                        ArrayList previews = themeData.previewUrls;
                        themeData.themeName = layerObject.optString("theme_name");
                        themeData.savePath = ThemeUtils.themeDir;
                        themeData.zipSize = layerObject.optDouble("zip_size");
                        themeData.themeId = layerObject.optInt("theme_id");
                        themeData.likeNum = layerObject.optInt("theme_like");
                        // A prime_tag of 1 marks a prime theme; under one specific package every
                        // theme is marked prime.
                        themeData.isPrime = layerObject.optInt("prime_tag") == 1;
                        if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                            themeData.isPrime = true;
                        }
                        previews.clear();
                        JSONArray previewArray = layerObject.optJSONArray("theme_preview");
                        if (previewArray != null) {
                            for (int j = 0; j < previewArray.length(); j++) {
                                String preview = previewArray.getString(j);
                                // Uri.encode escapes everything except letters, digits, its
                                // unreserved marks and the listed characters, so URL structure
                                // survives while a space becomes %20. For example, "a b.jpg"
                                // becomes "a%20b.jpg".
                                previews.add(Uri.encode(preview, "-![.:/,%?&=]"));
                            }
                        }
                        if (!previews.isEmpty()) {
                            // An entry without previews keeps no preview URL, and one without
                            // categories no category, so it is listed in none.
                            themeData.previewUrl = (String) previews.get(0);
                        }
                        categoryNames.clear();
                        JSONArray categoryArray = layerObject.optJSONArray("category_name");
                        // A missing array leaves the names empty; only the first name becomes
                        // category, and only that one is used for filtering.
                        for (int k = 0; categoryArray != null && k < categoryArray.length(); k++) {
                            categoryNames.add(categoryArray.getString(k));
                        }
                        if (!categoryNames.isEmpty()) {
                            themeData.category = (String) categoryNames.get(0);
                        }
                        themeData.newHotTag = layerObject.optInt("new_hot_tag");
                        String zipUrl = layerObject.optString("zip_url");
                        themeData.zipUrl = Uri.encode(zipUrl, "-![.:/,%?&=]");
                        themeData.isOnline = true;
                        themeData.packageName = "com.welrovan.theme." + themeData.themeName;
                        // The prefix "com.welrovan.theme." is 19 characters, so this gives back
                        // the theme name. Example: "com.welrovan.theme.Ocean" gives "Ocean".
                        String themeFolder = themeData.packageName.substring(19);
                        // An entry whose folder already exists under themeDir is skipped and takes
                        // no position.
                        if (!new File(themeData.savePath + themeFolder).exists()) {
                            themeData.position = this.themeCounter++;
                            themeList.add(themeData);
                        }
                    }
                }
                // A config without a "themes" array keeps just its layer themes.
                themeArray = configObject.optJSONArray("themes");
                // Each entry here is built the same way as a layer theme.
                for (int i = 0; themeArray != null && i < themeArray.length(); i++) {
                    themeObject = themeArray.getJSONObject(i);
                    ThemeData themeData = new ThemeData();
                    ArrayList categoryNames = themeData.categoryNames;
                    ArrayList previews = themeData.previewUrls;
                    themeData.themeName = themeObject.optString("theme_name");
                    themeData.savePath = ThemeUtils.themeDir;
                    themeData.zipSize = themeObject.optDouble("zip_size");
                    themeData.themeId = themeObject.optInt("theme_id");
                    themeData.likeNum = themeObject.optInt("theme_like");
                    themeData.isPrime = themeObject.optInt("prime_tag") == 1;
                    if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                        themeData.isPrime = true;
                    }
                    previews.clear();
                    JSONArray previewArray = themeObject.optJSONArray("theme_preview");
                    if (previewArray != null) {
                        for (int j = 0; j < previewArray.length(); j++) {
                            String preview = previewArray.getString(j);
                            previews.add(Uri.encode(preview, "-![.:/,%?&=]"));
                        }
                    }
                    if (!previews.isEmpty()) {
                        themeData.previewUrl = (String) previews.get(0);
                    }
                    categoryNames.clear();
                    JSONArray categoryArray = themeObject.optJSONArray("category_name");
                    for (int k = 0; categoryArray != null && k < categoryArray.length(); k++) {
                        categoryNames.add(categoryArray.getString(k));
                    }
                    if (!categoryNames.isEmpty()) {
                        themeData.category = (String) categoryNames.get(0);
                    }
                    themeData.newHotTag = themeObject.optInt("new_hot_tag");
                    String zipUrl = themeObject.optString("zip_url");
                    themeData.zipUrl = Uri.encode(zipUrl, "-![.:/,%?&=]");
                    themeData.isOnline = true;
                    themeData.packageName = "com.welrovan.theme." + themeData.themeName;
                    String themeFolder = themeData.packageName.substring(19);
                    if (!new File(themeData.savePath + themeFolder).exists()) {
                        themeData.position = this.themeCounter++;
                        themeList.add(themeData);
                    }
                }
                for (ThemeData themeData : themeList) {
                    // The match is case-insensitive against the trimmed category, so "Dark"
                    // matches " dark ". A theme tagged Cute then Dark is not listed under Dark.
                    if (themeData.category != null && themeData.category.equalsIgnoreCase(this.category.trim())) {
                        this.themes.add(themeData);
                    }
                }
                // nextInt(4) returns 0 to 3, so one load in four shuffles the list; otherwise
                // config order stands.
                int nextInt = new Random().nextInt(4);
                if (nextInt == 0) {
                    Collections.shuffle(this.themes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ThemeUtils.initTheme();
        super.onCreate(bundle);
        setContentView(R.layout.theme_each_category_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }
        this.finishButton = (LinearLayout) findViewById(R.id.finish_icon);
        this.titleText = (TextView) findViewById(R.id.wallpaper_each_category_title_text);
        this.themeGrid = (GridView) findViewById(R.id.photo_grid);
        // The category arrives as a Serializable extra named "wallpaper_data" and must be a
        // String; it titles the page and filters the list.
        this.category = (String) getIntent().getSerializableExtra("wallpaper_data");
        this.titleText.setText(this.category);
        // loadThemes runs before the adapter is built, so the adapter starts with the filtered
        // list.
        loadThemes();
        this.finishButton.setOnClickListener(this);
        if (this.themeAdapter != null) {
            this.themeAdapter.release();
        }
        this.themeAdapter = new ThemeGridAdapter(this, this.themes);
        this.themeGrid.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
        this.themeGrid.setAdapter(this.themeAdapter);
        // One receiver is registered for two actions; the single unregisterReceiver in onDestroy
        // removes both.
        this.themeReceiver = new ThemeBroadcastReceiver(this, 4);
        registerReceiver(this.themeReceiver, new IntentFilter("com.welrovan.themeaction_uninstalled_theme"));
        registerReceiver(this.themeReceiver, new IntentFilter("com.welrovan.themeaction_installed_theme"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.finish_icon) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.themes != null) {
            this.themes.clear();
        }
        if (this.themeAdapter != null) {
            this.themeAdapter.release();
        }
        unregisterReceiver(this.themeReceiver);
    }
}
