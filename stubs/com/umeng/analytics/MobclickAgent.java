package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not served by any registry: it logs each event.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i(TAG, event + " " + label);
    }
}
