/*
 * A quadrant-deformed candy whose control point moves only through actions instead of the idle
 * orbit, so callers can drive the deformation directly. setRate leans and tilts it from a 0-to-1
 * value, touchUp lets it relax slowly back to rest, and play runs a three-step jiggle. Each act
 * runs those actions and then rescales the quadrants.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class MenuCandyExt extends MenuCandy {

    public MenuCandyExt(String string) {
        super(string);

    }

    @Override
    public void act(float delta) {
        // Calls act(), not super.act(delta), so the orbit is skipped and the control moves only
        // through actions, which Group.act already runs once for it as a child.
        super.act();
        updata();
    }

    /**
     * A value of 0 moves the control 100 px up-right and tilts by -20°, 0.5 leaves it centred and
     * upright, and 1 moves it 100 px down-left and tilts by +20°. Earlier actions on both are
     * cleared so the latest value wins within 0.1 s.
     */
    public void setRate(float round) {

        control.clearActions();

        control.addAction(Actions.moveToAligned(halfWidth - (round * 200 - 100), halfHeight - (round * 200 - 100), Align.center, 0.1f, Interpolation.pow2Out));

        clearActions();

        addAction(Actions.sequence(Actions.rotateTo((round * 40 - 20), 0.1f)));

    }

    /**
     * The control eases back to centre over 15 s and the rotation returns to 0 over 5 s, so the
     * candy settles slowly after release.
     */
    public void touchUp(boolean clean) {
        control.clearActions();
        control.addAction(Actions.sequence(Actions.moveToAligned(halfWidth, halfHeight, Align.center, 15f, Interpolation.pow2Out)));
        clearActions();
        addAction(Actions.sequence(Actions.rotateTo(0, 5)));

    }

    /**
     * Three moves lasting round seconds each: to (+width, +height) from centre, across to (+width,
     * -height), then back to centre. Existing actions are not cleared, so this runs alongside any
     * move already in progress.
     */
    public void play(float width, float height, float round) {
        control.addAction(Actions.sequence(Actions.moveToAligned(halfWidth + width, halfHeight + height, Align.center, round, Interpolation.pow2),
                Actions.moveToAligned(halfWidth + width, halfHeight - height, Align.center, round, Interpolation.pow2),
                Actions.moveToAligned(halfWidth, halfHeight, Align.center, round, Interpolation.pow2)

        ));

    }


}
