/*
 * Gives every cell the same inset on all four sides. The insets of neighbouring cells add up, so
 * the gaps between cells are twice the outer margin.
 */
package wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.WallpaperLatestView;

/** Even space around the cells of the latest wallpapers. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public GridSpacingDecoration(WallpaperLatestView view) {
        // 4dp in pixels, fixed at construction: at density 3 it is 12px, which puts neighbouring
        // cells 24px apart.
        space = (int) (4 * view.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
