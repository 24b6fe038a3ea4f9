/*
 * Reshapes the candy to follow two control images. bindings records how far images 3 to 5 sit from
 * the left control and images 8 to 10 from the right control, together with the starting
 * horizontal gap between the controls. bindingMove then carries those six images along with their
 * controls and puts image 0 at getCenter of images 3 and 9. It places images 1, 6, 7 and 12 on a
 * circle whose radius grows as the controls come closer, and sets images 2 and 11 from their
 * neighbours. bindingMove does nothing until bindings has run.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class StretchyCandy extends DefCandy {

    public StretchyCandy(String frameName) {
        super(frameName);
    }

    public Array<Float> rads = new Array<Float>();
    public Array<Vector2> offsetLeft = new Array<Vector2>();
    public Array<Vector2> offsetRight = new Array<Vector2>();

    private float defLeftRightDist;

    @Override
    public void createVertices() {
        super.createVertices();

        // Slot 0 is filler, so index i matches ring image i; slot 1 is 105°, and each following
        // slot adds 30°.
        rads.add(0f);

        for (int i = 0; i < 12; i++) {
            rads.add((i + 3.5f) * MathUtils.PI2 / 12);
        }
    }

    public void bindings(Image controlLeft, Image controlRight) {

        // This starting gap is kept as the baseline that scaleX in bindingMove is measured
        // against.
        defLeftRightDist = controlRight.getX() - controlLeft.getX();

        for (int i = 0; i < 3; i++) {
            Image image1 = images.get(i + 3);
            // The offsets are measured from lower-left corners, the same reference that
            // setPosition uses in bindingMove.
            Vector2 offset = new Vector2(image1.getX() - controlLeft.getX(), image1.getY() - controlLeft.getY());
            offsetLeft.add(offset);

            Image image2 = images.get(i + 8);
            offset = new Vector2(image2.getX() - controlRight.getX(), image2.getY() - controlRight.getY());
            offsetRight.add(offset);
        }

    }

    public void bindingMove(Image controlLeft, Image controlRight) {
        // An empty offsetLeft means bindings has not been called yet.
        if (offsetLeft.size == 0) return;

        for (int i = 0; i < 3; i++) {
            Image image1 = images.get(i + 3);
            Vector2 offset = offsetLeft.get(i);
            image1.setPosition(controlLeft.getX() + offset.x, controlLeft.getY() + offset.y);

            Image image2 = images.get(i + 8);
            offset = offsetRight.get(i);
            image2.setPosition(controlRight.getX() + offset.x, controlRight.getY() + offset.y);
        }

        Image center = images.first();
        Vector2 v = getCenter(images.get(3), images.get(9));
        center.setPosition(v.x, v.y);

        // compute scaleX
        float distanceNew = controlRight.getX() - controlLeft.getX();
        // Example: a starting gap of 200 that shrinks to 100 gives scaleX 2, so r is twice originY
        // + 8. If the controls share the same x, distanceNew is 0 and the float division gives
        // infinity, or NaN when the starting gap is also 0.
        float scaleX = defLeftRightDist / distanceNew;
        float r = (getOriginY() + 8f) * scaleX;

        // Images 1, 6, 7 and 12 are centred on the circle of radius r around image 0's centre,
        // each at its own rads angle.
        Image image_1 = images.get(1);
        float rad_1 = rads.get(1);
        image_1.setPosition(center.getX(Align.center) + MathUtils.cos(rad_1) * r,
                center.getY(Align.center) + MathUtils.sin(rad_1) * r, Align.center);

        Image image_6 = images.get(6);
        float rad_6 = rads.get(6);
        image_6.setPosition(center.getX(Align.center) + MathUtils.cos(rad_6) * r,
                center.getY(Align.center) + MathUtils.sin(rad_6) * r, Align.center);

        Image image_7 = images.get(7);
        float rad_7 = rads.get(7);
        image_7.setPosition(center.getX(Align.center) + MathUtils.cos(rad_7) * r,
                center.getY(Align.center) + MathUtils.sin(rad_7) * r, Align.center);

        Image image_12 = images.get(12);
        float rad_12 = rads.get(12);
        image_12.setPosition(center.getX(Align.center) + MathUtils.cos(rad_12) * r,
                center.getY(Align.center) + MathUtils.sin(rad_12) * r, Align.center);

        // Images 2 and 11 are placed 15 outward and 15 up from getCenter of their neighbours
        // (images 1 and 3, and images 10 and 12), once 1 and 12 have their new places.
        Image image_2 = images.get(2);
        v = getCenter(images.get(1), images.get(3));
        image_2.setPosition(v.x - 15, v.y + 15);

        Image image_11 = images.get(11);
        Vector2 v1 = getCenter(images.get(10), images.get(12));
        image_11.setPosition(v1.x + 15, v1.y + 15);

    }
}
