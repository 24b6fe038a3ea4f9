package com.velrotra.slime.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.R;

import var3d.net.center.VGame;

public class BowlMarsh extends Group {

    public Image img_bowl, img_starch, img_oil;
    public MenuCandyExt img_water;
    public MenuCandyExt img_greencandy;

    public BowlMarsh() {

        // Children draw in the order they are added: bowl, water, starch, oil, candy. Each one is
        // centred in the bowl.
        img_bowl = VGame.game.getImage(R.images.bowlmarsh).setRate(0.8f).show(this);
        setSize(img_bowl.getWidth(), img_bowl.getHeight());

        // Scaled with setScale, so the MenuCandyExt keeps its texture size and is shrunk only when
        // drawn.
        img_water = VGame.game.getUI(MenuCandyExt.class, R.images.green_water2).setOrigin(Align.center).setScale(0.8f).setPosition(getWidth() / 2, getHeight() / 2, Align.center).show(this);

        // Starch and oil start at scale 0 and the candy at alpha 0, so they stay invisible until
        // animated in.
        img_starch = VGame.game.getImage(R.images.starch_in).setRate(0.8f).setOrigin(Align.center).setScale(0).setPosition(getWidth() / 2, getHeight() / 2, Align.center).show(this);

        img_oil = VGame.game.getImage(R.images.coconutoil_in).setRate(0.8f).setOrigin(Align.center).setScale(0).setPosition(getWidth() / 2, getHeight() / 2, Align.center).show(this);

        img_greencandy = VGame.game.getUI(MenuCandyExt.class, R.images.green_candy).setOrigin(Align.center).setScale(0.8f).setAlpha(0).setPosition(getWidth() / 2, getHeight() / 2, Align.center).show(this);


        setOrigin(Align.center);

    }

}
