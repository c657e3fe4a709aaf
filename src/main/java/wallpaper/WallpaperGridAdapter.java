/*
 * BaseAdapter over a raw list of WallpaperInfo for a category grid. It reuses the shared cell
 * style and loads each URL with Glide, and its list can be swapped for an empty one.
 */
package wallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.WallpaperInfo;

/** The wallpapers of a category; each cell's tag is its WallpaperInfo. */
public class WallpaperGridAdapter extends BaseAdapter {
    public final Activity activity;
    public ArrayList wallpapers;

    public WallpaperGridAdapter(Activity activity, ArrayList wallpapers) {
        this.activity = activity;
        this.wallpapers = wallpapers;
    }

    /** Lets go of the list. */
    public void release() {
        // Swaps in a new empty list instead of clearing the old one, so the caller's list is left
        // as it was, then makes the grid redraw with no cells.
        wallpapers = new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, keeping its size and colour.
        ImageView cell = convertView != null ? (ImageView) convertView : WallpaperListAdapter.newCell(activity);
        // The list is raw, so each item must be a WallpaperInfo or the cast fails.
        WallpaperInfo info = (WallpaperInfo) wallpapers.get(position);
        cell.setTag(info);
        Glide.with(activity).load(info.url).into(cell);
        return cell;
    }
}
