/*
 * A screen-sized stage for a JiggleCandy set near the bottom centre, with a hand image that acts
 * out each press. Touching the candy plays a click and moves the hand down to the candy's centre
 * in 0.3 s, then back up 50 in 0.1 s. Only after that does it call the candy's touchDown, so the
 * candy reacts at the end of the hand motion. start brings the hand up from below the screen to
 * its resting spot above the candy.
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
import com.velrotra.slime.actors.JiggleCandy;

import var3d.net.center.VGame;

public class GrpJiggle extends Group {

    public JiggleCandy jiggleCandy;
    public Image img_hand;

    public GrpJiggle() {

        setSize(VGame.game.WIDTH, VGame.game.HEIGHT);

        jiggleCandy = VGame.game.getUI(new JiggleCandy(R.images.green_candy))
                .setRate(0.8f)
                .setOrigin(Align.center)
                .setPosition(getWidth() / 2, 150, Align.bottom)
                .show(this);
        // These two images are added at zero size, so they draw nothing. Because they are added
        // after the candy, toFront is needed to keep the candy above them.
        VGame.game.getImage(R.images.hand2).setSize(0, 0).show(this);
        VGame.game.getImage(R.images.hand2_right).setSize(0, 0).show(this);
        jiggleCandy.toFront();

        // The hand is placed 50 left of the candy's centre, with its top edge at y = 0, which puts
        // it just below the group. It is added after the candy, so it draws over it.
        img_hand = VGame.game.getImage(R.images.onehand).setRate(0.4f)
                .setPosition(jiggleCandy.getX(Align.center) - 50, 0, Align.top)
                .touchOff()
                .show(this);

        jiggleCandy.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyGame.playClicSound();

                // Clearing actions means a second tap restarts the press. A tap during a running
                // press drops that press's pending touchDown call.
                img_hand.clearActions();
                img_hand.addAction(Actions.sequence(
                        Actions.moveToAligned(jiggleCandy.getX(Align.center) - 50, jiggleCandy.getY(Align.center), Align.top, 0.3f),
                        Actions.moveToAligned(jiggleCandy.getX(Align.center) - 50, jiggleCandy.getY(Align.center) + 50, Align.top, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                jiggleCandy.touchDown();
                            }
                        })
                ));
                // Returning true claims the touch for this listener.
                return true;
            }
        });
    }

    /**
     * The hand jumps straight to y = 0 and then rises in 0.2 s until its top is 50 above the
     * candy's centre, which is where the press animation returns it.
     */
    public void start() {
        img_hand.clearActions();
        img_hand.addAction(Actions.sequence(
                Actions.moveToAligned(jiggleCandy.getX(Align.center) - 50, 0, Align.top),
                Actions.moveToAligned(jiggleCandy.getX(Align.center) - 50, jiggleCandy.getY(Align.center) + 50, Align.top, 0.2f)
        ));
    }
}
