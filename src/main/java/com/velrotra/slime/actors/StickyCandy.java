/*
 * Lets a touch grab the pair of neighbouring ring vertices whose triangle with the centre vertex
 * holds the touch point, drag that pair, and then spring the whole ring back. touchDown chooses
 * the pair and records grab offsets in controls and offsets. touchDragged moves only that pair.
 * touchUp recolours every ring image and tweens it home to the rest points stored by
 * createVertices.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class StickyCandy extends DefCandy {

    public Array<Vector2> defPoints = new Array<Vector2>();
    private Polygon polygon = new Polygon();
    /**
     * This buffer is reused for each triangle: the centre, ring image i, and the next ring image.
     */
    private float[] pos = new float[6];
    private Array<Image> controls = new Array<Image>();
    private Array<Vector2> offsets = new Array<Vector2>();

    public StickyCandy(String frameName) {
        super(frameName);
    }

    @Override
    public void createVertices() {
        super.createVertices();

        // store defPoints
        for (int i = 0; i < 13; i++) {
            Image img = images.get(i);
            defPoints.add(new Vector2(img.getX(Align.center), img.getY(Align.center)));
        }

    }

    public void touchDown(float x, float y) {
        float x0 = images.first().getX(Align.center);
        float y0 = images.first().getY(Align.center);
        // Clearing here means that a touch which hits no triangle leaves nothing to drag.
        controls.clear();
        offsets.clear();

        for (int i = 1; i < 13; i++) {
            Image image1 = images.get(i);
            // Ring image 12 pairs with image 1, which closes the ring.
            Image image2 = i < 12 ? images.get(i + 1) : images.get(1);
            pos[0] = x0;
            pos[1] = y0;
            pos[2] = image1.getX(Align.center);
            pos[3] = image1.getY(Align.center);
            pos[4] = image2.getX(Align.center);
            pos[5] = image2.getY(Align.center);
            polygon.setVertices(pos);

            // The first triangle that holds the point wins, and break stops the search, so at most
            // two images are grabbed.
            if (polygon.contains(x, y)) {
                image1.setColor(Color.GREEN);
                image2.setColor(Color.GREEN);
                controls.addAll(image1, image2);
                // The offsets are measured from the lower-left corners, which keeps the grip point
                // under the finger while dragging.
                offsets.addAll(
                        new Vector2(x - image1.getX(), y - image1.getY()),
                        new Vector2(x - image2.getX(), y - image2.getY())
                );
                break;
            }

        }

    }

    public void touchDragged(float x, float y) {
        // Nothing is dragged when touchDown found no triangle.
        if (controls.size == 0) return;

        for (int i = 0; i < 2; i++) {
            Image img = controls.get(i);
            Vector2 offset = offsets.get(i);
            // Clearing actions stops a return tween from a previous touchUp from fighting the
            // drag.
            img.clearActions();

            img.setPosition(x - offset.x, y - offset.y);
        }
    }

    /**
     * Every ring image is set yellow and tweened back over 1 second with pow2Out, whether or not
     * it was grabbed. The centre image 0 is left as it is.
     */
    public void touchUp() {
        for (int i = 1; i < 13; i++) {
            Image img = images.get(i);
            img.setColor(Color.YELLOW);
            Vector2 defPoint = defPoints.get(i);
            img.clearActions();
            img.addAction(Actions.moveToAligned(defPoint.x, defPoint.y, Align.center, 1, Interpolation.pow2Out));
        }

    }
}
