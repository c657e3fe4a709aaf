/*
 * A Glide target for one preview. On load it scales the bitmap to the page height while keeping
 * its aspect ratio, stores it at its index in the activity's previewViews and notifies the pager
 * adapter so that slot is rebuilt. The list must already hold an entry at index, since set
 * replaces and does not append.
 */
package themelist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.theme.store.ThemeDownloadActivity;

import pager.PreviewPagerAdapter;

/** Puts a loaded preview, scaled to the page height, at its index of the pager. */
public class PreviewLoadListener extends CustomTarget<Drawable> {
    public final ThemeDownloadActivity activity;
    public final int index;
    public final PreviewPagerAdapter adapter;
    public final int pageHeight;
    public final int widthPixels;
    public final ViewPager viewPager;

    public PreviewLoadListener(ThemeDownloadActivity activity, int index, PreviewPagerAdapter adapter,
            int pageHeight, int widthPixels, ViewPager viewPager) {
        this.activity = activity;
        this.index = index;
        this.adapter = adapter;
        this.pageHeight = pageHeight;
        this.widthPixels = widthPixels;
        this.viewPager = viewPager;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The cast assumes the loaded drawable is a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
        // Width is multiplied before dividing, so a 1080 by 1920 bitmap with pageHeight 960 gives
        // 1080 * 960 / 1920 = 540.
        int width = bitmap.getWidth() * pageHeight / bitmap.getHeight();
        activity.previewViews.set(index, Bitmap.createScaledBitmap(bitmap, width, pageHeight, true));
        // PreviewPagerAdapter returns POSITION_NONE, so this call rebuilds the pages and the new
        // bitmap shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
