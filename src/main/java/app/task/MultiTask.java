/*
 * Runs one of twelve actions chosen by a kind code, each using a target object and a second
 * argument whose types the kind decides. The actions include removing a preference key, applying a
 * downloaded particle wallpaper, dispatching one queued event, reporting billing and ad errors,
 * forwarding clicks, and updating wallpaper picker and media views. Three constructors fill the
 * same three fields; each call to run performs one action.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.d0_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.w_2;
import com.android.billingclient.api.z_2;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.view.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.material.widget.ClickDelegate;

import common.ResultCallback;
import crop.BitmapLoadTask;
import events.EventDispatcher;
import events.PendingPost;
import events.PendingPostQueue;
import store.ParticleAdapter;
import store.ParticleItem;
import store.RecommendLoader;
import tile.PreviewLoader;
import tile.TileLoader;
import util.CommonUtils;
import wallpaper.ThemeUtils;

import java.io.File;

public final class MultiTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public MultiTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Uses commit, which writes synchronously before run returns.
            case 0:
                ((SharedPreferences.Editor) target).remove((String) arg).commit();
                return;
            case 1:
                ParticleItem info = (ParticleItem) target;
                String name = info.fileName;
                // Does nothing unless the particle file has already been downloaded into the
                // store's download folder.
                if (new File(KKStoreTabHostActivity.downloadPath + File.separator + name).exists()) {
                    ParticleAdapter adapter = (ParticleAdapter) arg;
                    Context ctx = adapter.context;
                    // The name is committed to a multi-process preference file before the
                    // wallpaper is set and started, so the stored value is in place before those
                    // calls run.
                    ctx.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences",
                            Context.MODE_MULTI_PROCESS).edit().putString("particle_wallpaper_name",
                            info.name).commit();
                    ThemeUtils.setParticleWallpaper(ctx, name);
                    ThemeUtils.startLiveWallpaper(ctx, ParticleWallpaperServices.class);
                }
                return;
            case 2:
                PendingPostQueue queue = (PendingPostQueue) target;
                // Takes exactly one post per run, so posts must be enqueued before the task runs;
                // an empty queue throws IllegalStateException.
                PendingPost post = queue.poll();
                if (post == null) {
                    throw new IllegalStateException("No pending post available");
                }
                EventDispatcher observer = (EventDispatcher) arg;
                observer.dispatch(post);
                return;
            case 3:
                com.android.billingclient.api.b client = (com.android.billingclient.api.b) target;
                i_2 result = z_2.m;
                // Logs a built entry for the fixed result from z_2, then hands that result with a
                // null second argument to the callback in arg.
                client.f.g(CommonUtils.buildLogEntry(24, 8, result));
                ((w_2) arg).a(result, null);
                return;
            case 4:
                com.android.billingclient.api.b billing = (com.android.billingclient.api.b) target;
                i_2 br = (i_2) arg;
                // The result is forwarded only when a listener is registered; otherwise only a
                // warning is logged and the result is dropped.
                if (((d0_2) billing.d.c).a_5 != null) {
                    ((d0_2) billing.d.c).a_5.c(br, null);
                } else {
                    zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            case 5:
                // Reports code -1 to the ad listener with the given ad as the source.
                AdError error = new AdError(-1, "Can't load Audience Network Dex."
                        + " Please, check that audience_network.dex is inside of assets folder.");
                ((AdListener) target).onError((Ad) arg, error);
                return;
            case 6:
                ClickDelegate delegate = (ClickDelegate) arg;
                // The pending flag is cleared before the listener runs, so a click handled inside
                // the listener can be queued again; with no listener the flag is still cleared.
                delegate.pending = false;
                View v = (View) target;
                View.OnClickListener c = delegate.listener;
                if (c != null) {
                    c.onClick(v);
                }
                return;
            case 7:
                ((Runnable) target).run();
                // The callback is optional and receives an empty string after the target action
                // finishes.
                ResultCallback callback = (ResultCallback) arg;
                if (callback != null) {
                    callback.back("");
                }
                return;
            case 8:
                RecommendLoader loader = (RecommendLoader) arg;
                // Skips work when the activity is finishing or no file was produced.
                if (!loader.activity.isFinishing() && target != null) {
                    File file = (File) target;
                    if (file.exists()) {
                        String fileName = file.getName();
                        // The suffix checks are case-sensitive, so a file named photo.PNG falls
                        // through to the video branch.
                        if (fileName.endsWith(".png")) {
                            loader.activity.mediaView.showImage(file);
                        } else if (fileName.endsWith(".gif")) {
                            loader.activity.mediaView.showGif(file);
                        } else {
                            // Anything else is played as a video.
                            MediaView mediaView = loader.activity.mediaView;
                            if (file.exists()) {
                                mediaView.videoView.setVideoPath(file.getAbsolutePath());
                                mediaView.videoView.setVisibility(View.VISIBLE);
                                mediaView.videoView.start();
                            }
                        }
                    }
                }
                return;
            case 9:
                WallpaperCropActivity activity = (WallpaperCropActivity) arg;
                // Shows progress only if this load task is still the activity's current one; a
                // superseded task changes nothing.
                if (activity.currentLoadTask == (BitmapLoadTask) target) {
                    activity.progressView.setVisibility(View.VISIBLE);
                }
                return;
            case 10:
                // The save button is enabled only when the loader has reached state 2; other
                // states leave it unchanged.
                if (((TileLoader) target).state == 2) {
                    WallpaperPickerActivity host = (WallpaperPickerActivity) arg;
                    host.setWallpaperButtonEnabled(true);
                }
                return;
            default:
                PreviewLoader preview = (PreviewLoader) target;
                if (preview.state == 2) {
                    WallpaperPickerActivity host = (WallpaperPickerActivity) arg;
                    host.setWallpaperButtonEnabled(true);
                }
        }
    }

    /**
     * Starts with a new empty queue; posts must be added to target before this task runs.
     */
    public MultiTask(EventDispatcher observer) {
        kind = 2;
        arg = observer;
        target = new PendingPostQueue(false);
    }

    /**
     * The boolean is not stored, and the argument order differs from the three-argument
     * constructor, so arg and target come first here.
     */
    public MultiTask(Object arg, Object target, int kind, boolean x) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }
}
