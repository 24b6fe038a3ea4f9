package com.velrotra.slime.stages;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.R;

import org.junit.Test;

public class StageGameShampooTest extends HeadlessGame {
    /**
     * Root child i of the current stage (0 is home, 1 the bowl, then the step's items).
     */
    private Actor child(int i) {
        return stage().getRoot().getChild(i);
    }

    @Test
    public void shampooSlimeIsMadeAndHandedToShowTime() {
        frames(1);
        game.setUserData("level", 2);
        game.setStage(StageGameShampoo.class);
        seconds(1);
        drop(child(2), child(1)); // glue
        seconds(7);
        drop(child(2), child(1)); // water jug
        seconds(7);
        drop(child(4), child(1)); // third perfume (sky)
        seconds(7);
        stir(child(2), 401);
        seconds(2);
        drop(child(2), child(1)); // kettle on the white bowl
        seconds(7);
        drop(child(2), child(1)); // borax
        seconds(7);
        stir(child(2), 401);
        seconds(2);
        drop(child(2), child(1)); // side bowl on the first bowl
        seconds(7);
        stir(child(2), 401);
        verify(listener).gamePause(0, 2);
        seconds(1);
        Actor next = stage().getRoot().getChildren().peek();
        tap(next);
        assertTrue(stage() instanceof StageShowTime);
        assertSame(game.getTextureRegion(R.images.playingslime3).getTexture(), game.getUserData("greencandytex"));
    }
}
