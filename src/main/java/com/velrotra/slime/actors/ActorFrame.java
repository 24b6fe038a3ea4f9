/*
 * Draws one texture region centred on the actor, at the region's own pixel size. Actor size, scale
 * and rotation are not applied. Nothing is drawn until setRegion supplies a region.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * 单帧动画
 */
public class ActorFrame extends Actor {


    private TextureRegion region;

    /**
     * The default 100x100 size with a centred origin gives the actor a bounding box before any
     * region is set.
     */
    public ActorFrame() {
        setSize(100, 100);
        setOrigin(Align.center);
    }


    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region != null) {
            // Half the region's size uses integer division, so odd sizes round down; a
            // 51-pixel-wide region is shifted left by 25, not 25.5.
            batch.draw(region, getX(Align.center) - region.getRegionWidth() / 2, getY(Align.center) - region.getRegionHeight() / 2);
        }
    }
}
