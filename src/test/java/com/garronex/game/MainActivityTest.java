/*
 * Exercises MainActivity under Robolectric, each test starting from a fresh activity already
 * brought to the resumed state. Calls to the SDK show up as log lines tagged "SDK" and analytics
 * events as lines tagged "MobclickAgent", so most checks read those logs back in order. Work the
 * activity posts to the main looper runs only when idle() is called, which is why several checks
 * look at a state both before and after idling.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.perfectgames.mysdk.SDK;
import com.velrotra.slime.stages.StageMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The Android side: the real MainActivity started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller can step the activity further through its lifecycle, as pause() does later;
     * activity is the instance it built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() drives create, start, resume and visible, so by the time a test body runs, the
        // SDK has already logged init, initRealName and onResume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns just the message text of each line logged under tag, oldest first; ShadowLog keeps
     * lines across calls until ShadowLog.clear().
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Runs every task queued on the main looper, such as Runnables the activity posts to a
     * Handler; until this runs, those posts stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Application and SDK, full screen, game view under the ad layout, SDK lifecycle, Back. */
    @Test
    public void startBuildsWindowAndWiresSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(SDK.getInstance(), MyApplication.mSdk);
        assertEquals(MainActivity.class.getName(), SDK.TARGET_ACTIVITY);
        // The ad configuration is the first SDK line, ahead of init, and only its prefix is
        // compared.
        assertTrue(logs("SDK").get(0).startsWith("setAdConfig YOUR_CSJ_APP_ID,"));

        // Each flag is tested with a bitwise AND because flags packs many window options into one
        // int.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // The content view holds one layout with exactly two children. The GLSurfaceView comes
        // first, so it is drawn underneath, and the ad layout comes second, stretched over the
        // whole window.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup main = (ViewGroup) content.getChildAt(0);
        assertEquals(2, main.getChildCount());
        assertTrue(main.getChildAt(0) instanceof GLSurfaceView);
        assertSame(activity.layout, main.getChildAt(1));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.layout.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);

        // Entries 1 to 3 fix the startup order: init with the activity and its ad layout, then
        // initRealName, then onResume from setup(). Pausing then appends onPause as entry 4.
        assertEquals(List.of("init com.garronex.game.MainActivity RelativeLayout for com.garronex.game.MainActivity"
                        + " in com.garronex.game", "initRealName", "onResume"),
                logs("SDK").subList(1, 4));
        controller.pause();
        assertEquals("onPause", logs("SDK").get(4));

        // Back is consumed by the activity and does not finish it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    /** The banner layout shows (only with ads open) and hides through the Handler. */
    @Test
    public void bannerShowsAndHides() {
        // Starting from GONE shows that showAds() changes nothing by itself; the layout turns
        // visible only once idle() runs the posted message.
        activity.layout.setVisibility(View.GONE);
        activity.showAds();
        assertEquals(View.GONE, activity.layout.getVisibility());
        idle();
        assertEquals(View.VISIBLE, activity.layout.getVisibility());
        activity.hideAds();
        idle();
        assertEquals(View.GONE, activity.layout.getVisibility());

        // With empty configuration arrays, ads no longer count as open, so showAds() leaves the
        // layout hidden even after idling.
        MyApplication.mSdk.setAdConfig(new String[0], new String[0]);
        activity.showAds();
        idle();
        assertEquals(View.GONE, activity.layout.getVisibility());
    }

    /** Pass / pause / fail are logged and ask for an interstitial; other values do nothing. */
    @Test
    public void gamePauseLogsEventAndAsksInterstitial() {
        // For from = 0, 1 and 2, gamePause must log exactly the matching event name and one
        // showInterAd. The logs are cleared on each pass, so every check sees only that one call.
        String[] events = {"game_pass", "pause", "game_fail"};
        for (int from = 0; from < 3; from++) {
            ShadowLog.clear();
            activity.gamePause(from, from + 1);
            assertEquals(List.of(events[from]), logs("MobclickAgent"));
            assertEquals(List.of("showInterAd"), logs("SDK"));
        }
        ShadowLog.clear();
        // A from of 3 falls outside the handled values, so neither tag receives a line.
        activity.gamePause(3, 0);
        assertTrue(logs("MobclickAgent").isEmpty());
        assertTrue(logs("SDK").isEmpty());
    }

    /** The reward opens the box on the menu, logs the unlock and shows a toast. */
    @Test
    public void rewardVideoUnlocksBox() {
        // A Mockito mock, so the test can confirm that the reward calls back openBox with the same
        // index it was given.
        StageMenu menu = mock(StageMenu.class);
        activity.initAd();
        // The reward only lands once idle() runs the posted work: box 4 opens on the menu, "unlock
        // 4" is logged, and exactly one toast with that text is shown.
        activity.playVideo(menu, 4);
        idle();
        verify(menu).openBox(4);
        assertEquals(List.of("unlock 4"), logs("MobclickAgent"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("恭喜，解锁成功！", ShadowToast.getTextOfLatestToast());
    }

    /** -1 opens feedback, 0 and 1 the agreement and privacy pages. */
    @Test
    public void privacyOpensFeedbackOrPage() {
        // Clearing first leaves only these three lines: -1 maps to showFeedback, while 0 and 1 are
        // passed on as the page index of showPrivacy.
        ShadowLog.clear();
        activity.showPrivacy(-1);
        activity.showPrivacy(0);
        activity.showPrivacy(1);
        assertEquals(List.of("showFeedback", "showPrivacy 0", "showPrivacy 1"), logs("SDK"));
    }

    /** The remaining calls pass through to the SDK; esc() leaves the game. */
    @Test
    public void restPassesThroughAndEscExits() {
        // In its default state the SDK reports a reward video, so both availability checks are
        // true until hasRewardVideo is set false on it directly, after which both follow.
        // commentGame() returns false while still logging showGameComment.
        ShadowLog.clear();
        activity.rate();
        assertFalse(activity.commentGame());
        assertTrue(activity.isVideoAvaiable());
        assertTrue(activity.hasRewardVideo());
        assertTrue(activity.isAdOpen());
        activity.changeBannerPosition(true);
        MyApplication.mSdk.hasRewardVideo = false;
        assertFalse(activity.isVideoAvaiable());
        assertFalse(activity.hasRewardVideo());
        // isFinishing() is checked both before and after, so the finish is shown to come from
        // esc(), which also logs "esc" to the SDK.
        assertFalse(activity.isFinishing());
        activity.esc();
        assertTrue(activity.isFinishing());
        List<String> sdk = logs("SDK");
        assertEquals(List.of("rate", "showGameComment"), sdk.subList(0, 2));
        // The banner call logs the flag and then the layout's toString, which ends in an identity
        // suffix, so only the prefix is matched.
        assertTrue(sdk.get(2).startsWith("changeBannerPosition true android.widget.RelativeLayout"));
        assertEquals("esc", sdk.get(3));
    }
}
