/*
 * Loads the image behind the launching intent's data Uri, shows it, and on a click hands it to
 * WallpaperManager as the system wallpaper. The bitmap field links the two steps. show stores
 * whatever was decoded, null included, and onClick does nothing while it is null. A successful set
 * reports RESULT_OK and closes the screen; a failure keeps the screen open.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.oreo.R;

import java.io.InputStream;

import common.CommonUtils;

/** Shows the image of the data Uri and sets it as the system wallpaper. */
public class WallpaperSetActivity extends Activity implements View.OnClickListener {
    public ImageView imageView;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set_activity);
        imageView = (ImageView) findViewById(R.id.wallpaper_image);
        findViewById(R.id.set_wallpaper).setOnClickListener(this);
        Uri uri = getIntent().getData();
        Bitmap decoded = null;
        // Any failure to open or decode falls to the catch and leaves decoded null, and
        // try-with-resources closes the stream either way. decodeStream also returns null for data
        // it cannot read.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        show(decoded);
    }

    public void show(Bitmap loaded) {
        bitmap = loaded;
        if (loaded == null) {
            CommonUtils.makeToast(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
        } else {
            imageView.setImageBitmap(loaded);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap before a load, or after a failed one, does nothing.
        if (bitmap == null) return;
        try {
            // setBitmap can throw IOException; the screen then stays open with an error toast and
            // no result set.
            WallpaperManager.getInstance(this).setBitmap(bitmap);
            CommonUtils.makeToast(getApplicationContext(), R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.makeToast(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
        }
    }
}
