/*
 * Turns a tap on a local theme into a WallpaperSetActivity launch, passing the theme's preview
 * image as a file Uri in the intent data.
 */
package wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

import model.ThemeData;

/** Opens the set screen with the theme's wallpaper file. */
public class LocalItemClickListener implements AdapterView.OnItemClickListener {
    public final WallpaperLocalView view;

    public LocalItemClickListener(WallpaperLocalView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter's items must be ThemeData, as LocalWallpaperAdapter returns; any other type
        // throws ClassCastException.
        ThemeData theme = (ThemeData) parent.getItemAtPosition(position);
        Intent intent = new Intent(view.activity, WallpaperSetActivity.class);
        intent.setData(Uri.fromFile(new File(theme.previewPath)));
        view.activity.startActivity(intent);
    }
}
