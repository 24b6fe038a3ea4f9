package com.perfectgames.mysdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the ad / rating / real-name / privacy SDK, which is not served by any registry.
 * It shows no ads: it keeps what it is given, logs each request, treats a reward video as
 * watched at once and answers every interstitial and comment request with false.
 */
public class SDK {
    private static final String TAG = "SDK";
    public static String TARGET_ACTIVITY;
    private static SDK instance;

    public boolean hasRewardVideo = true;
    private final Application application;
    private String[] csj, gdt;
    private Activity activity;
    private ViewGroup adLayout;
    private Runnable videoCallback;

    public SDK(Application application) {
        this.application = application;
        instance = this;
    }

    public static SDK getInstance() {
        return instance;
    }

    public void setAdConfig(String[] csj, String[] gdt) {
        this.csj = csj;
        this.gdt = gdt;
        Log.i(TAG, "setAdConfig " + String.join(",", csj) + " " + String.join(",", gdt));
    }

    public void init(Activity activity, ViewGroup adLayout) {
        this.activity = activity;
        this.adLayout = adLayout;
        Log.i(TAG, "init " + activity.getClass().getName() + " " + adLayout.getClass().getSimpleName()
                + " for " + TARGET_ACTIVITY + " in " + application.getPackageName());
    }

    public void initRealName() {
        Log.i(TAG, "initRealName");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void rate() {
        Log.i(TAG, "rate");
    }

    public boolean isAdOpen() {
        return csj != null && gdt != null && csj.length > 0 && gdt.length > 0;
    }

    public void initAd() {
        Log.i(TAG, "initAd");
    }

    public boolean showInterAd() {
        Log.i(TAG, "showInterAd");
        return false;
    }

    public void setVideoCallback(Runnable videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void showRewardAd() {
        Log.i(TAG, "showRewardAd");
        if (videoCallback != null) {
            videoCallback.run();
        }
    }

    public boolean isVideoReady() {
        return hasRewardVideo;
    }

    public boolean showGameComment() {
        Log.i(TAG, "showGameComment");
        return false;
    }

    public void showFeedback() {
        Log.i(TAG, "showFeedback");
    }

    public void showPrivacy(int id) {
        Log.i(TAG, "showPrivacy " + id);
    }

    public void changeBannerPosition(boolean top) {
        Log.i(TAG, "changeBannerPosition " + top + " " + adLayout);
    }

    public void esc() {
        Log.i(TAG, "esc");
        activity.finish();
    }
}
