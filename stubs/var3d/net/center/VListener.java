package var3d.net.center;

import com.velrotra.slime.stages.StageMenu;

/**
 * Replacement for the missing var3d helper library: what the game asks of the platform that
 * hosts it (ads, reward videos, analytics, privacy pages, exit).
 */
public interface VListener {
    void gamePause(int from, int fail);

    void showAds();

    void hideAds();

    void showPrivacy(int id);

    void initAd();

    void esc();

    boolean isAdOpen();

    void playVideo(StageMenu stageMenu, int id);

    void playVideo(int id);

    void rate();

    boolean hasRewardVideo();

    void commentNow();

    void commentLater();

    boolean commentGame();

    boolean isVideoAvaiable();

    boolean splashFinished();

    void changeBannerPosition(boolean top);
}
