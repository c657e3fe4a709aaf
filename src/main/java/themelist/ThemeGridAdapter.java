/*
 * Reuses the latest-themes adapter for a category screen, and adds a way to drop its inherited
 * references to that screen.
 */
package themelist;

import com.welrovan.theme.store.ThemeEachCategoryActivity;

import java.util.ArrayList;

/** The themes of a category. */
public class ThemeGridAdapter extends LatestThemeAdapter {

    public ThemeGridAdapter(ThemeEachCategoryActivity activity, ArrayList themes) {
        super(activity, themes);
    }

    /** Lets go of the screen. */
    public void release() {
        context = null;
        listener = null;
    }
}
