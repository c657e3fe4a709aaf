/*
 * RecyclerView adapter over WallpaperInfo items. Each cell is created once with its click
 * listener, and binding only updates the cell's tag, so a tap always sends the wallpaper bound to
 * that cell at that moment. The destination screen is chosen at tap time from a static flag.
 */
package wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.util.ArrayList;

import model.WallpaperInfo;

/** The latest wallpapers; a tap opens the cropper or the set screen with the wallpaper. */
public class WallpaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * The reference is final but the list's contents can change; a change shows only after a
     * notify call.
     */
    public final ArrayList wallpapers;

    public WallpaperListAdapter(Activity activity, ArrayList wallpapers) {
        this.activity = activity;
        this.wallpapers = wallpapers;
    }

    /** A wallpaper cell: grey until its image is loaded. */
    public static ImageView newCell(Context context) {
        ImageView cell = new ImageView(context);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 160dp keeps a grey cell visible before its image loads; at density 2 that is 320px.
        cell.setMinimumHeight((int) (160 * context.getResources().getDisplayMetrics().density));
        cell.setBackgroundColor(Color.GRAY);
        return cell;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = newCell(activity);
        cell.setOnClickListener(v -> {
            // useCropper is read on each tap, so a change applies at once to cells already on
            // screen.
            Intent intent = new Intent(activity, WallpaperTabActivity.useCropper ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
            // Sends the WallpaperInfo that onBindViewHolder put in the tag.
            intent.putExtra("wallpaper_data", (WallpaperInfo) v.getTag());
            // The result comes back to the activity under request code 1.
            activity.startActivityForResult(intent, 1);
        });
        // ViewHolder is abstract, so an empty anonymous subclass wraps the cell.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperInfo info = (WallpaperInfo) wallpapers.get(position);
        holder.itemView.setTag(info);
        Glide.with(activity).load(info.url).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
