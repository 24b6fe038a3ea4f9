/*
 * A deformable candy that wobbles when touched. After the base class builds its markers, the rest
 * position of each marker is saved. touchDown jolts each rim marker to a random offset and then
 * eases it back to its saved spot, and the base class's per-frame copy of marker positions turns
 * that motion into a texture wobble.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class JiggleCandy extends DefCandy {

    /**
     * Rest positions by marker index: 0 is the centre and 1 to 12 are the rim.
     */
    public Array<Vector2> defPoints = new Array<Vector2>();

    public JiggleCandy(String string) {
        super(string);
    }

    @Override
    public void createVertices() {
        // The markers must exist before their positions can be captured, so the base call comes
        // first.
        super.createVertices();

        for (int i = 0; i < 13; i++) {
            Image mini = images.get(i);
            defPoints.add(new Vector2(mini.getX(Align.center), mini.getY(Align.center)));
        }

    }

    public void touchDown() {
        // Starting at 1 leaves the centre marker fixed, so only the rim wobbles.
        for (int i = 1; i < 13; i++) {
            Image mini = images.get(i);
            Vector2 pointDef = defPoints.get(i);
            // Clearing earlier actions makes a repeated tap restart from wherever the marker
            // currently is, while still returning to the same rest point.
            mini.clearActions();
            // Each marker jumps up to 70 px on each axis in 0.1 s, then eases back over 2 s with
            // pow2Out, so the return slows near rest.
            mini.addAction(Actions.sequence(Actions.moveBy(MathUtils.random(-70, 70), MathUtils.random(-70, 70), 0.1f),
                    Actions.moveToAligned(pointDef.x, pointDef.y, Align.center, 2f, Interpolation.pow2Out)));
        }
    }

}
