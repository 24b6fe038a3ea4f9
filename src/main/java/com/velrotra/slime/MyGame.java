/*
 * Sets up the game and holds helpers that the stages share. The constructor fixes a 580 by 1024
 * size. init then creates the shared Box2D world from the static gravity, registers the R resource
 * paths, opens StageHead and splits the help text into entries. The static helpers play a random
 * click or praise sound, stop three pouring loops, make an actor draggable onto a target point and
 * start an endless pulse. world and helps stay null until init runs.
 */
package com.velrotra.slime;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.R.music;
import com.velrotra.slime.stages.StageHead;

import var3d.net.center.VGame;
import var3d.net.center.VListener;
import var3d.net.center.actions.Vctions;

/**
 * 游戏中启动对象，负责全局关键属性和方法配置
 */
public class MyGame extends VGame {
    /**
     * 游戏通关
     */
    public static final int GAME_PASS = 0;
    /**
     * 游戏暂停
     */
    public static final int GAME_PAUSE = 1;
    /**
     * 游戏失败
     */
    public static final int GAME_FAIL = 2;
    /**
     * 物理世界
     */
    public static World world;
    /**
     * 世界重力
     */
    public static Vector2 Gravity = new Vector2(0, -20);
    /**
     * 帮助文本
     */
    public static String[] helps;
    private static String[] sounds = {music.ding, music.nailparticles, music.orders_collect_01, music.oven,
            music.pizz, music.select, music.select1};
    private static String[] wows = {music.wow, music.cool, music.thatsmystyle, music.super_wav, music.ooohwow,
            music.itlooksgreat, music.iloveit, music.howcute, music.fantastic, music.amazing};

    public static void playClicSound() {
        // MathUtils.random(int) includes its bound, so length - 1 gives indexes 0 to 6 over the
        // seven clicks.
        MyGame.game.playSound(sounds[MathUtils.random(sounds.length - 1)]);
    }

    public static void playWowSound() {
        // The index covers 0 to 9 for the ten praise clips.
        MyGame.game.playSound(wows[MathUtils.random(wows.length - 1)]);
    }

    public static void stopAllSound() {
        MyGame.game.stopSound(music.addpowder);
        MyGame.game.stopSound(music.addwater);
        MyGame.game.stopSound(music.addoil);
    }

    public static void addMoveListener(final Actor actor, final Vector2 targetPoint, final Runnable runnable) {
        // The return point is copied from the actor's position when the listener is attached.
        addMoveListener(actor, new Vector2(actor.getX(), actor.getY()), targetPoint, runnable);
    }

    /**
     * 拖动图标动画
     */
    public static void addMoveListener(final Actor actor, final Vector2 defaultPoint, final Vector2 targetPoint, final Runnable runnable) {
        actor.addListener(new InputListener() {
            // isCancel marks a drag that reached the target, and startX and startY hold the grab
            // point in actor-local coordinates.
            private boolean isCancel;
            private float startX;
            private float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playClicSound();
                startX = x;
                startY = y;
                isCancel = false;
                // Returning true claims the touch, so the drag and release events for this pointer
                // come to this listener.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The coordinates are local to the actor, so the offset from the grab point is
                // added each time. Grabbed at (10,10) and dragged to (14,12), the actor moves by
                // (4,2) and the grab point is under the finger again.
                actor.moveBy(x - startX, y - startY);
                // The drop succeeds mid-drag, as soon as isContains reports the target point on
                // the actor, not on release.
                if (game.isContains(actor, targetPoint.x, targetPoint.y)) {
                    // Removes every listener on the actor, this one included, and below ends
                    // the touch focus that would still send it this finger's drags, so the target
                    // callback runs at most once and the icon can no longer be dragged.
                    actor.clearListeners();
                    isCancel = true;
                    event.getStage().cancelTouchFocus(actor);
                    runnable.run();
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A completed drop leaves the actor where it reached the target.
                if (isCancel) {
                    return;
                }
                // This also removes any other running actions, such as the addScaleing pulse.
                actor.clearActions();
                actor.addAction(Vctions.parabolaTo(defaultPoint.x, defaultPoint.y, 0.5f));
            }
        });
    }

    /**
     * 缩放动画
     */
    public static void addScaleing(final Actor actor) {
        actor.setOrigin(Align.center);
        // Each cycle lasts one second, shrinking to 90% and back, and repeats until the actions
        // are cleared.
        actor.addAction(forever(sequence(scaleTo(0.9f, 0.9f, 0.5f), scaleTo(1f, 1f, 0.5f))));
    }

    public MyGame(VListener listener) {
        super(listener);
        setSize(580, 1024);
    }

    @Override
    public void init() {
        world = new World(Gravity, true);
        setResources(R.class);
        setIsCloseShortcut(false);
        setStage(StageHead.class);
        // Each piece between the ten-dash separators becomes one help entry, with its surrounding
        // line breaks kept.
        helps = Gdx.files.internal(R.text.slimehelp).readString().split("----------");
    }
}
