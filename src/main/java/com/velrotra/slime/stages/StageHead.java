/*
 * Title screen: a background, a pulsing logo, a sound toggle, a play button that opens StageMenu,
 * and a wheel of six pots that turns behind everything else. init builds all the actors once. show
 * runs each time the stage appears: it resets user data, syncs the checkbox to the music flag,
 * starts the title music and sets up ads. Three link buttons, hidden on iOS, call showPrivacy with
 * -1, 0 or 1. reStart stops all sounds and back hands control to the platform listener's esc.
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.MenuCandy;

import var3d.net.center.UI;
import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageHead extends VStage {

    private Image img_star;
    private Image img_play;
    private Image img_noad;
    private CheckBox che_sound;
    private Group group;
    /**
     * Pot image for each wheel slot, indexed by the loop in init. Slots 1 and 3 use the same
     * purple pot.
     */
    private String[] potsrcs = {R.images.pot_pink, R.images.pot_purple, R.images.pot_red,
            R.images.pot_purple, R.images.pot_orange, R.images.pot_green};


    public StageHead(VGame game) {
        super(game, true);
    }

    @Override
    public void init() {
        //设置背景大图
        setBackground(R.imagebig.main_menu);
        //logo
        UI<Image> logo = game.getImage(R.images.logo).touchOff();
        // The origin is the centre, so the logo pulses about its middle: it shrinks to 0.85 over
        // 0.15 s, returns to 1 over 0.35 s, and repeats.
        logo.setOrigin(Align.center).setPosition(getWidth() / 2, getRateY(0.8f), Align.bottom).show()
                .addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 0.15f), Actions.scaleTo(1f, 1f, 0.35f))));

        //音效checkBox
        che_sound = game.getCheckBox(R.images.button_soundoff, R.images.button_soundon)
                .setPosition(getWidth() - 10, getHeight() - 10, Align.topRight).show();
        che_sound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // One checkbox sets both the sound and the music flags. The music flag is then
                // read back to start or stop the background track.
                game.setIsSound(che_sound.isChecked());
                game.setIsMusic(che_sound.isChecked());
                if (game.isMusic())
                    game.playMusic(R.music.bg9);
                else game.stopMusic();
            }
        });
        //play按钮
        img_play = game.getImage(R.images.btn_play).setOrigin(Align.center).addClicAction()
                .setPosition(getWidth() / 2, getHeight() / 2 - 200, Align.center).show();
        MyGame.addScaleing(img_play);

        //设置监听
        img_play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Switches to the level menu stage.
                game.setStage(StageMenu.class);
            }
        });

        //旋转的轮盘
        group = game.getGroup(getWidth(), getWidth()).touchOff().setY(-100).setOrigin(Align.center).show();
        group.toBack();
        // Turns 20 degrees each second, indefinitely. The sequence holds a single action, so it
        // behaves like that rotation alone.
        group.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(20, 1))));
        // Pots sit on a circle of 0.8 screen widths around the group's centre. For i = 0 the pot
        // centre is at (1.3w, 0.5w), outside the square, so most pots only pass across the screen
        // as the wheel turns.
        float roundRadius = getWidth() * 0.8f;
        for (int i = 0; i < 6; i++) {
            //每隔60度一个瓶子（弧度）
            float radians = i * 1.0471976f;
            float offsetX = MathUtils.cos(radians) * roundRadius;
            float offsetY = MathUtils.sin(radians) * roundRadius;
            //瓶子
            Button pot = game.getButton(potsrcs[i]).touchOff().setRate(0.4f)
                    .setPosition(getWidth() / 2 + offsetX, getWidth() / 2 + offsetY, Align.center).show(group);
            //形象
            game.getUI(MenuCandy.class, "images/menu" + i + ".png")
                    .setOrigin(Align.center).setScale(0.38f)
                    .touchOff().setPosition(pot.getWidth() / 2, pot.getHeight() / 2, Align.center).show(pot);
            //icon
            if (i != 1 && i < 5) {
                // Only slots 0, 2, 3 and 4 get an icon, placed at (30, 30) inside the pot and
                // turned 90 degrees.
                game.getImage("images/menu" + i + "icon.png").setRate(0.3f).setOrigin(Align.center).setPosition(30, 30).setRotation(90).show(pot);
            }
        }




        //游戏反馈
        game.getImage("images/btn_feed.png").setOrigin(Align.center).addClicAction().setVisible(Gdx.app.getType() != Application.ApplicationType.iOS)
                .setPosition(10, 980).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each of the three buttons passes its own code to showPrivacy: -1 here, 0 and 1
                // for the next two.
                game.var3dListener.showPrivacy(-1);
            }
        });
        //用户协议
        game.getImage("images/btn_user.png").setOrigin(Align.center).addClicAction().setVisible(Gdx.app.getType() != Application.ApplicationType.iOS)
                .setPosition(110, 980).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.var3dListener.showPrivacy(0);
            }
        });
        //隐私政策
        game.getImage("images/btn_private.png").setOrigin(Align.center).addClicAction().setVisible(Gdx.app.getType() == Application.ApplicationType.iOS ? false : true)
                .setPosition(210, 980).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.var3dListener.showPrivacy(1);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void reStart() {
        // Stops every sound effect when the stage is restarted.
        MyGame.stopAllSound();
    }

    @Override
    public void changing(float newWidth, float newHeight) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        // StageMenu stores the chosen level with setUserData. That data is reset each time this
        // title screen appears.
        game.clearUserData();
        // The checkbox shows the music flag, which the click handler always sets to the same value
        // as the sound flag.
        che_sound.setChecked(game.isMusic());
        game.playMusic(R.music.bg9);

        // Ads are initialised before showAds is called.
        MyGame.game.var3dListener.initAd();
        MyGame.game.var3dListener.showAds();
    }

    @Override
    public void back() {
        MyGame.game.var3dListener.esc();
    }


}
