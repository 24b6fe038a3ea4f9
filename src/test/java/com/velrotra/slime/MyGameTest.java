/*
 * Drives MyGame.addMoveListener: a drag released short of the target makes the item fly back to
 * its start, while one that reaches the target fires the callback once and strips the item's
 * listeners.
 */
package com.velrotra.slime;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class MyGameTest extends HeadlessGame {
    @Test
    public void draggedItemDropsOnTheTargetOrFliesBack() {
        Image item = game.getImage(R.images.hand).setPosition(100, 100).show();
        AtomicInteger drops = new AtomicInteger();
        MyGame.addMoveListener(item, new Vector2(400, 400), drops::incrementAndGet);

        // A 100-unit drag moves the item's x from 100 to about 200, and 0.6 s is long enough for
        // it to fly back to (100, 100).
        drag(140, 150, 240, 250, 5);
        assertEquals(200, item.getX(), 5);
        seconds(0.6f);
        assertEquals(100, item.getX(), 0.01f);
        assertEquals(100, item.getY(), 0.01f);
        assertEquals(0, drops.get());

        // Ending at (440, 450) carries the item 300 units, onto the (400, 400) target; after that
        // drop it stays where it is.
        drag(140, 150, 440, 450, 10);
        assertEquals(1, drops.get());
        float x = item.getX();
        seconds(0.6f);
        assertEquals(x, item.getX(), 0.01f);
        assertEquals(0, item.getListeners().size);
    }
}
