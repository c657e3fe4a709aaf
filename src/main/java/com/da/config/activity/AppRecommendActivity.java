/*
 * An activity whose only state is a MediaView field.
 */
package com.da.config.activity;

import android.app.Activity;

import com.da.config.view.MediaView;

/** Shows a recommended app's picture, animation or video. */
public class AppRecommendActivity extends Activity {
    public MediaView mediaView;
}
