package com.velrotra.slime.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.actors.Bag;
import com.velrotra.slime.actors.Bowl;
import com.velrotra.slime.actors.BowlMarsh;
import com.velrotra.slime.actors.Candy;
import com.velrotra.slime.actors.Oven;

import org.junit.Test;

public class StageGameMarshmallowTest extends HeadlessGame {
    @Test
    public void bakesMarshmallowSlimeAndGoesToShowTime() {
        game.setUserData("level", 0);
        game.setStage(StageTutorial.class);
        frames(2);
        tap(426, 240); // PLAY NOW: 208 x 80, bottom-right at (530, 200)
        assertTrue(stage() instanceof StageGameMarshmallow);
        frames(2);

        // Step 1: drop a candy bag on the bowl's top centre (bowl 400 x 232, bottom centre (290, 250)), tap it to pour.
        Bag bag = find(Bag.class);
        drop(bag, 290, 482);
        seconds(1);
        tap(centre(bag).x, centre(bag).y);
        seconds(3.7f);

        // Step 2: the oven slides in for 0.4 s; a tap meanwhile is ignored, the next one opens it.
        Oven oven = find(Oven.class);
        Bowl bowl = find(Bowl.class);
        int inBowl = 0;
        for (Actor a : bowl.getChildren()) if (a instanceof Candy && a.getX() > 0 && a.getRight() < bowl.getWidth() && a.getY() >= 60) inBowl++;
        assertEquals(16, inBowl);
        assertTrue(oven.hasActions());
        tap((oven.getX() + 580) / 2, centre(oven).y);
        seconds(0.5f);
        tap(centre(oven).x, centre(oven).y);
        seconds(0.5f);
        drop(bowl, oven.getX(Align.center), oven.getY());
        seconds(1);

        // Step 3: the knob bakes, then the bowl is tapped out of the oven.
        tap(centre(oven.button).x, centre(oven.button).y);
        seconds(4);
        tap(centre(bowl).x, centre(bowl).y);
        seconds(3);

        // Steps 4 and 5: starch, then coconut oil, each dropped on the marshmallow bowl's centre.
        BowlMarsh marsh = find(BowlMarsh.class);
        drop(stage().getRoot().getChildren().peek(), marsh.getX(Align.center), marsh.getY(Align.center));
        seconds(7);
        drop(stage().getRoot().getChildren().peek(), marsh.getX(Align.center), marsh.getY(Align.center));
        seconds(7);

        // Step 6: stir, 301 drag events on the spoon.
        Vector2 spoon = centre(stage().getRoot().getChildren().peek());
        down(spoon.x, spoon.y);
        for (int i = 1; i <= 301; i++) {
            move(marsh.getX(Align.center) + 60 * (float) Math.cos(i / 10f), marsh.getY(Align.center) + 60 * (float) Math.sin(i / 10f));
            frames(1);
        }
        up(spoon.x, spoon.y);
        seconds(1);

        // Step 7: the candy cover, then NEXT.
        drop(stage().getRoot().getChildren().peek(), marsh.getX(Align.center), marsh.getY(Align.center));
        seconds(7);
        verify(listener).gamePause(0, 0);
        tap(centre(stage().getRoot().getChildren().peek()).x, centre(stage().getRoot().getChildren().peek()).y);
        assertTrue(stage() instanceof StageShowTime);
        assertTrue(game.getUserData("greencandytex") instanceof Texture);
    }
}
