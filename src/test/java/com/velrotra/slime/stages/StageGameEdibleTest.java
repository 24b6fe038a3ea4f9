/*
 * Plays the edible slime level, index 4. The red-duck bag is dropped into the bowl and tapped to
 * pour, then the oven is opened, loaded, run and emptied. Three items are dropped onto the
 * marshmallow bowl and the spoon is stirred. The test ends by checking the report for level 4 and
 * that show time receives the red helix texture.
 */
package com.velrotra.slime.stages;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.math.Vector2;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.Bag;
import com.velrotra.slime.actors.Bowl;
import com.velrotra.slime.actors.BowlMarsh;
import com.velrotra.slime.actors.Oven;

import org.junit.Test;

public class StageGameEdibleTest extends HeadlessGame {
    @Test
    public void edibleSlimeIsBakedMixedAndShown() {
        game.setUserData("level", 4);
        game.setStage(StageGameEdible.class);
        frames(2);
        Bowl bowl = find(Bowl.class);
        // The bag is aimed at the bowl's top centre, not its middle.
        drop(find(Bag.class), bowl.getX() + bowl.getWidth() / 2, bowl.getTop()); // the red ducks
        seconds(0.6f);
        tap(find(Bag.class));
        // Waits frame by frame, for at most 600 frames, until the oven is the newest root child,
        // instead of assuming how long the pour lasts.
        for (int i = 0; !(newest() instanceof Oven); i++) {
            assertTrue("the oven never came", i < 600);
            frames(1);
        }
        frames(6);
        Oven oven = find(Oven.class);
        // Six frames in, the oven is still sliding, so a tap halfway between its left edge and the
        // screen's right edge is ignored; the later tap on the oven itself opens it.
        assertTrue(oven.hasActions()); // a tap while the oven slides in is ignored
        tap((oven.getX() + 580) / 2, centre(oven).y);
        seconds(0.5f);
        tap(oven);
        seconds(0.5f);
        drop(bowl, oven.getX() + oven.getWidth() / 2, oven.getY());
        seconds(0.5f);
        tap(oven.button);
        seconds(3.7f);
        tap(bowl);
        seconds(3.1f);
        for (String item : new String[] { R.images.gugae, R.images.oil, R.images.bottle2 }) {
            BowlMarsh marsh = find(BowlMarsh.class);
            drop(image(item), marsh.getX() + marsh.getWidth() / 2, marsh.getY() + marsh.getHeight() / 2);
            seconds(6.5f);
        }
        Vector2 spoon = centre(image(R.images.spoon));
        down(spoon.x, spoon.y);
        // 101 drag events trace an ellipse of 40 by 20 units around the spoon's centre. gamePause
        // is verified straight after lifting, before any further frame runs.
        for (int i = 0; i < 101; i++) {
            move(spoon.x + 40 * (float) Math.cos(i / 5f), spoon.y + 20 * (float) Math.sin(i / 5f));
            frames(1);
        }
        up(spoon.x, spoon.y);
        verify(listener).gamePause(0, 4);
        seconds(0.3f);
        tap(image(R.images.button_back));
        assertTrue(stage() instanceof StageShowTime);
        assertSame(game.getTextureRegion(R.images.helix_red).getTexture(), game.getUserData("greencandytex"));
    }
}
