/*
 * Plays the glitter slime level, index 3. Each step drops the newest item on the bowl, except the
 * jar chosen among the Buttons and one tap on the mixer's CheckBox, which sits nested inside a
 * group. NEXT then leads to show time, which must receive the pink shiny texture.
 */
package com.velrotra.slime.stages;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.utils.Array;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.GroupImage;

import org.junit.Test;

public class StageGameGlitterTest extends HeadlessGame {
    @Test
    public void glitterSlimeIsMadeStepByStep() {
        game.setUserData("level", 3);
        game.setStage(StageGameGlitter.class);
        seconds(1);
        drop(newest(), bowl()); // bottle of water
        seconds(6.5f);
        drop(newest(), bowl()); // glue
        seconds(6.5f);
        drop(newest(), bowl()); // vaseline
        seconds(6.5f);
        // The jars are the root's Button children in stage order; index 1 is the one dropped.
        Array<Button> jars = new Array<>();
        for (Actor actor : stage().getRoot().getChildren()) if (actor instanceof Button) jars.add((Button) actor);
        drop(jars.get(1), bowl()); // pink liqueur
        seconds(6.5f);
        // The CheckBox is not a direct root child, so the recursive find below searches the tree;
        // the 8 s wait covers the mixer's run.
        tap(find(stage().getRoot(), CheckBox.class)); // the mixer's switch: 51 ticks of 0.1 s plus a frame or two each
        seconds(8);
        drop(newest(), bowl()); // snow powder
        seconds(6.5f);
        // The kettle step waits 7.5 s, a second longer than the other drops.
        drop(newest(), bowl()); // kettle
        seconds(7.5f);
        drop(newest(), bowl()); // pink sand
        seconds(6.5f);
        verify(listener).gamePause(0, 3);
        tap(newest()); // NEXT
        // One more frame runs after NEXT before the stage is checked.
        frames(1);
        assertTrue(stage() instanceof StageShowTime);
        assertSame(game.getTextureRegion(R.images.shiny_pink).getTexture(), game.getUserData("greencandytex"));
    }

    private Actor bowl() {
        return find(GroupImage.class);
    }

    /**
     * Depth-first search that returns the first match in child order, or null. Each child is
     * tested itself before the search descends into it.
     */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
            if (actor instanceof Group) {
                T found = find((Group) actor, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
