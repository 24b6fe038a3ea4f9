/*
 * Keeps the rest centre of each of the first 13 vertex images that the base class builds, with
 * image 0 as the centre and images 1 to 12 as the ring, along with a table of ring angles. On
 * touchDown, each image is thrown along a parabola to a spot around image 0 and then eased back to
 * its rest centre over 2 seconds. createVertices must run before touchDown, because touchDown
 * reads indices 0 to 12 from both lists.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import var3d.net.center.actions.Vctions;

public class SquishCandy extends DefCandy {

    public SquishCandy(String frameName) {
        super(frameName);
    }

    public Array<Vector2> defPoints = new Array<Vector2>();
    public Array<Float> rads = new Array<Float>();

    @Override
    public void createVertices() {
        super.createVertices();

        // These rest positions are recorded only here, so moving the vertices later does not
        // change where touchDown sends them back.
        for (int i = 0; i < 13; i++) {
            Image img = images.get(i);
            defPoints.add(new Vector2(img.getX(Align.center), img.getY(Align.center)));
        }

        // Slot 0 is filler, so that rads index i lines up with ring image i. Slot 1 is 3.5·2π/12 ≈
        // 1.833 rad (105°), and each later slot adds 30°.
        rads.add(0f);
        for (int i = 0; i < 12; i++) {
            rads.add((i + 3.5f) * MathUtils.PI2 / 12);
        }
    }

    public void touchDown() {
        // Example: with originY 100, r = 108 × (0.7 to 0.99), which is roughly 75.6 to 106.9.
        float r = (getOriginY() + 8f) * MathUtils.random(0.7f, 0.99f);

        // first points
        Vector2 firstDefPoint = defPoints.first();
        Image firstImage = images.first();
        firstImage.clearActions();

        firstImage.addAction(Actions.sequence(
                Vctions.parabolaToAligned(firstDefPoint.x, firstDefPoint.y + 80, Align.center, 0.5f),
                Actions.moveToAligned(firstDefPoint.x, firstDefPoint.y, Align.center, 2f, Interpolation.pow2Out)
        ));

        for (int i = 1; i < 13; i++) {
            Image image = images.get(i);
            Vector2 defPoint = defPoints.get(i);
            image.clearActions();

            // Ring image i uses the angle of the next slot, and image 12 wraps around to slot 1,
            // so the burst is turned one step from the table.
            float rad = i < 12 ? rads.get(i + 1) : rads.get(1);
            // Only x gets the random -50 to 50 jitter; y stays on the circle.
            float stretchX = firstDefPoint.x + MathUtils.cos(rad) * r + MathUtils.random(-50, 50);
            float stretchY = firstDefPoint.y + MathUtils.sin(rad) * r;

            // Images 4 to 9 arc 130 to 135 above their burst point, and the rest arc 80 above.
            // Each image then takes 2 seconds to settle back.
            image.addAction(Actions.sequence(
                    Vctions.parabolaToAligned(stretchX, (i > 3 && i < 10) ? (stretchY + MathUtils.random(130, 135)) : stretchY + 80, Align.center, 0.5f),
                    Actions.moveToAligned(defPoint.x, defPoint.y, Align.center, 2f, Interpolation.pow2Out)
            ));
        }

    }
}
