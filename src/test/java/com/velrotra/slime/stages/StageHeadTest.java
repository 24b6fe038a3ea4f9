package com.velrotra.slime.stages;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.R;

import org.junit.Test;

public class StageHeadTest extends HeadlessGame {
    @Test
    public void titleStartsMusicAndAds() {
        frames(30);
        assertTrue(stage() instanceof StageHead);
        verify(musics.get(R.music.bg9)).play();
        verify(listener).initAd();
        verify(listener).showAds();
    }
}
