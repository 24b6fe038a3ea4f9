/*
 * An oven made of a back image that sets the group's size, a button, and two door images laid out
 * at fixed pixel offsets. The open door starts hidden while the closed door shows, so switching
 * the two images' visibility opens or shuts the door.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.R;

import var3d.net.center.VGame;

public class Oven extends Group {

    public Image button, closed, open;

    public Oven() {
        Image img = VGame.game.getImage(R.images.oven_png).setRate(0.8f).show(this);
        setSize(img.getWidth(), img.getHeight());

        // The centred origin lets the button scale or rotate about its middle.
        button = VGame.game.getImage(R.images.button_png).setRate(0.8f).setOrigin(Align.center).setPosition(331, 115).show(this);
        closed = VGame.game.getImage(R.images.microwave_door_closed).setRate(0.8f).touchOff().setPosition(25, 17).show(this);
        // The open door is placed by its top-left corner, so it hangs from (-5, 17) and reaches
        // slightly past the oven's left edge.
        open = VGame.game.getImage(R.images.microwave_door_open).setRate(0.8f).touchOff().setPosition(-5, 17, Align.topLeft).setVisible(false).show(this);

    }
}
