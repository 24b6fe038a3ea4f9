package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Replacement for the missing var3d helper library: the label that VGame.getLabel makes.
 */
public class VLabel extends Label {
    public VLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}
