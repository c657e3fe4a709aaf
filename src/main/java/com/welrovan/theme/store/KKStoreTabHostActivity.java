/*
 * Builds a TabHost from the TabView children of its layout's tab content and relays the activity's
 * life cycle to every tab. Each tab gets onCreate as it is added and onStart once all tabs are
 * added. Results and destruction go to all tabs in list order. Tab tags come from each view's tag,
 * so every TabView in the layout needs a String tag and an id.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.HashSet;

/** The store's start screen: one tab for each TabView of its layout. */
public class KKStoreTabHostActivity extends Activity implements TabHost.OnTabChangeListener {
    /**
     * Computed once, when the class loads.
     */
    public static final String sdcardRoot = Environment.getExternalStorageDirectory().getPath();
    /** The folder downloaded particle wallpapers are kept in. */
    public static final String downloadPath = sdcardRoot + "/.ThemePlay/download";
    public static final String downloadDir = downloadPath;
    /** The store category whose wallpapers come first; nothing sets it yet. */
    public static String currentCategory;

    public final ArrayList<TabView> tabs = new ArrayList<>();
    /**
     * Tags of the tabs shown at least once, so that a tab's first visit does not count as a
     * return.
     */
    public final HashSet<String> shownTabs = new HashSet<>();
    public TabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_store_tab_host_activity);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab when the TabHost is found by id rather than supplied by a
        // TabActivity.
        tabHost.setup();
        ViewGroup content = tabHost.getTabContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            TabView tab = (TabView) content.getChildAt(i);
            tabs.add(tab);
            tab.onCreate();
            String label = (String) tab.getTag();
            tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(tab.getId()));
        }
        for (TabView tab : tabs) {
            // Starting the tabs after the loop means every tab is created and added before any tab
            // starts.
            tab.onStart();
        }
        // The starting tab is marked as seen, so coming back to it later counts as a return.
        shownTabs.add(tabHost.getCurrentTabTag());
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String tag) {
        // add returns false for a tag already in the set, so update runs only on the second and
        // later visits. For example, starting on A and opening B does nothing, and going back to A
        // updates A. The index matches the tabs list because the tabs were added in that order.
        if (!shownTabs.add(tag)) {
            tabs.get(tabHost.getCurrentTab()).update();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (TabView tab : tabs) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (TabView tab : tabs) {
            tab.onDestroy();
        }
    }
}
