/*
 * Checks the screen shown after a game. The finished slime's texture, put in user data before the
 * stage opens, appears on the bowl and on each of four slimes. Each of four picks shows one
 * slime's group and hides the bowl, and the first pick slides the next button in. Each slime then
 * answers touches in its own way, and home returns to the menu.
 */
package com.velrotra.slime.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.DefCandy;
import com.velrotra.slime.groups.GrpJiggle;
import com.velrotra.slime.groups.GrpSquish;
import com.velrotra.slime.groups.GrpSticky;
import com.velrotra.slime.groups.GrpStretchy;

import org.junit.Before;
import org.junit.Test;

public class StageShowTimeTest extends HeadlessGame {
    private Texture slime;

    /**
     * Ends a game as StageGameShampoo does: the finished slime's texture goes into user data,
     * then the show screen opens.
     */
    @Before
    public void finishGame() {
        // The seed makes any MathUtils.random draws in the stage repeat from run to run.
        MathUtils.random.setSeed(15);
        slime = game.getTextureRegion(R.images.playingslime1).getTexture();
        game.setUserData("greencandytex", slime);
        game.setStage(StageShowTime.class);
        // One frame lets the new stage act once before any test reads it.
        frames(1);
    }

    @Test
    public void picksShowOneSlimeEachAndNextOpensPack() {
        Image bowl = (Image) field(stage(), "bowlMarsh");
        assertTrue(bowl.isVisible());
        assertSame(slime, ((TextureRegionDrawable) bowl.getDrawable()).getRegion().getTexture());
        String[] picks = {R.images.p1, R.images.p2, R.images.p3, R.images.p4};
        String[] groups = {"grpSquish", "grpJiggle", "grpSticky", "grpStretchy"};
        Actor next = (Actor) field(stage(), "img_next");
        seconds(0.5f);
        // Before any pick, the next button lies at x 580 or beyond, which the test treats as the
        // right edge.
        assertTrue(next.getX() >= 580); // off screen until the first pick
        for (int i = 0; i < 4; i++) {
            tap(image(picks[i]));
            // After each pick only that pick's group is visible; the group name is the failure
            // message.
            for (int j = 0; j < 4; j++) assertEquals(groups[j], i == j, ((Actor) field(stage(), groups[j])).isVisible());
            assertFalse(bowl.isVisible());
        }
        seconds(0.3f);
        // 0.3 s after the picks, the button lies wholly inside the edge at 580.
        assertTrue(next.getX() < 580 && next.getRight() <= 580);
        tap(next);
        assertTrue(stage() instanceof StagePack);
    }

    @Test
    public void eachSlimeReactsAndHomeGoesToMenu() {
        GrpSquish squish = (GrpSquish) field(stage(), "grpSquish");
        GrpJiggle jiggle = (GrpJiggle) field(stage(), "grpJiggle");
        GrpSticky sticky = (GrpSticky) field(stage(), "grpSticky");
        GrpStretchy stretchy = (GrpStretchy) field(stage(), "grpStretchy");
        // All four candies draw with the very texture object put into user data.
        for (DefCandy candy : new DefCandy[]{squish.squishCandy, jiggle.jiggleCandy, sticky.stickyCandy, stretchy.elasticCandy})
            assertSame(slime, candy.textrue);

        // Squish: the hand presses, then the middle of the slime bounces up.
        tap(image(R.images.p1));
        Image middle = squish.squishCandy.images.first();
        // restY is taken before the press; 0.6 s later the middle must sit over 40 units above it.
        float restY = middle.getY();
        tap(squish.squishCandy);
        seconds(0.6f);
        assertTrue(middle.getY() > restY + 40);

        // Jiggle: the hand presses, then the rim points wobble away from rest.
        tap(image(R.images.p2));
        tap(jiggle.jiggleCandy);
        seconds(0.5f);
        float wobble = 0;
        // Images 1 to 12 are summed and image 0 is left out; their total distance from defPoints
        // must pass 10 units.
        for (int i = 1; i < 13; i++) {
            Image point = jiggle.jiggleCandy.images.get(i);
            wobble += Vector2.dst(point.getX(Align.center), point.getY(Align.center), jiggle.jiggleCandy.defPoints.get(i).x, jiggle.jiggleCandy.defPoints.get(i).y);
        }
        assertTrue(wobble > 10);

        // Sticky: pressing near the top of the slime and dragging pulls its rim along, and it
        // springs back after release.
        tap(image(R.images.p3));
        Image rim = sticky.stickyCandy.images.get(1);
        float rimY = rim.getY();
        // The press at y 340 moves to 500, 160 units up, and after one frame the rim has followed
        // by the same 160.
        down(290, 340);
        move(290, 500);
        frames(1);
        assertEquals(rimY + 160, rim.getY(), 0.5f);
        up(290, 500);
        // 1.1 s after release, the rim is back within half a unit of where it started.
        seconds(1.1f);
        assertEquals(rimY, rim.getY(), 0.5f);

        // Stretchy: dragging the left hand pulls the left side of the slime with it.
        tap(image(R.images.p4));
        Image side = stretchy.elasticCandy.images.get(4);
        float sideX = side.getX();
        // The finger moves 50 units left, from x 120 to 70, and image 4 moves the same 50 in one
        // frame.
        down(120, 100);
        move(70, 100);
        frames(1);
        assertEquals(sideX - 50, side.getX(), 0.5f);
        up(70, 100);

        // The home button leaves for the menu.
        tap(image(R.images.button_home));
        assertTrue(stage() instanceof StageMenu);
    }
}
