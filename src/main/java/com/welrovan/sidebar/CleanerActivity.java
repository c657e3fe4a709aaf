/*
 * An activity that keeps a BaseAdapter field for its list.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.widget.BaseAdapter;

/** The cleaner screen; its adapter lists the installed apps. */
public class CleanerActivity extends Activity {
    public BaseAdapter mInstallAdapter;
}
