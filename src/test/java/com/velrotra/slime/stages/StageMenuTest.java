/*
 * Checks the recipe carousel that the title's play button opens. It covers swiping across six
 * pages with wrap-round, the lit dot of the page indicator, and lock marks on recipes when ads are
 * on. It also covers unlocking a locked recipe through the reward video, after which the page
 * opens the tutorial stage with its level in user data.
 */
package com.velrotra.slime.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.actors.MenuCandyExt;

import org.junit.Test;

public class StageMenuTest extends HeadlessGame {
    private StageMenu open() {
        // The title's play button at this point opens the carousel.
        tap(290, 312);
        return (StageMenu) stage();
    }

    /**
     * The id of the page on screen, checked against the indicator's lit dot.
     */
    private int page(StageMenu menu) {
        // The Box whose x is exactly 0 is the page on screen; with none there, id stays -1 and
        // every dot must then be unlit.
        int id = -1;
        for (Actor actor : menu.getActors()) {
            if (actor instanceof StageMenu.Box && actor.getX() == 0) id = ((StageMenu.Box) actor)._id;
        }
        for (int i = 0; i < 6; i++) {
            assertEquals(i == id, menu.indicator.dots[i].getDrawable() == menu.indicator.dot1);
        }
        return id;
    }

    private void swipe(float dx) {
        // A negative dx moves on to the next page and a positive one goes back; the 0.3 s lets the
        // slide finish before page() reads positions.
        drag(290, 500, 290 + dx, 500, 10);
        seconds(0.3f);
    }

    @Test
    public void carouselSwipesBothWaysAndWrapsRound() {
        StageMenu menu = open();
        assertEquals(1, page(menu));
        for (Actor actor : menu.getActors()) {
            if (actor instanceof StageMenu.Box) {
                StageMenu.Box box = (StageMenu.Box) actor;
                assertEquals(MyGame.helps[box._id].trim().split("\n")[0], box.lab_name.getText().toString());
            }
        }
        swipe(-200);
        assertEquals(2, page(menu));
        // A 60-unit drag is too short to turn the page, so page 2 stays.
        swipe(60);
        assertEquals(2, page(menu));

        // A slow swipe, 4 units an event, still moves the carousel and opens no recipe.
        drag(290, 500, 90, 500, 50);
        seconds(0.3f);
        assertSame(menu, stage());
        assertEquals(3, page(menu));
        // A drag gives each candy's control point a 0.1 s move; 4 frames on, it still runs.
        down(290, 500);
        move(270, 500);
        frames(4);
        // field reads the private candys array by its name.
        Array<MenuCandyExt> candies = field(menu, "candys");
        assertTrue(candies.first().control.hasActions());
        up(290, 500);
        seconds(0.3f);
        // From page 3, three back swipes reach page 0 and a fourth wraps to page 5; two forward
        // swipes then wrap through 0 to 1.
        swipe(200);
        swipe(200);
        swipe(200);
        assertEquals(0, page(menu));
        swipe(200);
        assertEquals(5, page(menu));
        swipe(-200);
        swipe(-200);
        assertEquals(1, page(menu));
        assertSame(menu, stage());
        // This corner point returns to the title.
        tap(46, 990);
        assertTrue(stage() instanceof StageHead);
    }

    @Test
    public void recipesOpenUnlessLockedWithAdsOn() {
        when(listener.isAdOpen()).thenReturn(true);
        game.save.putBoolean("level4", true);
        StageMenu menu = open();
        // With ads on, pages 3 and 5 carry a lock; page 2 has none, and page 4 has none because
        // level4 is saved.
        assertNull(menu.getRoot().findActor("item_lock2"));
        assertNotNull(menu.getRoot().findActor("item_lock3"));
        assertNull(menu.getRoot().findActor("item_lock4"));
        assertNotNull(menu.getRoot().findActor("item_lock5"));
    }

    @Test
    public void lockedRecipeUnlocksThroughTheRewardVideo() {
        when(listener.isAdOpen()).thenReturn(true);
        StageMenu menu = open();
        swipe(-200);
        swipe(-200);
        assertEquals(3, page(menu));
        // Tapping a locked page opens the unlock dialog instead of a recipe.
        tap(290, 500);
        assertSame(menu, stage());
        assertNotNull(menu.getRoot().findActor("unlock_dialog"));
        // The dialog gets half a second before it is tapped.
        seconds(0.5f);
        // This point closes the dialog without asking for a video.
        tap(50 + 461, 287 + 426);
        assertNull(menu.getRoot().findActor("unlock_dialog"));
        verify(listener, never()).playVideo(menu, 3);

        tap(290, 500);
        seconds(0.5f);
        // This point asks the listener to play the reward video for page 3.
        tap(290, 287 + 80);
        verify(listener).playVideo(menu, 3);
        // The listener is a Mockito mock and runs no reward, so openBox(3) is called directly; it
        // removes the lock and the dialog and saves level3.
        menu.openBox(3);
        assertNull(menu.getRoot().findActor("item_lock3"));
        assertNull(menu.getRoot().findActor("unlock_dialog"));
        assertTrue(game.save.getBoolean("level3"));
        tap(290, 500);
        // An unlocked page opens the tutorial with its level in user data.
        assertTrue(stage() instanceof StageTutorial);
        assertEquals(3, game.getUserData("level"));
    }

    @Test
    public void lockedRecipesOpenWithAdsOff() {
        // isAdOpen on the mock gives Mockito's default false, so ads are off and no page is
        // locked.
        StageMenu menu = open();
        assertNull(menu.getRoot().findActor("item_lock3"));
        // Two back swipes from page 1 wrap through 0 to 5.
        swipe(200);
        swipe(200);
        assertEquals(5, page(menu));
        tap(290, 500);
        assertTrue(stage() instanceof StageTutorial);
        // Opening a page with ads off saves nothing for it.
        assertFalse(game.save.getBoolean("level5"));
    }
}
