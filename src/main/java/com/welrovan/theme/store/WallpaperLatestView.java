/*
 * A tab view that lists the wallpapers flagged as latest in a two-column vertical RecyclerView
 * grid. loadWallpapers refills the shared wallpapers list from the cached JSON and drops entries
 * that are not latest. When KKStoreTabHostActivity.currentCategory is set, it also moves four
 * random entries of that category to the front. onCreate has to run first, because it finds the
 * RecyclerView that setupAdapter uses. onStart then loads only while refreshPending is true,
 * whereas update reloads and rebuilds the adapter on every call.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import utils.ThemeUtils;

import wallpaper.GridSpacingDecoration;
import wallpaper.WallpaperListAdapter;

import model.WallpaperInfo;

public class WallpaperLatestView extends TabView implements AdapterView.OnItemClickListener {

  public final Activity activity;
  public final ArrayList wallpapers = new ArrayList();
  public boolean refreshPending = true;
  public RecyclerView recyclerView;
  public WallpaperListAdapter adapter;

  /** 设置列表的适配器和布局。 */
  public final void setupAdapter() {
    // A new adapter and layout manager are created on each call, so the grid always reflects the
    // list as it is now.
    adapter = new WallpaperListAdapter(activity, wallpapers);
    recyclerView.setLayoutManager(
        new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }

  public final void loadWallpapers() {

    // The list is final and shared with the adapter, so it is cleared and refilled rather than
    // replaced.
    wallpapers.clear();

    // Load cache if exists
    String jsonData = ThemeUtils.getCachedWallpaperData();
    if (!TextUtils.isEmpty(jsonData)) {
      wallpapers.addAll(ThemeUtils.parseWallpapers(jsonData));
    }

    Iterator<WallpaperInfo> iterator = wallpapers.iterator();
    List<WallpaperInfo> sameCategoryList = new ArrayList<WallpaperInfo>();
    WallpaperInfo wallpaperInfo = null;
    while (iterator.hasNext()) {
      wallpaperInfo = iterator.next();

      if (!wallpaperInfo.isLatest) {
        iterator.remove();
        continue;
      }

      // Category matching is a case-insensitive substring test against each of the wallpaper's
      // categories, e.g. a current category "car" matches "Cars". A wallpaper is added at most
      // once because of the break.
      if (!TextUtils.isEmpty(KKStoreTabHostActivity.currentCategory)) {
        ArrayList<String> categories = (ArrayList<String>) wallpaperInfo.categories;
        for (String category : categories) {
          String currCategory = KKStoreTabHostActivity.currentCategory;
          category = category.toLowerCase();
          currCategory = currCategory.toLowerCase();

          if (category.contains(currCategory)) {
            sameCategoryList.add(wallpaperInfo);
            break;
          }
        }
      }
    }
    List<WallpaperInfo> handledSameCategoryList = sameCategoryList;

    // Move up to 4 random wallpapers of the current category to the front
    if (handledSameCategoryList.size() > 4) {
      Collections.shuffle(handledSameCategoryList);
      handledSameCategoryList = handledSameCategoryList.subList(0, 4);
      List<String> ids = new ArrayList<String>();
      for (int i = 0; i < handledSameCategoryList.size(); i++) {
        ids.add(handledSameCategoryList.get(i).id);
      }
      for (int i = wallpapers.size() - 1; i >= 0; i--) {
        if (ids.contains(((WallpaperInfo) wallpapers.get(i)).id)) {
          wallpapers.remove(i);
        }
      }
      wallpapers.addAll(0, handledSameCategoryList);
    }
  }

  @Override
  public final void update() {
    loadWallpapers();
    setupAdapter();

    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void onCreate() {
    recyclerView = (RecyclerView) findViewById(R.id.wallpaper_item_rv);
    recyclerView.addItemDecoration(new GridSpacingDecoration(this));
  }

  @Override
  public final void onStart() {
    // Loads only once; the flag is cleared here and also in onDestroy, and after that only update
    // reloads.
    if (refreshPending) {
      loadWallpapers();
      setupAdapter();
      refreshPending = false;
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {}

  @Override
  public final void onDestroy() {
    refreshPending = false;
    wallpapers.clear();
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A click at an even position disables that view so it no longer takes clicks.
    if (position % 2 == 0) {
      view.setClickable(false);
      view.setEnabled(false);
    }
  }

  public WallpaperLatestView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WallpaperLatestView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The context must be an Activity, or this cast throws; the adapter and layout manager are
    // built from it.
    activity = (Activity) context;
    LayoutInflater.from(activity).inflate(R.layout.wallpaper_latest_view_list, this, true);
  }
}
