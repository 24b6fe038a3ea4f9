/*
 * Builds the app-wide SDK object when the process starts and configures it before any activity
 * runs. It supplies two ad id sets and names MainActivity as the SDK's target activity.
 */
package com.garronex.game;

import androidx.multidex.MultiDexApplication;

import com.perfectgames.mysdk.SDK;

public class MyApplication extends MultiDexApplication {


    private final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    private final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
    private final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";
    private final String GDT_INTER_ID = "YOUR_GDT_INTER_ID";
    private final String GDT_REWARD_ID = "YOUR_GDT_REWARD_ID";

    private final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    private final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";
    private final String CSJ_BANNER_ID = "YOUR_CSJ_BANNER_ID";
    private final String CSJ_INTER_ID = "YOUR_CSJ_INTER_ID";
    private final String CSJ_REWARD_ID = "YOUR_CSJ_REWARD_ID";

    /**
     * Static, so this one instance outlives each activity and can be read through the class.
     */
    public static SDK mSdk;

    @Override
    public void onCreate() {
        super.onCreate();

        mSdk = new SDK(this);
        // 设置穿山甲和广点通的广告配置
        mSdk.setAdConfig(
                new String[]{
                        CSJ_APP_ID,
                        CSJ_SPLASH_ID,
                        CSJ_BANNER_ID,
                        CSJ_INTER_ID,
                        CSJ_REWARD_ID}
                , new String[]{
                        GDT_APP_ID,
                        GDT_SPLASH_ID,
                        GDT_BANNER_ID,
                        GDT_INTER_ID,
                        GDT_REWARD_ID
                });
        // The fully qualified class name must match MainActivity's package and class name exactly.
        SDK.TARGET_ACTIVITY = "com.garronex.game.MainActivity";
    }

}
