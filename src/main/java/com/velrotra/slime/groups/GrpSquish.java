/*
 * A screen-sized stage for a SquishCandy near the bottom centre, driven by a hand image. A touch
 * on the candy plays a click and plays a hand press: down to the candy's centre in 0.3 s, then up
 * 50 in 0.1 s. It then calls squishCandy.touchDown, so the burst starts only when the press ends.
 * start lifts the hand from just below the screen to its rest point above the candy.
 */
package com.velrotra.slime.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.SquishCandy;

import var3d.net.center.VGame;

public class GrpSquish extends Group {
    public SquishCandy squishCandy;
    public Image img_hand;

    public GrpSquish() {
        setSize(VGame.game.WIDTH, VGame.game.HEIGHT);

        squishCandy = VGame.game.getUI(new SquishCandy(R.images.green_candy))
                .setRate(0.8f)
                .setOrigin(Align.center)
                .setPosition(getWidth() / 2, 150, Align.bottom)
                .show(this);
        // These are shown at zero size, so nothing is drawn. They are added after the candy, which
        // is why toFront follows.
        VGame.game.getImage(R.images.hand2).setSize(0, 0).show(this);
        VGame.game.getImage(R.images.hand2_right).setSize(0, 0).show(this);
        squishCandy.toFront();

        // The hand starts 50 left of the candy's centre with its top at y = 0, just under the
        // group. It is added last, so it draws above the candy.
        img_hand = VGame.game.getImage(R.images.onehand).setRate(0.4f)
                .setPosition(squishCandy.getX(Align.center) - 50, 0, Align.top)
                .touchOff()
                .show(this);

        squishCandy.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyGame.playClicSound();

                // Clearing actions makes a new tap restart the press, and it cancels the touchDown
                // still pending from a press that has not finished.
                img_hand.clearActions();
                img_hand.addAction(Actions.sequence(
                        Actions.moveToAligned(squishCandy.getX(Align.center) - 50, squishCandy.getY(Align.center), Align.top, 0.3f),
                        Actions.moveToAligned(squishCandy.getX(Align.center) - 50, squishCandy.getY(Align.center) + 50, Align.top, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                squishCandy.touchDown();
                            }
                        })
                ));
                // Returning true claims the touch for this listener.
                return true;
            }
        });

    }

    /**
     * The hand snaps to y = 0 and rises over 0.2 s until its top is 50 above the candy's centre,
     * the same point the press animation ends at.
     */
    public void start() {
        img_hand.clearActions();
        img_hand.addAction(Actions.sequence(
                Actions.moveToAligned(squishCandy.getX(Align.center) - 50, 0, Align.top),
                Actions.moveToAligned(squishCandy.getX(Align.center) - 50, squishCandy.getY(Align.center) + 50, Align.top, 0.2f)
        ));
    }
}
