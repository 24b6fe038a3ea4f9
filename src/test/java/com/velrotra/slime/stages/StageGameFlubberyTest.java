/*
 * Plays the flubbery slime level, index 5, twice. The first run taps home at step 2 to show that
 * it leaves for the title stage, and the second goes through every step to show time. Items are
 * picked by their root-child position, with negative indices counting back from the end.
 */
package com.velrotra.slime.stages;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.R;

import org.junit.Test;

public class StageGameFlubberyTest extends HeadlessGame {
    /**
     * For example, child(-1) is the last root child, the item just offered, and child(1) is the
     * bowl that drops target.
     */
    private Actor child(int index) {
        SnapshotArray<Actor> children = stage().getRoot().getChildren();
        return children.get(index < 0 ? children.size + index : index);
    }

    @Test
    public void playsFlubberyToShowTime() {
        game.setUserData("level", 5);
        game.setStage(StageGameFlubbery.class);
        seconds(0.6f);
        drop(child(-1), child(1));             // glue
        seconds(6.5f);
        // Home is root child 0; tapping it mid-level switches to StageHead.
        Vector2 home = centre(child(0));       // home at step 2 (jug waiting) goes to the title
        tap(home.x, home.y);
        assertTrue(stage() instanceof StageHead);

        // The level and stage are set again because the first run ended on StageHead.
        game.setUserData("level", 5);
        game.setStage(StageGameFlubbery.class);
        seconds(0.6f);
        drop(child(-1), child(1));             // glue
        seconds(6.5f);
        drop(child(-1), child(1));             // jug
        seconds(6.5f);
        drop(child(3), child(1));              // strawberry jar (id 1)
        seconds(6.5f);
        stir(child(-1), 401);
        seconds(1.5f);
        drop(child(-1), child(1));             // kettle on the purple bowl
        seconds(6.5f);
        drop(child(-1), child(1));             // starch
        seconds(6.5f);
        stir(child(-1), 401);
        seconds(1.5f);
        drop(child(-1), child(1));             // side bowl on the first bowl
        seconds(6.5f);
        stir(child(-1), 401);
        seconds(0.6f);
        // The pass is not reported after the last stir; it arrives only once the sand is dropped
        // and its 6.5 s have run.
        verify(listener, never()).gamePause(0, 5);
        drop(child(-1), child(1));             // sand
        seconds(6.5f);
        verify(listener).gamePause(0, 5);
        Vector2 next = centre(child(-1));
        tap(next.x, next.y);
        assertTrue(stage() instanceof StageShowTime);
        // The finished slime handed to show time must be the pink dumplings texture.
        assertSame(game.getTextureRegion(R.images.dumplings_pink).getTexture(), game.getUserData("greencandytex"));
    }
}
