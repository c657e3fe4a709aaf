/*
 * Stores only the cleaner activity it was created with.
 */
package com.welrovan.sidebar;

/** A cleaner job; ActionTask kind 2 refreshes its activity's list. */
public class CleanerTask {
    public final CleanerActivity activity;

    public CleanerTask(CleanerActivity activity) {
        this.activity = activity;
    }
}
