/*
 * A full-screen group in which two draggable hand images stretch a candy actor between them. Each
 * hand's listener records where it was grabbed, moves the hand with the finger inside a fixed box,
 * and eases it back to its resting corner on release. Every frame, act first runs the hands'
 * actions, then places a cover image over each hand and passes both hands to the candy's
 * bindingMove. The candy's bindings call is posted with Gdx.app.postRunnable, so it runs on the
 * render thread after the constructor has returned.
 */
package com.velrotra.slime.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.StretchyCandy;

import var3d.net.center.VGame;

public class GrpStretchy extends Group {
    /**
     * Bottom-left corners of the hands as first placed. The touchUp handlers move back to these
     * with moveTo, which also sets the bottom-left corner, so a released hand lands exactly where
     * it started.
     */
    private Vector2 defPointLeft, defPointRight;

    public StretchyCandy elasticCandy;
    public Image handleft, handright;
    public Image handleftTop, handrightTop;


    public GrpStretchy() {
        setSize(VGame.game.WIDTH, VGame.game.HEIGHT);

        //拉扯的糖果
        elasticCandy = VGame.game.getUI(new StretchyCandy(R.images.green_candy)).setRate(0.8f)
                .setOrigin(Align.center).touchOff()
                .setPosition(getWidth() / 2, 150, Align.bottom)
                .show(this);


        // Each hand hangs with its top edge 230 above the candy's bottom.
        handleft = VGame.game.getImage(R.images.hand2).setRate(0.45f).setOrigin(Align.center)
                .setPosition(elasticCandy.getX() - 10, elasticCandy.getY() + 230, Align.top).show(this);
        defPointLeft = new Vector2(handleft.getX(), handleft.getY());
        //拉扯左右手
        handright = VGame.game.getImage(R.images.hand2_right).setRate(0.45f).setOrigin(Align.center)
                .setPosition(elasticCandy.getRight() + 12, elasticCandy.getY() + 230, Align.top).show(this);
        defPointRight = new Vector2(handright.getX(), handright.getY());
        //拉扯的手盖子
        handleftTop = VGame.game.getImage(R.images.hand2top).setRate(0.45f).setOrigin(Align.center).setScaleX(-1).touchOff().show(this);
        handrightTop = VGame.game.getImage(R.images.hand2top).setRate(0.45f).setOrigin(Align.center).touchOff().show(this);

        // Scene2d draws children in order, so moving the candy to the end of the child list draws
        // it above both hands and both covers.
        elasticCandy.toFront();

        //绑定拉扯糖果中心两点的左右手
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                elasticCandy.bindings(handleft, handright);
            }
        });


        // Touch coordinates here are local to the left hand. The right hand's listener below
        // repeats this logic with its own bounds.
        handleft.addListener(new InputListener() {
            private float startX;
            private float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyGame.playClicSound();
                // Touch coordinates are local to the hand. Moving the hand by (x - startX, y -
                // startY) keeps the grab point under the finger on every drag event.
                startX = x;
                startY = y;
                // Ends a return move still running from the last release.
                handleft.clearActions();
                // Returning true makes scene2d send this pointer's drag and up events to this
                // listener.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                //拖动移动手
                handleft.moveBy(x - startX, y - startY);
                //限制
                limit();
            }

            // Clamps the hand to a box: right edge at most 244, left edge at least -73, bottom at
            // most 0, top at least 300. A drag that puts the right edge at 250 snaps it back to
            // 244. Each axis uses else-if, so at most one bound per axis is applied on each call.
            private void limit() {
                //X方向
                if (handleft.getRight() > 244) {
                    handleft.setX(244, Align.bottomRight);
                } else if (handleft.getX() < -73) {
                    handleft.setX(-73);
                }
                //Y方向
                if (handleft.getY() > 0) {
                    handleft.setY(0);
                } else if (handleft.getTop() < 300) {
                    handleft.setY(300, Align.top);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //松手回到原位
                handleft.addAction(Actions.moveTo(defPointLeft.x, defPointLeft.y, 0.2f));
            }
        });

        handright.addListener(new InputListener() {
            private float startX;
            private float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyGame.playClicSound();
                startX = x;
                startY = y;
                handright.clearActions();
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                handright.moveBy(x - startX, y - startY);
                limit();
            }

            private void limit() {
                //X方向
                if (handright.getRight() > 656) {
                    // With Align.right, setX places the hand's right edge at 656. The left edge is
                    // held at 337 or more, so the right hand moves only to the right of the left
                    // hand's range.
                    handright.setX(656, Align.right);
                } else if (handright.getX() < 337) {
                    handright.setX(337);
                }
                //Y方向
                if (handright.getY() > 0) {
                    handright.setY(0);
                } else if (handright.getTop() < 300) {
                    handright.setY(300, Align.top);
                }
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                handright.addAction(Actions.moveTo(defPointRight.x, defPointRight.y, 0.2f));
            }
        });


    }

    @Override
    public void act(float delta) {
        // Runs the hands' moveTo actions first, so the covers and the candy below use this frame's
        // hand positions rather than last frame's.
        super.act(delta);
        // Each cover's top-left corner is set level with its hand's top, at fixed x offsets of 76
        // and 2 from the hand's left edge.
        handleftTop.setPosition(handleft.getX() + 76, handleft.getTop(), Align.topLeft);
        handrightTop.setPosition(handright.getX() + 2, handright.getTop(), Align.topLeft);
        //绑定糖果移动
        elasticCandy.bindingMove(handleft, handright);
    }
}
