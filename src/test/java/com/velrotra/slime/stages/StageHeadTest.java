/*
 * Drives the title stage through the headless harness. Tests switch stages, tap screen points,
 * press keys and run frames, then check the stage on screen, the listener calls recorded by
 * Mockito, and the music and sound mocks. The title is already current when each test starts,
 * since several tests read or tap its actors before setting any stage.
 */
package com.velrotra.slime.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.R;

import org.junit.Test;

public class StageHeadTest extends HeadlessGame {
    @Test
    public void titleShowsPulsingLogoTurningWheelMusicAndAds() {
        game.setUserData("level", 2);
        game.setStage(StageMenu.class);
        game.setStage(StageHead.class);
        // Showing the title again drops the level that a recipe left in user data.
        assertNull(game.getUserData("level"));
        Group wheel = (Group) stage().getActors().first();
        Actor logo = stage().getActors().get(1);
        assertEquals(6, wheel.getChildren().size);
        float scale = logo.getScaleX(), rotation = wheel.getRotation();
        frames(6);
        assertNotEquals(scale, logo.getScaleX(), 0.001f);
        // The wheel turns 20 degrees a second, so six frames of 1/60 s add 20 * 6 / 60 = 2
        // degrees.
        assertEquals(rotation + 20 * 6 / 60f, wheel.getRotation(), 0.01f);
        // By now the title has been shown twice: the starting visit and the return from the menu.
        // That gives two music plays and two initAd calls; showAds is expected three times over
        // the title, the menu and the title again.
        verify(musics.get(R.music.bg9), times(2)).play();
        verify(listener, times(2)).initAd();
        verify(listener, times(3)).showAds();
    }

    @Test
    public void soundToggleSetsSoundAndMusicTogetherAndShowsOnEveryVisit() {
        CheckBox sound = (CheckBox) stage().getActors().get(2);
        assertTrue(sound.isChecked());
        // The box at this point switches sound and music off together, and the track stops at
        // once.
        tap(560, 1004);
        assertFalse(game.isMusic());
        verify(musics.get(R.music.bg9)).stop();
        game.playSound(R.music.ding);
        // While sound is off, playSound never loads the ding, so no mock for it exists yet.
        assertNull(sounds.get(R.music.ding));
        game.setStage(StageMenu.class);
        game.setStage(StageHead.class);
        // A later visit shows the box unchecked, following the current switch rather than
        // resetting it.
        assertFalse(sound.isChecked());
        tap(560, 1004);
        assertTrue(game.isMusic());
        // The second play comes from turning music back on; the return visit with music off played
        // nothing.
        verify(musics.get(R.music.bg9), times(2)).play();
        game.playSound(R.music.ding);
        verify(sounds.get(R.music.ding)).play();
    }

    @Test
    public void playOpensTheCarousel() {
        tap(290, 312);
        assertTrue(stage() instanceof StageMenu);
    }

    @Test
    public void feedbackTermsAndPrivacyButtons() {
        // The three bottom buttons, 100 units apart, pass -1, 0 and 1 to showPrivacy in that
        // order.
        tap(58, 1000);
        verify(listener).showPrivacy(-1);
        tap(158, 1000);
        verify(listener).showPrivacy(0);
        tap(258, 1000);
        verify(listener).showPrivacy(1);
    }

    @Test
    public void backKeyExitsOnlyFromTheTitle() {
        tap(290, 312);
        // On the menu, Back neither calls esc nor changes the stage; only the title exits.
        press(Input.Keys.BACK);
        verify(listener, never()).esc();
        StageMenu menu = (StageMenu) stage();
        assertSame(menu, stage());
        game.setStage(StageHead.class);
        press(Input.Keys.ESCAPE);
        verify(listener).esc();
    }
}
