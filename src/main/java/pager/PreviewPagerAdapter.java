/*
 * A ViewPager adapter that makes one ImageView per entry of a bitmap list and rebuilds every page
 * when notified. PreviewLoadListener fills entries as previews arrive and then calls
 * notifyDataSetChanged.
 */
package pager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.welrovan.theme.store.ThemeDownloadActivity;

import java.util.ArrayList;

/** One page for each preview; a preview still loading is a grey page. */
public class PreviewPagerAdapter extends PagerAdapter {
    public final ThemeDownloadActivity activity;
    /**
     * A raw list whose entries are cast to Bitmap; a null entry leaves only the grey background.
     */
    public final ArrayList previews;

    public PreviewPagerAdapter(ThemeDownloadActivity activity, ArrayList previews) {
        this.activity = activity;
        this.previews = previews;
    }

    @Override
    public int getCount() {
        return previews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        // The grey background shows wherever the bitmap is null or does not cover the page.
        page.setBackgroundColor(Color.LTGRAY);
        page.setImageBitmap((Bitmap) previews.get(position));
        // The page is added here and removed in destroyItem; the page view itself serves as the
        // key object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view, so identity is the test.
        return view == object;
    }

    /** Pages are made again when a preview arrives. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page get destroyed and built again on each
        // notifyDataSetChanged, so a newly arrived bitmap appears.
        return POSITION_NONE;
    }
}
