package var3d.net.center.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Align;

/**
 * Replacement for the missing var3d helper library: libGDX's Actions plus moves along an arc
 * that end exactly on their target.
 */
public class Vctions extends Actions {
    /**
     * Height of the arc above the straight path for k = 1.
     */
    private static final float ARC = 60;

    public static Action parabolaTo(float x, float y, float duration) {
        return parabolaToAligned(x, y, Align.bottomLeft, duration);
    }

    public static Action parabolaToAligned(float x, float y, int align, float duration) {
        return parabolaToAligned(x, y, align, 1, duration);
    }

    /**
     * Moves the actor's align point to (x, y) in duration seconds along an arc k times ARC high.
     */
    public static Action parabolaToAligned(float x, float y, int align, float k, float duration) {
        ParabolaToAction action = action(ParabolaToAction.class);
        action.setPosition(x, y, align);
        action.setDuration(duration);
        action.height = k * ARC;
        return action;
    }

    public static class ParabolaToAction extends MoveToAction {
        float height;

        @Override
        protected void update(float percent) {
            super.update(percent);
            Actor actor = getTarget();
            actor.setY(actor.getY() + height * 4 * percent * (1 - percent));
        }
    }
}
