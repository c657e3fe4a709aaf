/*
 * Runs one of eleven short actions chosen by a kind code, each acting on a single target object
 * whose type the kind decides. A caller builds the task with a target and kind, then hands it to
 * whatever runs Runnables, typically a handler or executor. The actions include committing
 * preferences, refreshing adapters, stepping a drawable animation, rendering the latest queued
 * payload, re-blurring drawables, and copying theme wallpapers to local files. The task holds no
 * other state, so each run depends only on the target's current fields.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.SystemClock;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.y_2;
import com.android.billingclient.api.z_2;
import com.welrovan.sidebar.CleanerTask;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.ThemeLatestView;
import com.oreo.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;

import anim.AnimatedDrawable;
import blur.BlurDrawable;
import blur.BlurListener;
import blur.BlurWallpaperProvider;
import common.BlurSupport;
import common.DeviceConfig;
import dialog.ProgressDialogHelper;
import model.ThemeData;
import render.RenderTask;
import util.CommonUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import rounded.corners.roundcorner.protectprocess.OnePixelActivity;

public final class ActionTask implements Runnable {
    /**
     * Picks the switch branch; any value outside 0 to 10 falls to the default branch, which
     * dismisses a progress dialog.
     */
    public final int kind;
    /**
     * Cast in run to the type its kind expects, so a mismatched pair fails with ClassCastException
     * when the task runs, not when it is built.
     */
    public final Object target;

    public ActionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SharedPreferences.Editor) target).commit();
                return;
            case 1:
                // Clears two fields on the target, logs a built entry for the fixed result from
                // z_2, then passes that same result to the target's a method.
                y_2 connection = (y_2) target;
                connection.d.a_5 = 0;
                connection.d.g = null;
                i_2 result = z_2.m;
                connection.d.f.g(CommonUtils.buildLogEntry(24, 6, result));
                connection.a(result);
                return;
            case 2:
                // Only refreshes the list; when the adapter has not been created yet this is a
                // no-op.
                BaseAdapter adapter = ((CleanerTask) target).activity.mInstallAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            case 3:
                try {
                    // Reloads the device config and copies only its level into the shared static;
                    // a failed load is printed and leaves the previous level in place.
                    DeviceConfig.level = DeviceConfig.load((Context) target).level;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                AnimatedDrawable drawable = (AnimatedDrawable) target;
                // Elapsed time as a fraction of the duration, capped at 1. For example, startTime
                // 1000, duration 300 and now 1150 gives 0.5; at now 1400 it gives 1.333, which is
                // capped to 1.
                float interpolatedTime = Math.min(
                        1.0f, (float) (SystemClock.uptimeMillis() - drawable.startTime) / (float) drawable.duration);
                // At the end the drawable snaps exactly to its target level and stops, skipping
                // the interpolator so the last frame never falls short.
                if (interpolatedTime == 1.0f) {
                    drawable.update(1.0f, drawable.targetLevel);
                    drawable.running = false;
                } else {
                    int level = drawable.targetLevel;
                    drawable.update(drawable.interpolator.getInterpolation(interpolatedTime), level);
                }
                // Schedule the next frame while the animation is still running.
                if (drawable.running) {
                    // Re-posting after about 16 ms gives roughly 60 frames a second, and it stops
                    // once running is false.
                    long delay16 = SystemClock.uptimeMillis() + 16;
                    drawable.scheduleSelf(drawable.updater, delay16);
                }
                return;
            case 5:
                boolean same = false;
                RenderTask task = (RenderTask) target;
                // The identity check happens under the owner's lock so a task replaced by a newer
                // one does nothing; rendering itself runs after the lock is released.
                synchronized (task.owner.lock) {
                    if (task.owner.current == task) {
                        same = true;
                    }
                }
                if (same) {
                    task.owner.host.renderable.render(task.payload);
                }
                return;
            case 6:
                PrimeActivity primeActivity = (PrimeActivity) target;
                // Records the analytics event only when the purchase is still pending at the
                // moment this runs.
                if (primeActivity.isPurchasePending()) {
                    MobclickAgent.onEvent(primeActivity, "click_pay_not_show_gpui_10s_timeout");
                }
                return;
            case 7:
                BlurWallpaperProvider provider = (BlurWallpaperProvider) target;
                for (BlurListener listener : provider.listeners) {
                    // Blur is refreshed only while no live wallpaper is set, because
                    // getWallpaperInfo returns null for a static one. Every listener is cast to
                    // BlurDrawable, so any other listener type throws.
                    if (provider.wallpaperManager.getWallpaperInfo() == null) {
                        BlurDrawable blurDrawable = (BlurDrawable) listener;
                        if (BlurSupport.blurSupported) {
                            ScriptIntrinsicBlur sb = blurDrawable.blurScript;
                            if (sb != null) {
                                try {
                                    // setRadius rejects radii outside the range it supports; that
                                    // exception is swallowed so the redraw below still happens
                                    // with the previous radius.
                                    sb.setRadius(blurDrawable.config.radius);
                                } catch (Exception e) {
                                    // no-op
                                }
                            }
                        }
                        blurDrawable.updateBlur();
                        blurDrawable.invalidateSelf();
                    }
                }
                return;
            case 8:
                ((OnePixelActivity) target).moveTaskToBack(true);
                return;
            case 9:
                MineWallpaperView view = (MineWallpaperView) target;
                // The list is reused when present so references held elsewhere see the new
                // contents.
                if (view.themes != null) {
                    view.themes.clear();
                } else {
                    view.themes = new ArrayList<>();
                }
                try {
                    PackageManager pm = view.context.getPackageManager();
                    // Five queries add themes from different launcher theme formats. Any exception
                    // or OutOfMemoryError stops the remaining queries but keeps the themes already
                    // added, and copying still runs for them.
                    view.addThemes(pm, pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    view.addThemes(pm, pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    view.addThemes(pm, pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
                    Intent iconPackIntent = new Intent(Intent.ACTION_MAIN);
                    iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    view.addThemes(pm, pm.queryIntentActivities(iconPackIntent, 0));
                    iconPackIntent = new Intent(Intent.ACTION_MAIN);
                    iconPackIntent.addCategory("com.anddoes.launcher.THEME");
                    view.addThemes(pm, pm.queryIntentActivities(iconPackIntent, 0));
                } catch (Exception e) {
                    // ignore
                } catch (OutOfMemoryError e) {
                    // ignore
                }
                // Copy each theme's wallpaper drawable into its local file.
                for (ThemeData data : view.themes) {
                    InputStream in = null;
                    FileOutputStream fos = null;
                    BufferedOutputStream out = null;
                    try {
                        Context themeContext = view.context.createPackageContext(data.packageName, Context.CONTEXT_IGNORE_SECURITY);
                        Resources res = themeContext.getResources();
                        // A theme names its wallpaper indirectly: a string resource gives the
                        // drawable's name, which is then looked up as a drawable. A zero id at
                        // either step skips that theme.
                        int strResId = res.getIdentifier("theme_wallpaper", "string", data.packageName);
                        if (strResId > 0) {
                            String wallpaper = res.getString(strResId);
                            int assetId = res.getIdentifier(wallpaper, "drawable", data.packageName);
                            if (assetId > 0) {
                                in = res.openRawResource(assetId);
                                fos = new FileOutputStream(new File(data.wallpaperPath));
                                out = new BufferedOutputStream(fos);
                                while (true) {
                                    // Both branches copy one byte per read; once fewer than 1024
                                    // bytes are reported available, the inner loop drains the
                                    // stream until read returns -1.
                                    if (in.available() < 1024) {
                                        for (; ; ) {
                                            int b = in.read();
                                            if (b == -1) break;
                                            out.write(b);
                                        }
                                        break;
                                    } else {
                                        out.write(in.read());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one theme is printed and the loop moves on to the next
                        // theme.
                        e.printStackTrace();
                    } finally {
                        // Closed in the finally block so streams opened before a failure are still
                        // released; the buffered stream is closed before the file stream so its
                        // buffer is flushed first.
                        CommonUtils.closeInput(in);
                        CommonUtils.closeOutput(out);
                        CommonUtils.closeOutput(fos);
                    }
                }
                return;
            case 10:
                ThemeLatestView latestView = (ThemeLatestView) target;
                // The loading view stays visible until at least one theme has been loaded.
                if (latestView.loadingView != null && latestView.themes.size() > 0) {
                    latestView.loadingView.setVisibility(View.GONE);
                }
                BaseAdapter themeAdapter = latestView.themeAdapter;
                if (themeAdapter != null) {
                    themeAdapter.notifyDataSetChanged();
                }
                return;
            default:
                ((ProgressDialogHelper) target).dialog.dismiss();
        }
    }
}
