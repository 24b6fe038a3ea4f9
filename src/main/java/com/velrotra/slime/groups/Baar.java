/*
 * A bar image with a single-row table of item thumbnails inside a scroll pane. Tapping any
 * thumbnail cell plays one of seven sounds at random and sets the region of the ActorFrame given
 * through setActorFrame to the texture named by that item. setActorFrame must be called before the
 * first tap.
 */
package com.velrotra.slime.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.ActorFrame;

import var3d.net.center.VGame;

public class Baar extends Group {

    private ActorFrame actorFrame;
    private String[] sounds;

    public Baar(final Array<String> items) {
        super();

        // playClicSound uses MathUtils.random(6), which includes both ends, so any of these seven
        // can play.
        sounds = new String[]{
                R.music.ding,
                R.music.nailparticles,
                R.music.orders_collect_01,
                R.music.oven,
                R.music.pizz,
                R.music.select,
                R.music.select1
        };

        Image img = VGame.game.getImage(R.images.baar)
                .setRate(0.8f)
                .show(this);

        setSize(img.getWidth(), img.getHeight());

        Table table = new Table();
        for (int i = 0; i < items.size; i++) {
            // Each cell is 150 wide and as tall as the bar.
            final Group grp_item = VGame.game.getGroup(150, getHeight()).getActor();
            // This copy of i is final so that the click listener can capture the index of its own
            // item.
            final int num = i;
            final Image img_item = VGame.game.getImage(items.get(i))
                    .setRate(0.8f)
                    .addClicAction()
                    .setPosition(grp_item.getWidth() / 2, grp_item.getHeight() / 2, Align.center)
                    .show(grp_item);

            // A thumbnail wider than 120 (80% of 150) shrinks to 60%, so a width of 200 becomes
            // 120. It is then centred again, because setSize keeps the lower-left corner where it
            // was.
            if (img_item.getWidth() > grp_item.getWidth() * 0.8f) {
                img_item.setSize(img_item.getWidth() * 0.6f, img_item.getHeight() * 0.6f);
                img_item.setPosition(grp_item.getWidth() / 2, grp_item.getHeight() / 2, Align.center);
            }

            table.add(grp_item);

            // The listener is on the cell group, so a tap anywhere in the 150-wide cell counts,
            // not only a tap on the thumbnail.
            grp_item.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    playClicSound();
                    actorFrame.setRegion(VGame.game.getTextureRegion(items.get(num)));
                }
            });
        }

        // The pane starts 45 in from the left and is 80 narrower than the bar, so it stops 35
        // short of the right edge.
        VGame.game.getScrollPane(table, Color.CLEAR)
                .setBounds(45, 0, getWidth() - 80, getHeight())
                .show(this);
    }

    public void setActorFrame(ActorFrame actorFrame) {
        this.actorFrame = actorFrame;
    }

    public void playClicSound() {
        VGame.game.playSound(sounds[MathUtils.random(sounds.length - 1)]);
    }
}
