/*
 * Wraps a click listener so that repeated taps collapse into one. The first tap sets pending and
 * posts a MultiTask to the view. Later taps are ignored until pending is cleared.
 */
package com.material.widget;

import android.view.View;

import app.task.MultiTask;

/** Passes clicks on to the listener one at a time: taps while one is pending are dropped. */
public class ClickDelegate implements View.OnClickListener {
    public final View.OnClickListener listener;
    public boolean pending;

    public ClickDelegate(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (!pending) {
            pending = true;
            view.post(new MultiTask(6, view, this));
        }
    }
}
