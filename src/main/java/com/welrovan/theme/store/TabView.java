/*
 * Base class of the store tabs. Subclasses must supply onCreate and onDestroy; onStart, update and
 * onActivityResult do nothing unless overridden. The activity calls onCreate and then onStart,
 * calls update on returns to a tab, passes on results, and ends with onDestroy.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** One tab of the store. KKStoreTabHostActivity drives its life cycle. */
public abstract class TabView extends FrameLayout {

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void onCreate();

    public abstract void onDestroy();

    public void onStart() {
    }

    /** Called when the tab is shown again. */
    public void update() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
