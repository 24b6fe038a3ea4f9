/*
 * A group sized to the starch image, with the top image laid over it so that its top-left corner
 * sits 8 units below the group's top edge.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.R;

import var3d.net.center.VGame;

public class Starch extends Group {

    public Starch() {
        super();

        Image img_starch = VGame.game.getImage(R.images.img_starch)
                .show(this);

        setSize(img_starch.getWidth(), img_starch.getHeight());

        VGame.game.getImage(R.images.img_starch_top)
                .setPosition(0, getHeight() - 8, Align.topLeft)
                .show(this);
    }
}
