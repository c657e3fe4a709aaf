/*
 * Shows a grid of wallpapers for one category, whose name arrives as the "wallpaper_data" string
 * extra and is used as the title. loadWallpapers parses the cached wallpaper JSON and keeps only
 * the entries in that category. onCreate then builds a WallpaperGridAdapter over the result and
 * registers an online-wallpaper broadcast receiver. Tapping a cell opens either the cropper or the
 * set screen, depending on WallpaperTabActivity.useCropper. onDestroy clears the list, releases
 * the adapter and unregisters the receiver, so it relies on onCreate having set all three.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.oreo.R;
import com.umeng.analytics.MobclickAgent;

import com.weather.widget.WallpaperOnlineReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import utils.ThemeUtils;

import wallpaper.WallpaperGridAdapter;

import model.WallpaperInfo;

/** 单壁纸分类预览 */
public class WallpaperEachCategoryActivity extends Activity
    implements View.OnClickListener, AdapterView.OnItemClickListener {

  public static final int DEFAULT_VALUE = 0;

  public LinearLayout finishButton;
  public TextView titleView;
  public GridView gridView;

  public WallpaperOnlineReceiver wallpaperReceiver;
  public WallpaperGridAdapter adapter;
  public String category;
  public ArrayList wallpapers;
  public final Handler handler = new Handler();
  public String cachedWallpaperData;
  public ProgressDialog progressDialog;

  /**
   * Makes sure the list is non-null and empty first, so an empty or missing cache leaves an empty
   * grid rather than a null list.
   */
  public final void loadWallpapers() {
    if (this.wallpapers != null) {
      this.wallpapers.clear();
    } else {
      this.wallpapers = new ArrayList();
    }
    // Load cached wallpaper list data
    cachedWallpaperData = ThemeUtils.getCachedWallpaperData();

    // parsing cached data
    if (cachedWallpaperData == null || cachedWallpaperData.length() == 0) {
      return;
    }

    // The field is replaced by the parsed list instead of being filled, so the adapter must be
    // built after this call, as onCreate does.
    wallpapers = ThemeUtils.parseWallpapers(cachedWallpaperData);
    Iterator<WallpaperInfo> iterator = wallpapers.iterator();

    while (iterator.hasNext()) {
      WallpaperInfo wallpaper = iterator.next();
      // Case-insensitive match, with only the requested name trimmed: a category of " Nature "
      // keeps entries whose category is "nature".
      if (!wallpaper.category.equalsIgnoreCase(category.trim())) {
        iterator.remove();
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    ThemeUtils.init();
    super.onCreate(savedInstanceState);

    setContentView(R.layout.wallpaper_each_category_activity);

    // 由应用绘制状态栏背景
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
    }

    ImageView icon = (ImageView) findViewById(R.id.wallpaper_each_category_title_icon);

    finishButton = (LinearLayout) findViewById(R.id.finish_icon);
    titleView = (TextView) findViewById(R.id.wallpaper_each_category_title_text);
    gridView = (GridView) findViewById(R.id.photo_grid);

    // The category name is read from the same extra key that the detail screens use for a
    // WallpaperInfo, cast here to String.
    category = (String) getIntent().getSerializableExtra("wallpaper_data");
    titleView.setText(category);

    loadWallpapers();
    gridView.setOnItemClickListener(this);
    finishButton.setOnClickListener(this);
    // Any earlier adapter is released before a new one replaces it.
    if (adapter != null)
      adapter.release();
    adapter = new WallpaperGridAdapter(this, wallpapers);
    gridView.setAdapter(adapter);
    wallpaperReceiver = new WallpaperOnlineReceiver(this, 5);
    // Registered here and unregistered in onDestroy; the two must stay paired, or the receiver
    // leaks or unregistering fails.
    registerReceiver(wallpaperReceiver, new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"));
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A successful result with no data is dropped without reaching super; every other result is
    // passed on.
    if (resultCode == Activity.RESULT_OK) {
      if (data == null) {
        return;
      }
      super.onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.finish_icon) {
      finish();
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    wallpapers.clear();
    adapter.release();
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent();
    // Request code 1 brings the detail screen's result back to onActivityResult above. The clicked
    // cell's tag is sent as the extra, so that tag has to be Serializable or the cast throws.
    intent.setClass(this, WallpaperTabActivity.useCropper? WallpaperCropperActivity.class : WallpaperSetActivity.class);
    intent.putExtra("wallpaper_data", (Serializable)view.getTag());
    startActivityForResult(intent, 1);
  }

  @Override
  public final void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  public final void onStop() {
    super.onStop();
  }
}
