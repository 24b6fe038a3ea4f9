/*
 * Hosts the game's render view with an ad overlay layout stacked on top, and routes the game's ad,
 * video, rating, privacy and analytics requests to a shared SDK instance. onCreate must run first
 * because it sets the sdk and layout fields that every later method uses. Overlay show and hide
 * requests are posted to mHandler, so the view changes happen on the main thread whatever thread
 * calls them. Reward videos are a two-step flow: playVideo stores the stage and id, and the
 * callback registered in initAd later reads them to open the box.
 */
package com.garronex.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.perfectgames.mysdk.SDK;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.stages.StageMenu;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends VAndroidLauncher {
    SDK sdk;
    RelativeLayout layout;
    StageMenu stageMenu;
    int id;
    static int fail_count, pass_count, pause_count;
    public final int COUNT_2 = 0;
    public final int COUNT_3 = 1;

    final int RATE = 0;
    final int SHOW_AD = 1;
    final int HIDE_AD = 2;
    final int SHARE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 屏幕常亮
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The game view is added before the ad layout, and a RelativeLayout draws later children
        // over earlier ones, so the ad layout covers the game at full size.
        RelativeLayout mainView = new RelativeLayout(this);
        setContentView(mainView);
        mainView.addView(initializeForView(new MyGame(this)));

        layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mainView.addView(layout, params);
        sdk = SDK.getInstance();
        // The overlay layout is the container handed to the SDK, and showAds and hideAds toggle
        // its visibility.
        sdk.init(this, layout);
        sdk.initRealName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle events are forwarded after super so the SDK follows the activity's resume and
        // pause state.
        sdk.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        sdk.onPause();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, and this field is
     * set when the activity is built on the main thread, so handleMessage runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RATE:
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sevenstar.carspa"));
                    intent.setAction(Intent.ACTION_VIEW);
                    MainActivity.this.startActivity(intent);
                    break;
                case SHOW_AD:
                    // Visibility changes apply to the whole overlay layout, so everything the SDK
                    // placed in it is shown or hidden together.
                    layout.setVisibility(View.VISIBLE);
                    break;
                case HIDE_AD:
                    layout.setVisibility(View.GONE);
                    break;
                case SHARE:
                    break;
            }
        }
    };

    /**
     * Super is not called, so the default back handling does not run and the back key does nothing
     * here.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void rate() {
        sdk.rate();
    }

    @Override
    public void playVideo(int id) {
    }

    @Override
    public void gamePause(int from, int fail) {
        // A from value of 0 logs a pass, 1 a pause and 2 a fail, and each of these also requests
        // an interstitial; any other value does nothing.
        switch (from) {
            case 0:
                MobclickAgent.onEvent(this, "game_pass");
                showFullAd();
                break;
            case 1:
                MobclickAgent.onEvent(this, "pause");
                showFullAd();
                break;
            case 2:
                MobclickAgent.onEvent(this, "game_fail");
                showFullAd();
                break;
        }
    }


    /**
     * 显示插屏广告
     *
     * @return true 有广告
     */
    private boolean showFullAd() {
        return sdk.showInterAd();
    }

    @Override
    public boolean hasRewardVideo() {
        return sdk.hasRewardVideo;
    }

    @Override
    public boolean isAdOpen() {
        return sdk.isAdOpen();
    }

    @Override
    public void initAd() {
        sdk.initAd();
        // This callback reads the stageMenu and id fields at the moment it fires, so it opens the
        // box most recently stored by playVideo.
        sdk.setVideoCallback(() -> {
                    if (stageMenu != null) {
                        stageMenu.openBox(id);
                        // The toast is posted to the UI thread because the callback may fire on
                        // another thread, while openBox runs on whichever thread that is.
                        runOnUiThread(() -> {
                            // 统计解锁成功事件
                            MobclickAgent.onEvent(this, "unlock", id + "");
                            Toast.makeText(MainActivity.this, "恭喜，解锁成功！", Toast.LENGTH_LONG).show();
                        });
                    }
                }
        );
    }

    private void showMsg(String msg) {
        runOnUiThread(() ->
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void commentNow() {
    }

    @Override
    public void commentLater() {
    }

    @Override
    public boolean commentGame() {
        return sdk.showGameComment();
    }

    @Override
    public boolean isVideoAvaiable() {
        return sdk.isVideoReady();
    }

    @Override
    public boolean splashFinished() {
        return true;
    }

    @Override
    public void esc() {
        sdk.esc();
    }

    @Override
    public void playVideo(StageMenu stageMenu, int id) {
        // Both fields are stored before the reward ad starts so the video callback set in initAd
        // can find them when the reward arrives.
        this.stageMenu = stageMenu;
        this.id = id;
        sdk.showRewardAd();
    }

    @Override
    public void showAds() {
        // The overlay is shown only when isAdOpen reports true, while hideAds hides it without any
        // check.
        if (isAdOpen()) {
            mHandler.sendEmptyMessage(SHOW_AD);
        }
    }

    @Override
    public void showPrivacy(int id) {
        // A negative id such as -1 opens feedback, and any id from 0 upward, such as 0, is passed
        // on to the privacy screen.
        if (id < 0) {
            sdk.showFeedback();
        } else {
            sdk.showPrivacy(id);
        }
    }

    @Override
    public void hideAds() {
        mHandler.sendEmptyMessage(HIDE_AD);
    }

    @Override
    public void changeBannerPosition(boolean arg0) {
        sdk.changeBannerPosition(arg0);
    }

}
