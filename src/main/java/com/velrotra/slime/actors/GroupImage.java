/*
 * A group sized to one back image, shown as its single child.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import var3d.net.center.VGame;

public class GroupImage extends Group {

    public Image img_back;

    public GroupImage(String png) {

        img_back = VGame.game.getImage(png).setRate(0.8f).show(this);
        setSize(img_back.getWidth(), img_back.getHeight());

    }

}
