package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK, which no registry serves: it only logs the calls.
 */
public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void reportError(Context context, String error) {
        Log.d(TAG, "reportError " + error);
    }
}
