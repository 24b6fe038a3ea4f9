package com.velrotra.slime.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.R;

import var3d.net.center.VGame;

public class Bowl extends Group {


    public Image img_water, img_front;
    public MenuCandyExt candy;


    public Bowl() {

        Image img = VGame.game.getImage(R.images.bowl_back).setRate(0.8f).show(this);
        setSize(img.getWidth(), img.getHeight());

        // Starts at scale 0 with a bottom origin, so growing the scale fills the bowl upward. It
        // is added between the back and the front, so the front rim overlaps it.
        img_water = VGame.game.getImage(R.images.green_water).setRate(0.8f).setOrigin(Align.bottom).setPosition(20, 80).setScale(0).show(this);

        img_front = VGame.game.getImage(R.images.bowl_front).setRate(0.8f).show(this);


    }


}
