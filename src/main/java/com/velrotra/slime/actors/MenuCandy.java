/*
 * Splits a texture into four quadrant images that all meet at one hidden control point, so moving
 * that point squashes and stretches the picture. Each quadrant's origin is pinned at the group's
 * outer corner, and updata scales it so its inner corner lands on the control. The default act
 * moves the control around an ellipse each frame, giving an idle wobble. setTextrue swaps the
 * picture but reuses the half-sizes measured at construction.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VGame;

public class MenuCandy extends Group {

    public Image leftTop, leftBottom, rightTop, rightBottom;

    /**
     * Half-sizes are truncated to int, so for odd dimensions the quadrants cover one pixel less
     * than the full region.
     */
    public int halfWidth;
    public int halfHeight;

    public MenuCandy(String png) {
        region = VGame.game.getTextureRegion(png);
        setSize(region.getRegionWidth(), region.getRegionHeight());

        halfWidth = (int) (getWidth() / 2);
        halfHeight = (int) (getHeight() / 2);

        // TextureRegion offsets count down from the region's top, so (0, 0) is the top-left
        // quadrant of the picture.
        TextureRegion leftTopRegion = new TextureRegion(region, 0, 0, halfWidth, halfHeight);

        TextureRegion leftBottomRegion = new TextureRegion(region, 0, halfHeight, halfWidth, halfHeight);

        TextureRegion rightTopRegion = new TextureRegion(region, halfWidth, 0, halfWidth, halfHeight);

        TextureRegion rightBottomRegion = new TextureRegion(region, halfWidth, halfHeight, halfWidth, halfHeight);


        // With its origin at the top-left, this quadrant keeps the group's top-left corner fixed
        // when it scales.
        leftTop = VGame.game.getUI(new Image(leftTopRegion)).setOrigin(Align.topLeft).setPosition(0, halfHeight).show(this);

        leftBottom = VGame.game.getUI(new Image(leftBottomRegion)).setOrigin(Align.bottomLeft).setPosition(0, 0).show(this);

        rightTop = VGame.game.getUI(new Image(rightTopRegion)).setOrigin(Align.topRight).setPosition(halfWidth, halfHeight).show(this);

        rightBottom = VGame.game.getUI(new Image(rightBottomRegion)).setOrigin(Align.bottomRight).setPosition(halfWidth, 0).show(this);

        // The hidden 10x10 image serves only as a movable point; its centre starts in the middle
        // of the group, where every scale in updata is 1.
        control = VGame.game.getImage(10, 10).
                setVisible(false).
                setPosition(halfWidth, halfHeight, Align.center).show(this);


    }

    public void setTextrue(String png) {
        setTextrue(VGame.game.getTextureRegion(png));
    }

    /**
     * The new region is cut using the original half-sizes, so it is expected to match the
     * constructor's region in size.
     */
    public void setTextrue(TextureRegion tr) {

        region = tr;

        TextureRegion leftTopRegion = new TextureRegion(tr, 0, 0, halfWidth, halfHeight);

        TextureRegion leftBottomRegion = new TextureRegion(tr, 0, halfHeight, halfWidth, halfHeight);

        TextureRegion rightTopRegion = new TextureRegion(tr, halfWidth, 0, halfWidth, halfHeight);

        TextureRegion rightBottomRegion = new TextureRegion(tr, halfWidth, halfHeight, halfWidth, halfHeight);
        leftTop.setDrawable(new TextureRegionDrawable(leftTopRegion));
        leftBottom.setDrawable(new TextureRegionDrawable(leftBottomRegion));
        rightTop.setDrawable(new TextureRegionDrawable(rightTopRegion));
        rightBottom.setDrawable(new TextureRegionDrawable(rightBottomRegion));

    }

    public Image control;

    public TextureRegion region;

    /**
     * Each scale is the distance from a quadrant's fixed corner to the control, divided by the
     * half-size. On a 200x200 candy with the control at (120, 80), leftTop scales by (1.2, 1.2),
     * leftBottom by (1.2, 0.8), rightTop by (0.8, 1.2) and rightBottom by (0.8, 0.8).
     */
    public void updata() {
        leftTop.setScale(control.getX(Align.center) / halfWidth, (getHeight() - control.getY(Align.center)) / halfHeight);
        leftBottom.setScale(control.getX(Align.center) / halfWidth, control.getY(Align.center) / halfHeight);
        rightTop.setScale((getWidth() - control.getX(Align.center)) / halfWidth, (getHeight() - control.getY(Align.center)) / halfHeight);
        rightBottom.setScale((getWidth() - control.getX(Align.center)) / halfWidth, control.getY(Align.center) / halfHeight);
    }

    public float rad;
    /**
     * Each instance gets its own random angular step of up to 0.01 rad, so candies wobble out of
     * phase and some turn the other way.
     */
    public float radAdd = MathUtils.random(-0.01f, 0.01f);

    @Override
    public void act(float delta) {
        super.act(delta);
        // The step is added once per frame without delta, so the wobble speed follows the frame
        // rate.
        rad += radAdd;
        // The control traces an ellipse with radii of 50 px across and 100 px up and down around
        // the centre.
        float x = halfWidth + MathUtils.cos(rad) * 50;
        float y = halfHeight + MathUtils.sin(rad) * 100;

        control.setPosition(x, y, Align.center);

        updata();

    }

    /**
     * Runs only Group.act with the frame delta, skipping this class's orbit and updata, so
     * subclasses can run child actions without the idle wobble.
     */
    public void act() {
        super.act(Gdx.graphics.getDeltaTime());
    }


}
