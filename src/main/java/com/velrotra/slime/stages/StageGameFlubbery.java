/*
 * Runs a ten-step drag-and-drop slime recipe on one scene2d stage. show starts the music and step
 * 1, and playStep rebuilds the root for each step. Each step hands over to the next from an
 * animation callback, or once a drag counter passes 400. Actors that must outlive a rebuild travel
 * between steps through game.setUserData and getUserData under string keys, so each step needs the
 * keys an earlier step stored. These include the bowls, the kettle, the poured layers and the
 * chosen flavour index. Pour steps share one timeline: tilt, pour for 3 s with a looping sound and
 * particles, then leave once the new layer is full at 4 s.
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.GroupImage;
import com.velrotra.slime.actors.MenuCandyExt;
import com.velrotra.slime.actors.Starch;

import var3d.net.center.VGame;
import var3d.net.center.VStage;
import var3d.net.center.actions.Vctions;

public class StageGameFlubbery extends VStage {
    /**
     * Built once in init. playStep adds it back after it clears the root, so it must exist before
     * the first playStep call.
     */
    private Image img_home;
    /**
     * Drag-event counter shared by the stir steps 4, 7 and 9. Each of those steps resets it to 0
     * before its spoon becomes draggable. Each limit call reads it to size and fade the mixture,
     * then increments it, and the step ends when it exceeds 400.
     */
    private int number;

    public StageGameFlubbery(VGame game) {
        super(game, true);
    }

    @Override
    public void init() {
        setBackground(R.imagebig.flubbery_bg);

        // The home button is scaled to 0.6 and anchored by its top-left corner, 10 px in from the
        // stage's left and top edges.
        img_home = game.getImage(R.images.button_home).setRate(0.6f).addClicAction().setPosition(10, getHeight() - 10, Align.topLeft).show();
        // The click leaves for StageHead at any step, because playStep keeps this button on screen
        // through every rebuild.
        img_home.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setStage(StageHead.class);
            }
        });
    }

    // Rebuilds the stage for one step of the recipe; each step hands over to the next when done.
    private void playStep(int step) {
        // Every actor and every listener on the root go here. Any actor a later step needs must
        // therefore come back through user data and addActor, and each case below starts by doing
        // that.
        getRoot().clearChildren();
        getRoot().clearListeners();
        // It is added first, so every actor added by the step draws above it in child order.
        addActor(img_home);
        // There is no default branch: a step number outside 1 to 10 leaves only the home button on
        // screen.
        switch (step) {
            case 1: {
                // The bowl is centred horizontally with its bottom edge at y = 250. It is a direct
                // child of the root, so its center getters give the stage coordinates used as the
                // drop target below.
                final GroupImage img_bowl = game.getUI(GroupImage.class, R.images.bowl_cyan).touchOff().setPosition(getWidth() / 2, 250, Align.bottom).show();
                // The glue starts at scale 0 with its bottom edge at y = 710. The sequence below
                // grows it to full size in 0.4 s, and only then makes it draggable.
                final Image glue = game.getImage(R.images.glue_red).setRate(0.8f).setOrigin(Align.center).setScale(0).setPosition(getWidth() / 2, 710, Align.bottom).show();
                glue.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MyGame.addScaleing(glue);
                        // The target point is read once, when the listener is attached, so it
                        // stays at the bowl's centre as it was at that moment. The Runnable holds
                        // everything that follows the drag toward that point.
                        MyGame.addMoveListener(glue, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)), new Runnable() {
                            @Override
                            public void run() {
                                MyGame.playClicSound();
                                // clearActions stops whatever is still running on the glue, and
                                // setScale(1) undoes a half-finished pulse. Together they make the
                                // pour start from natural size.
                                glue.clearActions();
                                glue.setScale(1);
                                // Removing and re-adding the glue moves it to the end of the
                                // root's children. It then draws over the bowl while it tilts
                                // above it.
                                glue.remove();
                                addActor(glue);
                                // The pivot sits 50 px right of the glue's left edge and 55 px
                                // below its top. The 120° tilt turns around that point rather than
                                // the centre set earlier.
                                glue.setOrigin(50, glue.getHeight() - 55);
                                // The steps run in order: the glue arcs to (330, 500) in 0.4 s,
                                // tilts to 120° in 0.5 s, and only then does the pour begin in the
                                // Runnable.
                                glue.addAction(Actions.sequence(

                                        Vctions.parabolaTo(330, 500, 0.4f),
                                        Actions.rotateTo(120, 0.5f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {

                                                // The loop keeps playing until the 3 s timer on the
                                                // poured layer stops it.
                                                game.playSoundLoop(R.music.addoil);
                                                // The layer is a child of the bowl, placed at the
                                                // bowl's local centre, so it moves with the bowl in
                                                // later steps. The last setScale(0) wins, so it
                                                // starts invisible.
                                                final MenuCandyExt ext = game.getUI(MenuCandyExt.class, R.images.glue).setScale(0.8f).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setScale(0).show(img_bowl);
                                                ext.play(50, 50, 3.5f);
                                                // Step 4 reads this key to shrink the layer while
                                                // stirring, then removes the layer when the stir
                                                // finishes.
                                                game.setUserData("water1", ext);
                                                // The growth timeline runs as follows: wait 1 s,
                                                // reach (0.05, 0.1) at 1.5 s, reach (0.2, 0.15) at 2
                                                // s, then reach 0.8 at 4 s. Only after that does the
                                                // glue straighten and arc off to the right edge, and
                                                // step 2 starts.
                                                ext.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(0.05f, 0.1f, 0.5f), Actions.scaleTo(0.2f, 0.15f, 0.5f), Actions.scaleTo(0.8f, 0.8f, 2), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        glue.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                game.setUserData("bowl", img_bowl);
                                                                playStep(2);
                                                            }
                                                        })));
                                                    }
                                                })));
                                                // At 3 s, one second before the layer is full, this
                                                // stops the particle loop and the pour sound. At
                                                // that moment the forever loop is the glue's only
                                                // action, so the exit sequence added at 4 s is not
                                                // cancelled.
                                                ext.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        glue.clearActions();
                                                        game.stopSound(R.music.addoil);
                                                    }
                                                })));
                                                // The 0.01 s delay is shorter than a typical frame,
                                                // so a burst of three stars fires about once per
                                                // frame until the 3 s timer clears it.
                                                glue.addAction(Actions.forever(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        for (int i = 0; i < 3; i++) {
                                                            // getX and getTop ignore the glue's rotation. The +8
                                                            // and -95 offsets are therefore measured against its
                                                            // unrotated bounds, not the tilted image.
                                                            float fromX = glue.getX() + 8;
                                                            float fromY = glue.getTop() - 95;
                                                            // MathUtils.random(-1, 1) returns -1, 0 or 1, and
                                                            // random(1) returns 0 or 1. Each star lands within a
                                                            // pixel or so of the bowl's centre.
                                                            float toX = img_bowl.getX(Align.center) + MathUtils.random(-1, 1);
                                                            float toY = img_bowl.getY(Align.center) + MathUtils.random(1);
                                                            // Each star goes onto the stage rather than into the
                                                            // bowl. Its removeActor at the end of the arc keeps
                                                            // the bursts from piling up.
                                                            final Image img_star = game.getImage(R.images.star_01).setAlpha(0.4f).setRate(0.15f).touchOff().setOrigin(Align.center).setPosition(fromX, fromY, Align.center).show(game.getStage());
                                                            img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(toX, toY, Align.center, 1f, 1), Actions.removeActor()));
                                                        }
                                                    }
                                                }))));

                                            }
                                        })));
                            }
                        });
                    }
                })));
                break;
            }
            case 2: {
                // The cast expects step 1 to have stored the bowl GroupImage under "bowl". The
                // bowl still holds its glue layer as a child, and addActor puts it back on the
                // cleared root.
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
                addActor(img_bowl);
                // The jug follows the same pattern as the glue in step 1: it appears at scale 0
                // above the bowl and becomes draggable after growing for 0.4 s.
                final Image jug = game.getImage(R.images.jug).setRate(0.8f).setOrigin(Align.center).setScale(0).setPosition(getWidth() / 2, 710, Align.bottom).show();
                jug.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MyGame.addScaleing(jug);
                        MyGame.addMoveListener(jug, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)), new Runnable() {
                            @Override
                            public void run() {
                                MyGame.playClicSound();
                                // This repeats the glue's hand-off from step 1: stop the pulse,
                                // reset the scale, and move the jug to the top of the draw order.
                                jug.clearActions();
                                jug.setScale(1);
                                jug.remove();
                                addActor(jug);
                                jug.setOrigin(50, jug.getHeight() - 55);
                                // The jug arcs to (330, 400), 100 px lower than the glue, then
                                // tilts to 120° before it pours.
                                jug.addAction(Actions.sequence(

                                        Vctions.parabolaTo(330, 400, 0.4f),
                                        Actions.rotateTo(120, 0.5f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                game.playSoundLoop(R.music.addwater);
                                                // The water layer is a child of the bowl and sits
                                                // over the glue layer. It is stored as "water2" so
                                                // step 4 can shrink and remove it.
                                                final Image image = game.getImage(R.images.waterinbowl).setRate(0.8f).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setScale(0).show(img_bowl);
                                                game.setUserData("water2", image);
                                                // The timeline is the same as step 1, except the
                                                // water grows to scale 1 instead of 0.8. It is full
                                                // at 4 s, after which the jug leaves and step 3
                                                // starts.
                                                image.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(0.05f, 0.1f, 0.5f), Actions.scaleTo(0.2f, 0.15f, 0.5f), Actions.scaleTo(1, 1, 2), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        jug.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                game.setUserData("bowl", img_bowl);
                                                                playStep(3);
                                                            }
                                                        })));
                                                    }
                                                })));
                                                // The 3 s timer stops the jug's particle loop and
                                                // the water sound, one second before the exit action
                                                // is added.
                                                image.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        jug.clearActions();
                                                        game.stopSound(R.music.addwater);
                                                    }
                                                })));
                                                jug.addAction(Actions.forever(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        for (int i = 0; i < 3; i++) {
                                                            // These offsets differ from the glue's because the
                                                            // jug's spout sits at a different spot on its
                                                            // unrotated image. The stars are tinted with a hex
                                                            // colour and fade in at 0.4 alpha.
                                                            float fromX = jug.getX() + 40;
                                                            float fromY = jug.getTop() - 90;
                                                            float toX = img_bowl.getX(Align.center) + MathUtils.random(-1, 1);
                                                            float toY = img_bowl.getY(Align.center) + MathUtils.random(1);
                                                            final Image img_star = game.getImage(R.images.star_01).setColor(Color.valueOf("76ccfd")).setAlpha(0.4f).setRate(0.15f).touchOff().setOrigin(Align.center).setPosition(fromX, fromY, Align.center).show(game.getStage());
                                                            img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(toX, toY, Align.center, 1f, 1), Actions.removeActor()));
                                                        }
                                                    }
                                                }))));
                                            }
                                        })));
                            }
                        });
                    }
                })));
                break;
            }
            case 3: {
                // The bowl now holds both the glue layer and the water layer.
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
                addActor(img_bowl);
                // The index i selects a flavour. It must line up with the stain and colour arrays
                // in this step and with the candys arrays in steps 4 and 9, all of which are
                // indexed by the same id.
                String[] jam = {R.images.melon, R.images.strawberry3, R.images.watermelon3};
                final Array<Button> btn_jams = new Array<Button>();
                for (int i = 0; i < 3; i++) {
                    final int id = i;
                    // The x positions use getRateX with 0.17, 0.50 and 0.83, spreading the three
                    // buttons across the stage at a bottom edge of y = 750.
                    final Button btn_jam = game.getButton(jam[i]).setRate(0.8f).setOrigin(Align.center).setPosition(getRateX(0.17f + i * 0.33f), 750, Align.bottom).setScale(0).show();
                    // scene2d draws a Group's children without scale or rotation unless transform
                    // is on. The grow, shrink and tilt below need it.
                    btn_jam.setTransform(true);
                    btn_jam.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f)));
                    btn_jams.add(btn_jam);
                    // Unlike the glue and jug, each button is draggable at once, even while its
                    // 0.3 s grow is still running.
                    MyGame.addMoveListener(btn_jam, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)), new Runnable() {
                        @Override
                        public void run() {
                            MyGame.playClicSound();

                            // Once one flavour is dropped, every button loses its listeners, so no
                            // second choice can start. All three move to the top of the draw
                            // order, and the two not chosen shrink to 0 in 0.3 s. They remain
                            // children of the root until the next rebuild.
                            for (int i = 0; i < 3; i++) {
                                Button button = btn_jams.get(i);
                                button.clearListeners();
                                button.remove();
                                addActor(button);
                                if (i != id) {
                                    button.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f)));
                                }
                            }
                            // The rotation and the arc are separate actions, so they run at the
                            // same time. The button tilts to 70° while it travels to 80 px right
                            // of the bowl's centre, with its bottom edge 100 px below the bowl's
                            // top.
                            btn_jam.addAction(Actions.rotateTo(70, 0.4f));
                            btn_jam.addAction(

                                    Actions.sequence(
                                            Vctions.parabolaToAligned(img_bowl.getX(Align.center) + 80, img_bowl.getY(Align.top) - 100, Align.bottom, 0.4f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    game.playSoundLoop(R.music.addoil);
                                                    String[] stain = {R.images.stains_green, R.images.stains_pink, R.images.stains_red};
                                                    // The stain sits 30 px left of and below the bowl's
                                                    // local centre. It is picked by the same id as the
                                                    // button.
                                                    final Image img_water = game.getImage(stain[id]).setRate(0.8f).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2 - 30, img_bowl.getHeight() / 2 - 30, Align.center).setScale(0).show(img_bowl);
                                                    // The id is stored autoboxed. Steps 4 and 9 unbox it
                                                    // to pick the matching circle and dumpling images.
                                                    game.setUserData("candyid", id);
                                                    game.setUserData("water3", img_water);
                                                    // The timeline is again full at 4 s. Step 4 starts
                                                    // straight after the button leaves, with "bowl"
                                                    // still holding the bowl stored by step 2.
                                                    img_water.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(0.05f, 0.1f, 0.5f), Actions.scaleTo(0.2f, 0.15f, 0.5f), Actions.scaleTo(1, 1, 2), Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            btn_jam.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {

                                                                    playStep(4);
                                                                }
                                                            })));
                                                        }
                                                    })));
                                                    // Clearing at 3 s stops only the particle loop,
                                                    // since the tilt and the arc have finished by then.
                                                    img_water.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            btn_jam.clearActions();
                                                            game.stopSound(R.music.addoil);
                                                        }
                                                    })));
                                                    // The colours follow the same id order as the stain
                                                    // and button arrays, so the particles match the
                                                    // chosen flavour.
                                                    final Color[] colors = {Color.valueOf("6cfe60"), Color.valueOf("fd6098"), Color.valueOf("fe6660")};
                                                    btn_jam.addAction(Actions.forever(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Each burst sends two stars rather than three, and
                                                            // they travel over 0.5 s instead of 1 s.
                                                            for (int i = 0; i < 2; i++) {
                                                                float fromX = btn_jam.getX() - 50;
                                                                float fromY = btn_jam.getTop() - 70;
                                                                // The stain is a child of the bowl, so its center
                                                                // getters are in bowl coordinates. Adding the bowl's
                                                                // x and y converts them to stage coordinates, which
                                                                // holds only while the bowl is unscaled and
                                                                // unrotated.
                                                                float toX = img_bowl.getX() + img_water.getX(Align.center) + MathUtils.random(-3, 3);
                                                                float toY = img_bowl.getY() + img_water.getY(Align.center) + MathUtils.random(1);
                                                                final Image img_star = game.getImage(R.images.star_01).setColor(colors[id]).setAlpha(0.7f).setRate(0.15f).touchOff().setOrigin(Align.center).setPosition(fromX, fromY, Align.center).show(game.getStage());
                                                                img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(toX, toY, Align.center, 0.5f, 1), Actions.removeActor()));
                                                            }
                                                        }
                                                    }))));
                                                }
                                            })));
                        }
                    });
                }
                break;
            }

            case 4: {
                // Step 4 stirs the layers already in the bowl, with "bowl" and "candyid" stored by
                // earlier steps.
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
                addActor(img_bowl);
                // Unboxing throws if "candyid" was never stored, so this step needs step 3 to have
                // run first.
                int id = (Integer) game.getUserData("candyid");
                final Image img_spoon3 = game.getImage(R.images.stick).setRate(0.8f).setOrigin(Align.center).setRotation(80).getActor();
                // The group takes the image's height as its width and its width as its height.
                // This swapped box roughly fits the stick once it is turned 80° about its centre.
                final Group grp_spoon4 = game.getGroup(img_spoon3.getHeight(), img_spoon3.getWidth()).setOrigin(Align.center).setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center)).setScale(0).show();
                // The stick is centred inside the group. It rotates about its own centre, so the
                // turned stick stays centred in the swapped box.
                img_spoon3.setPosition(grp_spoon4.getWidth() / 2, grp_spoon4.getHeight() / 2, Align.center);
                grp_spoon4.addActor(img_spoon3);
                // The circle images follow the flavour order from step 3.
                String[] candys = {R.images.circle_green, R.images.circle_pink, R.images.circle_red};
                // The mixture starts at scale 0 and alpha 0 inside the bowl. limit grows and fades
                // it in as the stir count rises.
                final MenuCandyExt mixture4 = game.getUI(MenuCandyExt.class, candys[id]).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setScale(0).setAlpha(0).show(img_bowl);

                // The counter must be reset here, since step 1's stir count would otherwise carry
                // over through the shared field.
                number = 0;
                // The spoon takes touches only after its 0.4 s grow, because the listener is
                // attached in this callback.
                grp_spoon4.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        MyGame.addScaleing(grp_spoon4);
                        grp_spoon4.addListener(new InputListener() {
                            private float startX;
                            private float startY;

                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                // The mixing loop plays while the finger is down, and touchUp
                                // stops it.
                                game.playSoundLoop(R.music.mix1);
                                grp_spoon4.clearActions();
                                grp_spoon4.setScale(1);
                                // The grab point is kept in the group's local coordinates.
                                // Returning true makes scene2d deliver the later touchDragged and
                                // touchUp events to this listener.
                                startX = x;
                                startY = y;
                                return true;
                            }

                            @Override
                            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                                // x and y arrive in the spoon's own coordinates. After each moveBy
                                // the grab point sits back under the finger, so startX and startY
                                // stay fixed for the whole drag.
                                grp_spoon4.moveBy(x - startX, y - startY);

                                // Clamping and progress both happen in limit, once per drag event.
                                // Progress therefore counts events rather than distance dragged.
                                limit(x, y);
                            }

                            // The spoon group is kept inside the bowl's bounds. Its bottom must
                            // lie between the bowl's bottom + 20 and the bowl's top - 40. The
                            // else-if allows at most one horizontal correction per event, with the
                            // right-edge check taking priority.
                            private void limit(float x, float y) {
                                if (grp_spoon4.getRight() > img_bowl.getRight()) {
                                    grp_spoon4.setX(img_bowl.getRight(), Align.bottomRight);
                                } else if (grp_spoon4.getX() < img_bowl.getX()) {
                                    grp_spoon4.setX(img_bowl.getX());
                                }
                                if (grp_spoon4.getY() < img_bowl.getY() + 20) {
                                    grp_spoon4.setY(img_bowl.getY() + 20);
                                } else if (grp_spoon4.getY() > img_bowl.getTop() - 40) {
                                    grp_spoon4.setY(img_bowl.getTop() - 40);

                                }
                                // The scale is set before the increment. On the event where number
                                // is 400, the scale becomes 0.8 and the alpha 1.0, and the
                                // increment to 401 then ends the stir. The stir therefore finishes
                                // on the 401st drag event.
                                mixture4.setScale(number / 500f);
                                mixture4.getColor().a = number / 400f;
                                mixture4.rotateBy(1);
                                // These are the layers poured in steps 1 to 3. Each shrinks as the
                                // mixture grows.
                                Actor water1 = (Actor) game.getUserData("water1");
                                Actor water2 = (Actor) game.getUserData("water2");
                                Actor water3 = (Actor) game.getUserData("water3");
                                // Only water1 is checked for null, so water2 and water3 must have
                                // been stored whenever water1 was. water1 is scaled by 0.8 to
                                // match its full size. At the finish, with the mixture at 0.8,
                                // water2 and water3 sit at 0.2 and water1 at 0.16.
                                if (water1 != null) {
                                    water1.setScale(0.8f * (1 - mixture4.getScaleX()));
                                    water2.setScale((1 - mixture4.getScaleX()));
                                    water3.setScale((1 - mixture4.getScaleX()));
                                }


                                // A new play is started only when nothing is running on the
                                // control, so successive drag events do not stack calls. The touch
                                // coordinates scaled by 0.2 are passed as its first two arguments.
                                if (!mixture4.control.hasActions()) {
                                    mixture4.play(x * 0.2f, y * 0.2f, 1);

                                }

                                // Every event adds a 0.1 s move toward a random point within ±5 px
                                // of (width / 2, 240) by the bowl's bottom centre. The bowl
                                // wobbles while stirring and settles about 10 px below its
                                // starting y of 250.
                                img_bowl.addAction(Actions.moveToAligned(getWidth() / 2 + MathUtils.random(-5f, 5f), 240 + MathUtils.random(-5f, 5f), Align.bottom, 0.1f));
                                number++;
                                // At the finish the spoon and the old layers are removed, and the
                                // mixture is frozen at full alpha. The first bowl then arcs off
                                // past the left edge, anchored by its bottom-right corner at x =
                                // 0.
                                if (number > 400) {
                                    game.stopSound(R.music.mix1);
                                    grp_spoon4.remove();
                                    if (water1 != null) {
                                        water1.remove();
                                        water2.remove();
                                        water3.remove();
                                    }
                                    mixture4.clearActions();
                                    mixture4.getColor().a = 1;
                                    img_bowl.addAction(Actions.sequence(Actions.delay(0.5f), Vctions.parabolaToAligned(0, img_bowl.getY(), Align.bottomRight, 0.4f)));
                                    // The kettle is added to the stage at scale 0 and grows after
                                    // 0.5 s. Step 5 picks it up from "img_kettle" and makes it
                                    // draggable.
                                    final Image img_kettle = game.getImage(R.images.kettle).setRate(0.8f).setOrigin(Align.center).setPosition(getWidth() / 2, 740, Align.bottom).setScale(0).show(game.getStage());
                                    img_kettle.addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(1, 1, 0.4f)));
                                    // The second bowl starts at the right edge and arcs to the
                                    // centre with its bottom at y = 250. Its img_back is tinted
                                    // with a hex colour that the side bowl and the foam particles
                                    // reuse later.
                                    final GroupImage bowl_purple = game.getUI(GroupImage.class, R.images.bowl_white).touchOff().setPosition(getWidth(), 250).show(game.getStage());
                                    bowl_purple.img_back.setColor(Color.valueOf("e418ea"));
                                    bowl_purple.addAction(Actions.sequence(Actions.delay(0.5f), Vctions.parabolaToAligned(getWidth() / 2, 250, Align.bottom, 0.4f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // These keys are set only when the second bowl
                                            // arrives. Step 9 reads the finished mixture back as
                                            // "water4" to shrink it inside the first bowl.
                                            game.setUserData("bowl2", bowl_purple);
                                            game.setUserData("img_kettle", img_kettle);
                                            game.setUserData("water4", mixture4);
                                            playStep(5);
                                        }
                                    })));
                                }
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                // Lifting the finger stops the sound and snaps the spoon's
                                // bottom-left corner to 50 px right of and 30 px below the bowl's
                                // centre. number is kept, so the next drag continues the count.
                                game.stopSound(R.music.mix1);
                                grp_spoon4.setPosition(img_bowl.getX(Align.center) + 50, img_bowl.getY(Align.center) - 30);
                            }
                        });
                    }
                })));
                break;
            }
            case 5: {
                // From step 5 on, the pouring targets the second bowl stored as "bowl2". The first
                // bowl waits off screen in user data until step 7 brings it back.
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl2");
                addActor(img_bowl);
                final Image img_kettle = (Image) game.getUserData("img_kettle");
                // The kettle was created and scaled in by step 4. It is only added back here, with
                // no grow animation of its own.
                addActor(img_kettle);

                MyGame.addScaleing(img_kettle);
                MyGame.addMoveListener(img_kettle, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)), new Runnable() {
                    @Override
                    public void run() {
                        MyGame.playClicSound();
                        img_kettle.clearActions();
                        img_kettle.setScale(1);
                        img_kettle.remove();
                        addActor(img_kettle);
                        img_kettle.setOrigin(50, img_kettle.getHeight() - 55);
                        // The kettle arcs to (250, 420) and tilts only to 70°, less than the glue
                        // and the jug did.
                        img_kettle.addAction(Actions.sequence(Vctions.parabolaTo(250, 420, 0.4f),
                                Actions.rotateTo(70, 0.5f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        game.playSoundLoop(R.music.addwater);
                                        // The water layer goes into the second bowl at 0.75. It is
                                        // stored as "water5" so step 7 can shrink it.
                                        final Image image = game.getImage(R.images.waterinbowl).setRate(0.75f).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setScale(0).show(img_bowl);
                                        game.setUserData("water5", image);
                                        // The usual 4 s timeline applies. When it ends, the kettle
                                        // straightens, leaves to the right edge, and step 6
                                        // starts.
                                        image.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(0.05f, 0.1f, 0.5f), Actions.scaleTo(0.2f, 0.15f, 0.5f), Actions.scaleTo(1, 1, 2), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                img_kettle.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        playStep(6);
                                                    }
                                                })));
                                            }
                                        })));
                                        image.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                img_kettle.clearActions();
                                                game.stopSound(R.music.addwater);
                                            }
                                        })));
                                        img_kettle.addAction(Actions.forever(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (int i = 0; i < 3; i++) {
                                                    // The spout offsets here are larger because of the
                                                    // kettle's own image bounds. Their targets and tint
                                                    // match the jug's water in step 2.
                                                    float fromX = img_kettle.getX() + 70;
                                                    float fromY = img_kettle.getTop() - 110;
                                                    float toX = img_bowl.getX(Align.center) + MathUtils.random(-1, 1);
                                                    float toY = img_bowl.getY(Align.center) + MathUtils.random(1);
                                                    final Image img_star = game.getImage(R.images.star_01).setColor(Color.valueOf("76ccfd")).setAlpha(0.4f).setRate(0.15f).touchOff().setOrigin(Align.center).setPosition(fromX, fromY, Align.center).show(game.getStage());
                                                    img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(toX, toY, Align.center, 1f, 1), Actions.removeActor()));
                                                }
                                            }
                                        }))));
                                    }
                                })));
                    }
                });
                break;
            }
            case 6: {
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl2");
                addActor(img_bowl);
                // Starch is built through getUI like the other custom actors. Transform is
                // switched on so its scale and tilt render.
                final Starch borax = game.getUI(Starch.class).setRate(0.8f).setOrigin(Align.center).setScale(0).setPosition(getWidth() / 2, 710, Align.bottom).show();
                borax.setTransform(true);
                borax.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MyGame.addScaleing(borax);
                        MyGame.addMoveListener(borax, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)), new Runnable() {
                            @Override
                            public void run() {
                                MyGame.playClicSound();
                                borax.clearActions();
                                borax.setScale(1);
                                borax.remove();
                                addActor(borax);
                                // The top-left corner becomes the pivot for the tilt.
                                borax.setOrigin(Align.topLeft);
                                // The borax arcs to (330, 350) and then tilts to 120°.
                                borax.addAction(Actions.sequence(

                                        Vctions.parabolaTo(330, 350, 0.4f),
                                        Actions.rotateTo(120, 0.5f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                game.playSoundLoop(R.music.addpowder);
                                                // The powder layer is drawn at 0.2 alpha and stored
                                                // as "water6". Step 7 sizes it to match "water5".
                                                final Image image = game.getImage(R.images.borax).setAlpha(0.2f).setRate(0.8f).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setScale(0).show(img_bowl);
                                                game.setUserData("water6", image);
                                                image.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(0.05f, 0.1f, 0.5f), Actions.scaleTo(0.2f, 0.15f, 0.5f), Actions.scaleTo(1, 1, 2), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        borax.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                playStep(7);
                                                            }
                                                        })));
                                                    }
                                                })));
                                                image.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        borax.clearActions();
                                                        game.stopSound(R.music.addpowder);
                                                    }
                                                })));
                                                // The powder falls in bursts 0.03 s apart, spread
                                                // ±30 px sideways and 0 to 10 px up around the
                                                // bowl's centre. It is wider and sparser than the
                                                // liquids.
                                                borax.addAction(Actions.forever(Actions.sequence(Actions.delay(0.03f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        for (int i = 0; i < 3; i++) {
                                                            float fromX = borax.getX() - 20;
                                                            float fromY = borax.getTop();
                                                            float toX = img_bowl.getX(Align.center) + MathUtils.random(-30, 30);
                                                            float toY = img_bowl.getY(Align.center) + MathUtils.random(10);
                                                            final Image img_star = game.getImage(R.images.star_01).setRate(0.2f).touchOff().setOrigin(Align.center).setPosition(fromX, fromY, Align.center).show(game.getStage());
                                                            img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(toX, toY, Align.center, 1f, 1), Actions.removeActor()));
                                                        }
                                                    }
                                                }))));
                                            }
                                        })));
                            }
                        });
                    }
                })));
                break;
            }
            case 7: {
                // The stir of step 4 is repeated on the second bowl, using the same bounds,
                // counter rule and 401-event finish.
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl2");
                addActor(img_bowl);


                final Image img_spoon3 = game.getImage(R.images.stick).setRate(0.8f).setOrigin(Align.center).setRotation(80).getActor();
                final Group grp_spoon7 = game.getGroup(img_spoon3.getHeight(), img_spoon3.getWidth()).setOrigin(Align.center).setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center)).setScale(0).show();
                img_spoon3.setPosition(grp_spoon7.getWidth() / 2, grp_spoon7.getHeight() / 2, Align.center);
                grp_spoon7.addActor(img_spoon3);
                // The mixture image is the same for every flavour here. The id is not read in this
                // step.
                final MenuCandyExt mixture7 = game.getUI(MenuCandyExt.class, R.images.mixture).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setScale(0).setAlpha(0).show(img_bowl);
                game.setUserData("water7", mixture7);
                number = 0;

                grp_spoon7.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        MyGame.addScaleing(grp_spoon7);
                        grp_spoon7.addListener(new InputListener() {
                            private float startX;
                            private float startY;

                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                game.playSoundLoop(R.music.mix1);
                                grp_spoon7.clearActions();
                                grp_spoon7.setScale(1);
                                startX = x;
                                startY = y;
                                return true;
                            }

                            @Override
                            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                                grp_spoon7.moveBy(x - startX, y - startY);

                                limit(x, y);
                            }

                            private void limit(float x, float y) {
                                if (grp_spoon7.getRight() > img_bowl.getRight()) {
                                    grp_spoon7.setX(img_bowl.getRight(), Align.bottomRight);
                                } else if (grp_spoon7.getX() < img_bowl.getX()) {
                                    grp_spoon7.setX(img_bowl.getX());
                                }
                                if (grp_spoon7.getY() < img_bowl.getY() + 20) {
                                    grp_spoon7.setY(img_bowl.getY() + 20);
                                } else if (grp_spoon7.getY() > img_bowl.getTop() - 40) {
                                    grp_spoon7.setY(img_bowl.getTop() - 40);

                                }
                                mixture7.setScale(number / 500f);
                                mixture7.getColor().a = number / 400f;
                                mixture7.rotateBy(1);
                                // Only water5 is checked for null, so water6 must exist whenever
                                // water5 does. water6 copies water5's scale, and both reach 0.2 at
                                // the finish.
                                Actor water5 = (Actor) game.getUserData("water5");
                                Actor water6 = (Actor) game.getUserData("water6");
                                if (water5 != null) {
                                    water5.setScale((1 - mixture7.getScaleX()));
                                    water6.setScale(water5.getScaleX());
                                }


                                if (!mixture7.control.hasActions()) {
                                    mixture7.play(x * 0.2f, y * 0.2f, 1);

                                }

                                img_bowl.addAction(Actions.moveToAligned(getWidth() / 2 + MathUtils.random(-5f, 5f), 240 + MathUtils.random(-5f, 5f), Align.bottom, 0.1f));
                                number++;
                                if (number > 400) {
                                    game.stopSound(R.music.mix1);
                                    grp_spoon7.remove();
                                    if (water5 != null) {
                                        water5.remove();
                                        water6.remove();
                                    }
                                    mixture7.clearActions();
                                    mixture7.getColor().a = 1;
                                    // The second bowl arcs off to the right, anchored by its
                                    // bottom-left corner at the stage's right edge.
                                    img_bowl.addAction(Actions.sequence(Actions.delay(0.5f), Vctions.parabolaToAligned(getWidth(), getRateY(0.5f), Align.bottomLeft, 1, 0.4f)));

                                    // The side bowl is a tinted button that enters from the right
                                    // edge at y = 760. It is stored as "bowl3" for step 8, and its
                                    // transform is turned on so it can tilt there.
                                    Button sidebowl = game.getButton(R.images.sidebowl).setColor(Color.valueOf("e418ea")).setRate(0.5f).setOrigin(Align.center).setPosition(getWidth(), 760, Align.bottomLeft).show(game.getStage());
                                    game.setUserData("bowl3", sidebowl);
                                    sidebowl.setTransform(true);
                                    // The inner image is named "in" so step 8 can find it and
                                    // shrink it as the contents pour out. The top piece is drawn
                                    // after it and sits at the bottom edge.
                                    game.getImage(R.images.sidebowl_in).setRate(0.5f).setPosition(sidebowl.getWidth() / 2, sidebowl.getHeight(), Align.top).setName("in").show(sidebowl);
                                    game.getImage(R.images.sidebowl_top).setColor(Color.valueOf("e418ea")).setRate(0.5f).setPosition(sidebowl.getWidth() / 2, 0, Align.bottom).show(sidebowl);
                                    sidebowl.addAction(Actions.sequence(Actions.delay(0.5f), Vctions.parabolaToAligned(getWidth() / 2 + 100, 760, Align.bottom, 0.4f)));
                                    // The first bowl returns from its spot past the left edge. It
                                    // is re-placed by its bottom-right corner at x = 0 and arcs
                                    // back to the centre, and step 8 starts when it lands.
                                    GroupImage bowl = game.getUI((GroupImage) game.getUserData("bowl")).touchOff().setPosition(0, 250, Align.bottomRight).show(game.getStage());
                                    bowl.addAction(Actions.sequence(Actions.delay(0.5f), Vctions.parabolaToAligned(getWidth() / 2, 250, Align.bottom, 0.4f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            game.stopSound(R.music.mix1);
                                            playStep(8);
                                        }
                                    })));
                                }
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                game.stopSound(R.music.mix1);
                                grp_spoon7.setPosition(img_bowl.getX(Align.center) + 50, img_bowl.getY(Align.center) - 30);
                            }
                        });
                    }
                })));
                break;
            }
            case 8: {
                // Step 8 pours the side bowl into the first bowl, which still holds the circle
                // mixture stored as "water4".
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
                addActor(img_bowl);
                final Button btn_bowl = (Button) game.getUserData("bowl3");
                addActor(btn_bowl);

                MyGame.addScaleing(btn_bowl);
                MyGame.addMoveListener(btn_bowl, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)), new Runnable() {
                    @Override
                    public void run() {
                        MyGame.playClicSound();
                        btn_bowl.clearActions();
                        btn_bowl.setScale(1);
                        btn_bowl.remove();
                        addActor(btn_bowl);
                        // The side bowl pivots 50 px right of its left edge and 55 px below its
                        // top. It arcs to (300, 550) and tilts to 70°.
                        btn_bowl.setOrigin(50, btn_bowl.getHeight() - 55);
                        btn_bowl.addAction(Actions.sequence(Vctions.parabolaTo(300, 550, 0.4f),
                                Actions.rotateTo(70, 0.5f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        game.playSoundLoop(R.music.addoil);
                                        // The "in" image is found by the name set in step 7. It
                                        // shrinks over 4 s toward (10, 10) and then removes
                                        // itself, emptying just as the new layer finishes growing
                                        // at 4 s.
                                        Image img_in = (Image) btn_bowl.findActor("in");
                                        img_in.setOrigin(10, 10);
                                        img_in.addAction(Actions.sequence(Actions.scaleTo(0, 0, 4), Actions.removeActor()));
                                        // The poured mixture enters the first bowl at 0.9 and is
                                        // stored as "water8" for step 9.
                                        final Image image = game.getImage(R.images.mixture).setRate(0.9f).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setScale(0).show(img_bowl);
                                        game.setUserData("water8", image);
                                        image.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(0.05f, 0.1f, 0.5f), Actions.scaleTo(0.2f, 0.15f, 0.5f), Actions.scaleTo(1, 1, 2), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                btn_bowl.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        playStep(9);
                                                    }
                                                })));
                                            }
                                        })));
                                        image.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                btn_bowl.clearActions();
                                                game.stopSound(R.music.addoil);
                                            }
                                        })));
                                        btn_bowl.addAction(Actions.forever(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (int i = 0; i < 3; i++) {
                                                    float fromX = btn_bowl.getX() + 10;
                                                    float fromY = btn_bowl.getTop() - 90;
                                                    float toX = img_bowl.getX(Align.center) + MathUtils.random(-1, 1);
                                                    float toY = img_bowl.getY(Align.center) + MathUtils.random(1);
                                                    final Image img_star = game.getImage(R.images.star_01).setAlpha(0.4f).setRate(0.15f).touchOff().setOrigin(Align.center).setPosition(fromX, fromY, Align.center).show(game.getStage());
                                                    img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(toX, toY, Align.center, 1f, 1), Actions.removeActor()));
                                                }
                                            }
                                        }))));
                                    }
                                })));
                    }
                });
                break;
            }

            case 9: {
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
                addActor(img_bowl);
                // The id is final because the callback at 762 reads it again to pick the texture.
                final int id = (Integer) game.getUserData("candyid");
                final Image img_spoon3 = game.getImage(R.images.stick).setRate(0.8f).setOrigin(Align.center).setRotation(80).getActor();
                final Group grp_spoon9 = game.getGroup(img_spoon3.getHeight(), img_spoon3.getWidth()).setOrigin(Align.center).setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center)).setScale(0).show();
                img_spoon3.setPosition(grp_spoon9.getWidth() / 2, grp_spoon9.getHeight() / 2, Align.center);
                grp_spoon9.addActor(img_spoon3);
                // The dumpling images follow the flavour order from step 3, and this array is
                // final for the same callback.
                final String[] candys = {R.images.dumplings_green, R.images.dumplings_pink, R.images.dumplings_red};
                final MenuCandyExt mixture9 = game.getUI(MenuCandyExt.class, candys[id]).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setScale(0).setAlpha(0).show(img_bowl);

                number = 0;
                grp_spoon9.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        MyGame.addScaleing(grp_spoon9);
                        grp_spoon9.addListener(new InputListener() {
                            private float startX;
                            private float startY;

                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                game.playSoundLoop(R.music.mix1);
                                grp_spoon9.clearActions();
                                grp_spoon9.setScale(1);
                                startX = x;
                                startY = y;
                                return true;
                            }

                            @Override
                            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                                grp_spoon9.moveBy(x - startX, y - startY);

                                limit(x, y);
                            }

                            private void limit(float x, float y) {
                                if (grp_spoon9.getRight() > img_bowl.getRight()) {
                                    grp_spoon9.setX(img_bowl.getRight(), Align.bottomRight);
                                } else if (grp_spoon9.getX() < img_bowl.getX()) {
                                    grp_spoon9.setX(img_bowl.getX());
                                }
                                if (grp_spoon9.getY() < img_bowl.getY() + 20) {
                                    grp_spoon9.setY(img_bowl.getY() + 20);
                                } else if (grp_spoon9.getY() > img_bowl.getTop() - 40) {
                                    grp_spoon9.setY(img_bowl.getTop() - 40);

                                }
                                mixture9.setScale(number / 500f);
                                mixture9.getColor().a = number / 400f;
                                mixture9.rotateBy(1);
                                Actor water8 = (Actor) game.getUserData("water8");
                                Actor water4 = (Actor) game.getUserData("water4");
                                // Only water8 is checked for null, so water4 must be present
                                // whenever it is. water8 shrinks to 1 - scale and water4 to 0.8 of
                                // that, ending at 0.2 and 0.16.
                                if (water8 != null) {
                                    water8.setScale((1 - mixture9.getScaleX()));
                                    water4.setScale(0.8f * water8.getScaleX());
                                }


                                if (!mixture9.control.hasActions()) {
                                    mixture9.play(x * 0.2f, y * 0.2f, 1);

                                }

                                img_bowl.addAction(Actions.moveToAligned(getWidth() / 2 + MathUtils.random(-5f, 5f), 240 + MathUtils.random(-5f, 5f), Align.bottom, 0.1f));
                                number++;
                                if (number > 400) {
                                    game.stopSound(R.music.mix1);
                                    grp_spoon9.remove();
                                    if (water8 != null) {
                                        water8.remove();
                                        water4.remove();
                                    }
                                    mixture9.clearActions();
                                    mixture9.getColor().a = 1;
                                    // getTexture returns the whole Texture behind the region. If
                                    // the region comes from an atlas, that is the full atlas page.
                                    Texture greencandytex = game.getTextureRegion(candys[id]).getTexture();
                                    game.setUserData("greencandytex", greencandytex);
                                    game.setUserData("mixture9", mixture9);
                                    // Unlike the earlier stirs, step 10 starts at once, with no
                                    // exit animation.
                                    playStep(10);
                                }
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                game.stopSound(R.music.mix1);
                                grp_spoon9.setPosition(img_bowl.getX(Align.center) + 50, img_bowl.getY(Align.center) - 30);
                            }
                        });
                    }
                })));
                break;
            }
            case 10: {
                final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
                addActor(img_bowl);
                // The sand button is scaled in like the borax in step 6, with transform turned on
                // so its tilt renders.
                final Button sand = game.getButton(R.images.sand_pink).setRate(0.8f).setOrigin(Align.center).setScale(0).setPosition(getWidth() / 2, 710, Align.bottom).show();
                sand.setTransform(true);
                sand.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MyGame.addScaleing(sand);
                        MyGame.addMoveListener(sand, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)), new Runnable() {
                            @Override
                            public void run() {


                                // Here the powder sound starts as soon as the drop happens, before
                                // the arc, and no click sound plays.
                                game.playSoundLoop(R.music.addpowder);
                                sand.clearActions();
                                sand.setScale(1);
                                sand.remove();
                                addActor(sand);
                                // Same pivot as the borax: top-left.
                                sand.setOrigin(Align.topLeft);
                                // The sand arcs to (330, 400) and tilts to 100°.
                                sand.addAction(Actions.sequence(

                                        Vctions.parabolaTo(330, 400, 0.4f),
                                        Actions.rotateTo(100, 0.5f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {

                                                // The borax image is hidden. Its scale actions only
                                                // mark time, and their final callback ends the
                                                // recipe at 4 s.
                                                final Image image = game.getImage(R.images.borax).setAlpha(0.2f).setRate(0.8f).setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2, img_bowl.getHeight() / 2, Align.center).setVisible(false).show(img_bowl);
                                                final MenuCandyExt mixture9 = (MenuCandyExt) game.getUserData("mixture9");
                                                // The stored mixture from step 9 spins through 360°
                                                // over 3 s while the sand falls.
                                                mixture9.play(-30, 30, 3);
                                                mixture9.addAction(Actions.sequence(Actions.rotateBy(360, 3)));
                                                image.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(0.05f, 0.1f, 0.5f), Actions.scaleTo(0.2f, 0.15f, 0.5f), Actions.scaleTo(1, 1, 2), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sand.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                MyGame.playWowSound();
                                                                // The back button starts past the right edge and
                                                                // slides in within 0.2 s. After that it bounces
                                                                // forever between 50 px and 20 px from that edge.
                                                                MyGame.game.var3dListener.gamePause(0, 5);
                                                                final Image img_next = game.getImage(R.images.button_back).setRate(0.8f).addClicAction().setPosition(getWidth(), getHeight() - 20, Align.topLeft).show(game.getStage());
                                                                img_next.addAction(Actions.sequence(Actions.moveToAligned(getWidth() - 20, getHeight() - 20, Align.topRight, 0.2f), Actions.run(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        img_next.addAction(Actions.forever(Actions.sequence(Actions.moveToAligned(getWidth() - 50, getHeight() - 20, Align.topRight, 0.3f), Actions.moveToAligned(getWidth() - 20, getHeight() - 20, Align.topRight, 0.3f))));
                                                                        // The click listener is added only after the
                                                                        // slide-in ends, so taps during the 0.2 s entry do
                                                                        // nothing.
                                                                        img_next.addListener(new ClickListener() {
                                                                            @Override
                                                                            public void clicked(InputEvent event, float x, float y) {
                                                                                game.setStage(StageShowTime.class);
                                                                            }
                                                                        });
                                                                    }
                                                                })));

                                                            }
                                                        })));
                                                    }
                                                })));
                                                image.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        game.stopSound(R.music.addpowder);
                                                        sand.clearActions();
                                                    }
                                                })));
                                                sand.addAction(Actions.forever(Actions.sequence(Actions.delay(0.03f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Each burst sends a single tinted foam image rather
                                                        // than stars, every 0.03 s, spread like the borax in
                                                        // step 6.
                                                        for (int i = 0; i < 1; i++) {
                                                            float fromX = sand.getX() + 5;
                                                            float fromY = sand.getTop() + 5;
                                                            float toX = img_bowl.getX(Align.center) + MathUtils.random(-30, 30);
                                                            float toY = img_bowl.getY(Align.center) + MathUtils.random(10);
                                                            final Image img_star = game.getImage(R.images.foam3).setColor(Color.valueOf("e418ea")).setRate(0.3f).touchOff().setOrigin(Align.center).setPosition(fromX, fromY, Align.center).show(game.getStage());
                                                            img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(toX, toY, Align.center, 1f, 1), Actions.removeActor()));
                                                        }
                                                    }
                                                }))));
                                            }
                                        })));
                            }
                        });

                    }
                })));
                break;
            }
        }
    }

    @Override
    public void show() {
        // Each call to show replays step 1, which overwrites the earlier user-data keys as the
        // steps run again.
        game.playMusic(R.music.bg112);
        playStep(1);
    }

    /**
     * The remaining lifecycle callbacks do nothing in this class. Once a step starts, it carries
     * on through its queued actions and listeners alone.
     */
    @Override
    public void start() {
    }

    @Override
    public void changing(float width, float height) {

    }

    @Override
    public void back() {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
