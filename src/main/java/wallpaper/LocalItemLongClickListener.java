/*
 * On a long press, asks the system to uninstall the theme's package through an ACTION_DELETE
 * intent with a package: Uri.
 */
package wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

import model.ThemeData;

/** Offers to uninstall the theme. */
public class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView view;

    public LocalItemLongClickListener(WallpaperLocalView view) {
        this.view = view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        ThemeData theme = (ThemeData) parent.getItemAtPosition(position);
        view.activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + theme.packageName)));
        // Returning true consumes the long press, so the item's click is not delivered as well.
        return true;
    }
}
