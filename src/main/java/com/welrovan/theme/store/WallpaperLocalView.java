/*
 * A tab view for local wallpapers. onCreate registers a theme-install receiver, starts a
 * LocalScanTask on a new thread and fills a grid through LocalWallpaperAdapter with click and
 * long-click listeners. It also wires a pick-photo button that opens the system content picker.
 * onActivityResult passes the chosen image Uri to WallpaperSetActivity. addLocalWallpapers appends
 * a ThemeData for each resolved activity whose package is not yet in localWallpapers, and
 * onDestroy unregisters the receiver.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.welrovan.oreo.R;
import com.weather.widget.ThemeInstallReceiver;
import com.weather.widget.LocalScanTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.ThemeUtils;

import wallpaper.LocalWallpaperAdapter;
import wallpaper.LocalItemClickListener;
import wallpaper.LocalItemLongClickListener;

import model.ThemeData;

public class WallpaperLocalView extends TabView {

  public static final int DEFAULT_VALUE = 0;

  public final Activity activity;

  public ColorDrawable placeholderDrawable;
  public List installedPackages;
  public GridView gridView;
  public ArrayList localWallpapers;
  public LocalWallpaperAdapter adapter;
  public BroadcastReceiver themeInstallReceiver = new ThemeInstallReceiver(this, 5);

  /**
   * The duplicate check runs against the list as it grows, so two resolve entries from one package
   * produce a single item. localWallpapers must already be non-null.
   */
  public final void addLocalWallpapers(PackageManager pkgMgr, List wallpaperIntents) {

    for (int i = 0; i < wallpaperIntents.size(); i++) {
      ResolveInfo info = (ResolveInfo) wallpaperIntents.get(i);
      String pkgName = info.activityInfo.packageName;
      Iterator iterator = localWallpapers.iterator();
      boolean contains = false;
      while (iterator.hasNext()) {
        ThemeData localPack = (ThemeData) iterator.next();
        if (TextUtils.equals(localPack.packageName, pkgName)) {
          contains = true;
          break;
        }
      }

      if (contains) {
        continue;
      }
      ThemeData localPack = new ThemeData();
      // The preview path is built from the activity label, so two packages with the same label
      // share one cache file name.
      localPack.name = info.activityInfo.loadLabel(pkgMgr).toString();
      localPack.packageName = info.activityInfo.packageName;
      localPack.previewPath = ThemeUtils.rootPath + "Cache/" + localPack.name + ".jpg";
      localWallpapers.add(localPack);
    }
  }

  public final LocalItemClickListener itemClickListener = new LocalItemClickListener(this);
  public final LocalItemLongClickListener itemLongClickListener = new LocalItemLongClickListener(this);
  @Override
  public final void onCreate() {
    // Paired with the unregister in onDestroy.
    activity.registerReceiver(themeInstallReceiver, new IntentFilter("action_theme_install_update"));

    // The scan runs on its own thread, so onCreate goes on to set up the grid without waiting for
    // it.
    new Thread(new LocalScanTask(this, 8))
        .start();

    installedPackages = ThemeUtils.getInstalledPackages();
    // Placeholder drawable built from a fixed ARGB color string.
    placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
    gridView = (GridView) findViewById(R.id.photo_grid);
    adapter = new LocalWallpaperAdapter(this);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(itemClickListener);
    gridView.setOnItemLongClickListener(itemLongClickListener);
    // The picked image comes back to onActivityResult as request 1.
    findViewById(R.id.pick_photo).setOnClickListener(
        v -> activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // For request 1, a direct Uri goes to the set screen. Otherwise the Uri is taken from the first
    // item of ClipData.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      if (data == null) {
        return;
      }

      // The Uri is forwarded as the intent's data, the same place WallpaperCropperActivity reads
      // its local image from.
      if (null != data.getData()) {
        Intent intent = new Intent(activity, WallpaperSetActivity.class);
        intent.setData(data.getData());
        activity.startActivityForResult(intent, 1);
      } else if (null == data.getData()) {
        if (null != data.getClipData()) {
          // Extract the uri from the ClipData's first item
          Uri uriLink = data.getClipData().getItemAt(0).getUri();
          Intent intent = new Intent(activity, WallpaperSetActivity.class);
          intent.setData(uriLink);
          activity.startActivityForResult(intent, 1);
        }
      }
    }
  }

  @Override
  public final void onDestroy() {
    // The field is nulled after unregistering, so a second onDestroy skips the call; unregistering
    // a receiver that is not registered throws IllegalArgumentException.
    if (themeInstallReceiver != null) {
      activity.unregisterReceiver(themeInstallReceiver);
      themeInstallReceiver = null;
    }
  }

  public WallpaperLocalView(Context context, AttributeSet attrs) {
    // Both constructors cast the context to Activity and inflate the same layout into this view.
    super(context, attrs);
    activity = (Activity) context;
    LayoutInflater.from(activity).inflate(R.layout.play_wallpaper_online_view, this, true);
  }

  public WallpaperLocalView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    activity = (Activity) context;
    LayoutInflater.from(activity).inflate(R.layout.play_wallpaper_online_view, this, true);
  }
}
