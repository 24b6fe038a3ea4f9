/*
 * A screen-sized stage for a StickyCandy, whose touches are handled by a listener on the whole
 * group instead of on the candy. A press is passed to the candy's touchDown to pick a vertex pair,
 * drags are passed to touchDragged, and a release calls touchUp to send the ring back.
 */
package com.velrotra.slime.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.StickyCandy;

import var3d.net.center.VGame;

public class GrpSticky extends Group {

    public StickyCandy stickyCandy;

    public GrpSticky() {

        setSize(VGame.game.WIDTH, VGame.game.HEIGHT);

        stickyCandy = VGame.game.getUI(new StickyCandy(R.images.green_candy))
                .setRate(0.8f)
                .setOrigin(Align.center)
                .touchOff()
                .setPosition(getWidth() / 2, 150, Align.bottom)
                .show(this);
        VGame.game.getImage(R.images.hand2).setSize(0, 0).show(this);
        VGame.game.getImage(R.images.hand2_right).setSize(0, 0).show(this);

        // The zero-size hand images are added after the candy, so toFront keeps the candy drawn
        // above them.
        stickyCandy.toFront();

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyGame.playClicSound();
                stickyCandy.touchDown(event.getStageX(), event.getStageY());
                // Returning true makes this listener receive the touchDragged and touchUp calls
                // for the same pointer.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                stickyCandy.touchDragged(x, y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // This runs on every release, even when touchDown grabbed no pair.
                stickyCandy.touchUp();
            }
        });
    }

}
