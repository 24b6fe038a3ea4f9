package com.velrotra.slime.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.R;

import org.junit.Test;

public class StagePackTest extends HeadlessGame {
    private static final String[] PANELS = {"butterfly", "cartoon", "label"};
    private static final String[] FIRST_ITEMS = {R.images.ribbon0, R.images.sticker0, R.images.labelbg0};

    @Test
    public void fillDecorateAndFinishTheJar() {
        Texture slime = game.getTextureRegion(R.images.playingslime1).getTexture();
        game.setUserData("greencandytex", slime); // as StageGameShampoo hands it over
        clearInvocations(listener); // the title's calls
        game.setStage(StageShowTime.class);
        frames(1);
        toPack(R.images.p1);
        assertSame(slime, ((TextureRegionDrawable) ((Image) actor("bowlMarsh")).getDrawable()).getRegion().getTexture());

        // First visit: fill the jar, put one ribbon on, then leave with the Back key.
        fillJar();
        decorate(0);
        seconds(0.3f);
        stage().keyDown(Input.Keys.BACK);
        assertTrue(stage() instanceof StageShowTime);

        // Second visit starts afresh.
        toPack(R.images.p2);
        verify(listener, times(4)).showAds(); // show, pack, show, pack: NEXT opened the pack once
        assertEquals(1, actor("bowlMarsh").getScaleX(), 0.01f);
        assertFalse(actor("grp_butterfly").isVisible());
        assertNull(field(actor("act_butterfly"), "region"));
        fillJar();
        for (int i = 0; i < 3; i++) decorate(i);

        tap(actor("img_next"));
        for (String panel : PANELS) {
            assertFalse(actor("grp_" + panel).isVisible());
            assertFalse(actor("img_" + panel).isVisible());
        }
        verify(listener).gamePause(1, 0);
        seconds(0.3f);
        tap(actor("img_next_green"));
        assertNull(game.getUserData("greencandytex"));
        assertTrue(stage() instanceof StageMenu);

        // The next visit starts with the jar, left pulsing by NEXT, at full size.
        game.setUserData("greencandytex", slime);
        game.setStage(StageShowTime.class);
        toPack(R.images.p3);
        assertEquals(1, actor("grassGroup").getScaleX(), 0.01f);
    }

    private void toPack(String pick) {
        tap(image(pick));
        seconds(0.3f);
        tap(actor("img_next"));
        assertTrue(stage() instanceof StagePack);
    }

    /**
     * Drops the bowl on the jar, then the lid; the finger goes on a few drag events past each
     * drop before it lifts. Each drop plays one click sound.
     */
    private void fillJar() {
        Actor jar = actor("grassGroup"), bowl = actor("bowlMarsh"), lid = actor("grassJarTop");
        int played = plays();
        drag(166, 806, 296, 506, 10); // the jar's centre is inside the bowl from the 7th event
        assertEquals(played + 1, plays());
        seconds(1.7f);
        drag(140, 336, 300, 516, 10); // and inside the lid from the 8th
        assertEquals(played + 2, plays());
        seconds(1.5f);
        assertSame(jar, bowl.getParent());
        assertSame(jar, lid.getParent());
    }

    /**
     * Opens one panel and taps its first item, which goes on the jar.
     */
    private void decorate(int panel) {
        tap(actor("img_" + PANELS[panel]));
        seconds(0.3f);
        for (int i = 0; i < 3; i++) assertEquals(i == panel, actor("grp_" + PANELS[i]).isVisible());
        tap(130, 300);
        TextureRegion region = (TextureRegion) field(actor("act_" + PANELS[panel]), "region");
        assertSame(game.getTextureRegion(FIRST_ITEMS[panel]).getTexture(), region.getTexture());
    }

    private int plays() {
        int count = 0;
        for (Sound sound : sounds.values())
            count += mockingDetails(sound).getInvocations().stream().filter(i -> i.getMethod().getName().equals("play")).count();
        return count;
    }

    private Actor actor(String name) {
        return (Actor) field(stage(), name);
    }
}
