/*
 * A grid adapter over ThemeData. Each cell gets the theme's name and a Glide load of its
 * previewUrl. A tap sends the cell's theme as the "theme_data" extra to ThemeDownloadActivity. One
 * shared click listener finds the theme through the view tag, so each bind must set the tag before
 * a tap can act on it. isLatest is not read here.
 */
package themelist;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

import java.util.ArrayList;

import model.ThemeData;

/** The themes of a grid: each cell shows a theme's first preview and its name; a tap opens the theme. */
public class LatestThemeAdapter extends BaseAdapter {
    public final ArrayList<ThemeData> themes;
    public Activity context;
    public View.OnClickListener listener;
    public boolean isLatest;

    /**
     * The list is raw and is assumed to hold only ThemeData, since getView reads it as such.
     */
    public LatestThemeAdapter(Activity context, ArrayList themes) {
        this.context = context;
        this.themes = themes;
        // A single listener serves every cell, so it must read the theme from the tapped view, not
        // capture one.
        this.listener = v -> this.context.startActivity(
                new Intent(this.context, ThemeDownloadActivity.class).putExtra("theme_data", (ThemeData) v.getTag()));
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled cells skip inflation and are then rebound below.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_latest_item, parent, false);
        }
        ThemeData theme = themes.get(position);
        // The tag is reset on every bind, because a recycled cell would otherwise open its
        // previous theme.
        view.setTag(theme);
        view.setOnClickListener(listener);
        ((TextView) view.findViewById(R.id.theme_name)).setText(theme.themeName);
        // Glide.with(view) ties the request to the view, so a new load into a recycled ImageView
        // replaces the old one.
        Glide.with(view).load(theme.previewUrl).into((ImageView) view.findViewById(R.id.theme_preview));
        return view;
    }
}
