/*
 * Shows a grid of the latest themes as a tab page. The constructor inflates the layout. onCreate
 * finds the grid and loading view, starts a background load, and binds a LatestThemeAdapter marked
 * as latest to the shared themes list. update reloads and refreshes that adapter.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.welrovan.oreo.R;

import java.util.ArrayList;

import app.task.BackgroundTask;
import app.task.CompletionCallback;
import common.CommonUtils;
import tasks.TaskRunner;
import themelist.LatestThemeAdapter;

public class ThemeLatestView extends TabView {
    public static final int INITIAL_STATE = 0;
    public final Activity context;
    public final ArrayList themes = new ArrayList();
    public LatestThemeAdapter themeAdapter;
    public GridView themeGrid;
    public View loadingView;
    public int themeCounter = 0;

    public ThemeLatestView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void loadLatestThemes() {
        final ArrayList arrayList = new ArrayList();
        // Each load gets a fresh list, shared by the background task and its completion callback.
        TaskRunner.run(new BackgroundTask(this, arrayList, 5, false), new CompletionCallback(6, this, arrayList));
    }

    @Override
    public final void onCreate() {
        this.themeGrid = (GridView) findViewById(R.id.grid_view);
        this.loadingView = findViewById(R.id.progress_loading);
        loadLatestThemes();
        this.themeAdapter = new LatestThemeAdapter(this.context, this.themes);
        this.themeAdapter.isLatest = true;
        this.themeGrid.setNumColumns(this.context.getResources().getInteger(R.integer.theme_grid_columns_online));
        this.themeGrid.setAdapter(this.themeAdapter);
    }

    @Override
    public final void onDestroy() {
        if (this.themeAdapter != null) {
            // Clearing the adapter's context and listener drops its references to the activity.
            this.themeAdapter.context = null;
            this.themeAdapter.listener = null;
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void update() {
        // The toast shows only when nothing is loaded yet and there is no network; the reload is
        // attempted either way.
        if (CommonUtils.isListEmpty(this.themes) && !CommonUtils.isNetworkConnected()) {
            CommonUtils.makeToastWithText(this.context, Toast.LENGTH_SHORT, "Network is not available, please check").show();
        }
        loadLatestThemes();
        if (this.themeAdapter != null) {
            this.themeAdapter.notifyDataSetChanged();
        }
    }

    public ThemeLatestView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        LayoutInflater.from(this.context).inflate(R.layout.theme_latest_view, this, true);
    }
}
