/*
 * Shows a wallpaper in a crop view and lets the user choose a crop mode before setting it.
 * onCreate works out the screen size and then takes the image from one of two sources. A local
 * image comes from the intent's data Uri and is decoded into sourceBitmap, downsampled on
 * low-memory devices. An online image comes from a serialized WallpaperInfo extra, and its url is
 * loaded through Glide into ImageTarget and WallpaperLoadCallback. onCreate then picks the crop
 * aspect ratio from the image's shape and hands the radio group, set, back and refresh controls to
 * listener objects built with this activity. scaleBitmap resizes a bitmap so its height equals the
 * screen height, and onDestroy recycles sourceBitmap.
 */
package com.welrovan.theme.store;

import actions.WallpaperSetClickListener;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.welrovan.cropper.CropImageView;
import com.welrovan.cropper.cropwindow.CropOverlayView;
import com.welrovan.oreo.R;
import com.umeng.analytics.MobclickAgent;

import common.CommonUtils;

import refresh.RefreshClickListener;

import loader.CropLoader;

import device.DeviceConfig;

import listener.CheckedChangeListener;

import wallpaper.NavClickListener;
import wallpaper.WallpaperLoadCallback;

import model.WallpaperInfo;

import target.ImageTarget;

import ui.WindowUtils;

import utils.ThemeUtils;

/** 壁纸剪切界面 */
public class WallpaperCropperActivity extends Activity {

  public boolean isWinnerLauncher;
  public WallpaperManager wallpaperManager;

  public View wallpaperInfoLayout;
  public CropImageView cropImageView;

  public Uri imageUri;
  public String imagePath;
  public Bitmap sourceBitmap = null;
  public Bitmap croppedBitmap;

  public RadioButton staticScrollTypeButton;
  public RadioButton scrollTypeButton;
  public RadioGroup radioGroup;
  public CropLoader cropLoader;
  public WallpaperInfo wallpaperData;

  public final CheckedChangeListener
      onCheckedChangeListener = new CheckedChangeListener(this, 1);
  public final WallpaperSetClickListener
      setWallpaperClickListener = new WallpaperSetClickListener(this, 8);
  public final NavClickListener backClickListener = new NavClickListener(this, 1);
  public final RefreshClickListener freshClickListener = new RefreshClickListener(this, 10);

  /**
   * Returns null for null input; otherwise scales both sides by the same factor so the aspect
   * ratio is kept.
   */
  public final Bitmap scaleBitmap(Bitmap sbpCopy) {
    if (sbpCopy == null) {
      return null;
    }

    float sbpHeight = sbpCopy.getHeight();
    int displayHeight = DeviceConfig.screenHeight;
    // Factor that maps the bitmap height onto the screen height, e.g. a 3840-pixel-tall bitmap on
    // a 1920-pixel screen gives 2.0.
    float ratio = (1.0f * sbpHeight) / displayHeight;

    String brand = Build.BRAND;

    if (isWinnerLauncher) {
      if ((brand.equalsIgnoreCase("huawei")) || (brand.equalsIgnoreCase("honor")))
        Bitmap.createScaledBitmap(sbpCopy, DeviceConfig.screenWidth,
            (int)(sbpCopy.getHeight() / ratio), false);
    }

    // Dividing both sides by the ratio keeps the proportions: with ratio 2.0, a 2160x3840 bitmap
    // becomes 1080x1920. Width is rounded and height is truncated.
    sbpCopy = Bitmap.createScaledBitmap(sbpCopy,
        Math.round(sbpCopy.getWidth() / ratio), (int)(sbpCopy.getHeight() / ratio), false);

    return sbpCopy;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.play_wallpaper_cropper_activity);

    // The crop layout and the screen-size maths below assume portrait, so the orientation is
    // locked before any sizes are read.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    DeviceConfig.init(this);

    // Falls back to the default display's metrics when DeviceConfig leaves either dimension at
    // zero, and overwrites each one only with a positive value.
    if (DeviceConfig.screenWidth == 0 || DeviceConfig.screenHeight == 0) {
      WindowManager wm = getWindowManager();
      if (wm != null) {
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        DisplayMetrics me = new DisplayMetrics();
        display.getMetrics(me);

        if (me.widthPixels > 0) {
          DeviceConfig.screenWidth = me.widthPixels;
        }
        if (me.heightPixels > 0) {
          DeviceConfig.screenHeight = me.heightPixels;
        }
      }
    }

    // 由应用绘制状态栏背景
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      WindowUtils.setupStatusBar(window);
    }

    wallpaperManager = WallpaperManager.getInstance(this);
    cropImageView = (CropImageView) findViewById(R.id.CropImageView);
    ImageView closeButton = (ImageView) findViewById(R.id.back);
    ImageView refreshButton = (ImageView) findViewById(R.id.fresh);
    TextView cropStatus = (TextView) findViewById(R.id.tv_set_wallpager_back);
    wallpaperInfoLayout = findViewById(R.id.wallpaper_info);
    // The info layout uses the navigation listener with code 0, while the back controls below
    // share the instance built with code 1.
    wallpaperInfoLayout.setOnClickListener(new NavClickListener(this, 0));

    cropLoader = new CropLoader(this, 2);
    // A null data Uri skips the local decode, leaving sourceBitmap null so that only the online
    // path further down can supply an image.
    imageUri = getIntent().getData();

    wallpaperData = (WallpaperInfo) getIntent().getSerializableExtra("wallpaper_data");

    // 获取要显示的图片路径
    if (imageUri != null) {
      try {
        if (TextUtils.equals(Build.BRAND, "Xiaomi"))
          imagePath = ThemeUtils.getPathFromUriXiaomi(this, imageUri);
        else
          imagePath = ThemeUtils.getPathFromUri(this, imageUri);

        // Bounds-only decode first, so the sample size can be computed without allocating pixels.
        if (DeviceConfig.totalMemory < 1000000) {// 低于该值时按屏幕尺寸缩小采样
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(imagePath, options);
          int height = options.outHeight;
          int width = options.outWidth;

          // Integer division per side, keeping the larger factor: a 4000x3000 image on a 1080x1920
          // screen gives max(3, 1) = 3, and BitmapFactory rounds that down to a power of two. One
          // side just over the screen size, such as a width of 1200, still yields 1.
          if (width > DeviceConfig.screenWidth || height > DeviceConfig.screenHeight) {
            options.inSampleSize = Math.max(width / DeviceConfig.screenWidth, height
                / DeviceConfig.screenHeight);
          } else {
            options.inSampleSize = 1;
          }
          options.inJustDecodeBounds = false;
          sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
        } else {
          sourceBitmap = BitmapFactory.decodeFile(imagePath);
        }
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
        System.gc();
        finish();
      } catch (Exception e) {
        e.printStackTrace();
        finish();
      }
      if (sourceBitmap == null)
        CommonUtils.makeToast(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();

      croppedBitmap = sourceBitmap;
      cropImageView.setImageBitmap(croppedBitmap);
    }

    // Only this package name turns on the extra Glide request and the brand check in scaleBitmap.
    isWinnerLauncher = "com.winner.launcher".equals(getPackageName());

    CropOverlayView _cropOverlay = cropImageView.cropOverlayView;

    // The crop window is rebuilt only if it already exists, so the fixed-ratio setting takes
    // effect on the visible window at once.
    _cropOverlay.fixedAspectRatio = true;
    if (_cropOverlay.cropWindowInitialized) {
      _cropOverlay.initCropWindow(_cropOverlay.imageRect);
      _cropOverlay.invalidate();
    }

    int _width = DeviceConfig.screenWidth;
    int _height = DeviceConfig.screenHeight;

    // Zero size is reported to analytics and the screen is finished, but the remaining setup still
    // runs in this call.
    if (_width == 0 || _height == 0) {
      MobclickAgent.reportError(this, "WallpaperCropper_width_height == 0 " + _width + " " + _height);
      finish();
      CommonUtils.makeToast(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
    }

    // Default crop is two screens wide by one screen tall, the shape of a scrolling wallpaper.
    cropImageView.setAspectRatio(2 * _width, _height);

    _cropOverlay = cropImageView.cropOverlayView;
    _cropOverlay.guidelines = 0;
    if (_cropOverlay.cropWindowInitialized) {
      _cropOverlay.initCropWindow(_cropOverlay.imageRect);
      _cropOverlay.invalidate();
    }

    radioGroup = (RadioGroup) findViewById(R.id.croppertype);
    RadioButton staticTypeButton = (RadioButton) findViewById(R.id.static_type);
    scrollTypeButton = (RadioButton) findViewById(R.id.scroll_type);
    staticScrollTypeButton = (RadioButton) findViewById(R.id.static_scroll_type);

    // Images narrower than 2:3 get the static-scroll mode with a crop 1.1 screens wide; others get
    // the two-screen scroll mode. For example, 1080x1920 (0.5625) selects static scroll and
    // 1920x1080 selects scroll. With no bitmap, no button is checked here.
    if (sourceBitmap != null) {
      float bw = sourceBitmap.getWidth();
      float h = sourceBitmap.getHeight();

      if ((bw / h) < 0.667f) {
        staticScrollTypeButton.setChecked(true);
        cropImageView.setAspectRatio((int)(1.1f * _width), _height);
      } else {
        scrollTypeButton.setChecked(true);
        cropImageView.setAspectRatio(2 * _width, _height);
      }
    }

    // Attached after the programmatic setChecked above, so the initial selection is not delivered
    // to the listener.
    radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

    Button setWallpaperButton = (Button) findViewById(R.id.wallpaperset);
    setWallpaperButton.setOnClickListener(setWallpaperClickListener);

    closeButton.setOnClickListener(backClickListener);
    cropStatus.setOnClickListener(backClickListener);
    refreshButton.setOnClickListener(freshClickListener);

    // 加载在线壁纸图片
    if (wallpaperData != null) {

      if (isWinnerLauncher) {
        RequestBuilder requestBuilder =
            Glide.with(this).load(wallpaperData.url);
        requestBuilder.into(new ImageTarget(this));
      }

      ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
      progressBar.setVisibility(View.VISIBLE);
      RequestBuilder preview =
          Glide.with(this).load(wallpaperData.url)
              .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
      preview.into(new WallpaperLoadCallback(this));
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    if (getActionBar() != null) {
      ActionBar actionBar = getActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(false);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // croppedBitmap points at this same bitmap after onCreate; the isRecycled check keeps a bitmap
    // that is already recycled from being recycled again.
    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
      sourceBitmap.recycle();
      sourceBitmap = null;
    }
    System.gc();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Treats the action bar's up arrow like the system back key, and still passes the item to
    // super.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Analytics pause and resume calls are made in matching lifecycle methods so that session
    // timing stays balanced.
    MobclickAgent.onPause(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
