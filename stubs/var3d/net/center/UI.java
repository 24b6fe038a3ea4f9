package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Replacement for the missing var3d helper library: a fluent builder around one actor that the
 * VGame factories hand out. Each setter returns the builder; show adds the actor and returns it.
 */
public class UI<T extends Actor> {
    private final T actor;

    UI(T actor) {
        this.actor = actor;
    }

    /**
     * Adds the actor to the current stage.
     */
    public T show() {
        return show(VGame.game.getStage());
    }

    public T show(Group parent) {
        parent.addActor(actor);
        return shown();
    }

    public T show(Stage stage) {
        stage.addActor(actor);
        return shown();
    }

    private T shown() {
        VGame.game.getStage().pref = actor;
        return actor;
    }

    public T getActor() {
        return actor;
    }

    /**
     * Multiplies the actor's size, not its scale.
     */
    public UI<T> setRate(float rate) {
        return setRate(rate, rate);
    }

    public UI<T> setRate(float rateX, float rateY) {
        actor.setSize(actor.getWidth() * rateX, actor.getHeight() * rateY);
        return this;
    }

    public UI<T> setOrigin(int align) {
        actor.setOrigin(align);
        return this;
    }

    public UI<T> setPosition(float x, float y) {
        actor.setPosition(x, y);
        return this;
    }

    public UI<T> setPosition(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    public UI<T> setPosition(Actor other) {
        actor.setPosition(other.getX(), other.getY());
        return this;
    }

    public UI<T> setY(float y) {
        actor.setY(y);
        return this;
    }

    public UI<T> setSize(float width, float height) {
        actor.setSize(width, height);
        return this;
    }

    public UI<T> setBounds(float x, float y, float width, float height) {
        actor.setBounds(x, y, width, height);
        return this;
    }

    public UI<T> setScale(float scale) {
        actor.setScale(scale);
        return this;
    }

    public UI<T> setScaleX(float scaleX) {
        actor.setScaleX(scaleX);
        return this;
    }

    public UI<T> setScaleY(float scaleY) {
        actor.setScaleY(scaleY);
        return this;
    }

    public UI<T> setRotation(float degrees) {
        actor.setRotation(degrees);
        return this;
    }

    public UI<T> setAlpha(float alpha) {
        actor.getColor().a = alpha;
        return this;
    }

    public UI<T> setColor(Color color) {
        actor.setColor(color);
        return this;
    }

    public UI<T> setColor(float r, float g, float b, float a) {
        actor.setColor(r, g, b, a);
        return this;
    }

    public UI<T> setVisible(boolean visible) {
        actor.setVisible(visible);
        return this;
    }

    public UI<T> setName(String name) {
        actor.setName(name);
        return this;
    }

    public UI<T> touchOff() {
        actor.setTouchable(Touchable.disabled);
        return this;
    }

    /**
     * Press feedback: the actor shrinks while pressed. The touch goes on to the actor's other
     * listeners.
     */
    public UI<T> addClicAction() {
        actor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                actor.addAction(Actions.scaleTo(0.9f, 0.9f, 0.05f));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.addAction(Actions.scaleTo(1f, 1f, 0.05f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
        return this;
    }

    public UI<T> setFontScale(float scale) {
        Label label = (Label) actor;
        label.setFontScale(scale);
        label.pack();
        return this;
    }

    public UI<T> setAlignment(int align) {
        ((Label) actor).setAlignment(align);
        return this;
    }
}
