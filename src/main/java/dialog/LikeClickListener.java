/*
 * Toggles the like state of the activity's theme. It keeps the activity's flag and count in step,
 * updates the icon and count text, then stores both values under the theme name.
 */
package dialog;

import android.view.View;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

import likes.ThemeLikeStore;
import model.ThemeData;

/** Likes or unlikes the theme: count up or down by one, icon, text and store. */
public class LikeClickListener implements View.OnClickListener {
    public final ThemeDownloadActivity activity;
    public final int kind;

    public LikeClickListener(ThemeDownloadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ThemeData data = activity.themeData;
        // If liked was false and the count was 10, liked becomes true and the count becomes 11; a
        // second click restores false and 10.
        data.liked = !data.liked;
        activity.isLiked = data.liked;
        activity.themeLikeNum += data.liked ? 1 : -1;
        activity.likeIcon.setImageResource(data.liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        activity.likeCountText.setText(activity.themeLikeNum + "");
        // The count is written before the flag, and each under its own key in ThemeLikeStore.
        ThemeLikeStore.setThemeLikeNum(activity, activity.themeLikeNum, data.themeName);
        ThemeLikeStore.setThemeIsLike(activity, data.liked, data.themeName);
    }
}
