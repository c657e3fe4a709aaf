/*
 * Backs the local tab's grid with the view's localWallpapers list, which it reads fresh on every
 * call. Each cell is tied to its theme by its tag and shows the theme's preview file through
 * Glide.
 */
package wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrovan.theme.store.WallpaperLocalView;

import java.io.File;

import model.ThemeData;

/** The installed themes' wallpapers of the local tab. */
public class LocalWallpaperAdapter extends BaseAdapter {
    public final WallpaperLocalView view;

    public LocalWallpaperAdapter(WallpaperLocalView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before the list is loaded.
        return view.localWallpapers == null ? 0 : view.localWallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return view.localWallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; new cells take the shared look from newCell.
        ImageView cell = convertView != null ? (ImageView) convertView : WallpaperListAdapter.newCell(view.activity);
        ThemeData theme = (ThemeData) getItem(position);
        cell.setTag(theme);
        // The placeholder shows until the file loads; Glide drops the earlier request on a
        // recycled cell when a new one starts.
        Glide.with(view.activity).load(new File(theme.previewPath)).placeholder(view.placeholderDrawable).into(cell);
        return cell;
    }
}
