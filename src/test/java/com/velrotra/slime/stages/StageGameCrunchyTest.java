/*
 * Plays the crunchy slime level, index 1, from its first step to the show time stage through
 * scripted drops, stirs and taps. It then checks that the listener was told of level 1 and that a
 * texture was handed on under "greencandytex".
 */
package com.velrotra.slime.stages;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.actors.GroupImage;

import org.junit.Test;

public class StageGameCrunchyTest extends HeadlessGame {
    @Test
    public void crunchySlimeIsMadeStepByStep() {
        game.setUserData("level", 1);
        game.setStage(StageGameCrunchy.class);
        // Each of the first three steps offers its item as the newest root child; the waits give
        // the item time to arrive and the pour time to finish.
        for (int step = 1; step <= 3; step++) { // jug, borax, glue
            seconds(1);
            drop(newest(), bowl());
            seconds(7);
        }
        seconds(1);
        stir(newest(), 401); // step 4
        seconds(2);
        // Root children 2 and 3 are chosen by position, so adding or reordering actors on this
        // stage changes what gets tapped.
        tap(stage().getRoot().getChildren().get(2)); // step 5: first colour
        seconds(7);
        tap(stage().getRoot().getChildren().get(3)); // step 6: second jam
        seconds(7);
        seconds(1);
        stir(newest(), 401); // step 7
        seconds(2);
        drop(newest(), bowl()); // step 8: bean bag
        seconds(8);
        verify(listener).gamePause(0, 1);
        tap(newest()); // NEXT
        assertTrue(stage() instanceof StageShowTime);
        assertTrue(game.getUserData("greencandytex") instanceof Texture);
    }

    /**
     * The bowl is the first GroupImage among the root's children.
     */
    private Actor bowl() {
        return find(GroupImage.class);
    }
}
