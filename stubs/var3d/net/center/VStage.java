package var3d.net.center;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Replacement for the missing var3d helper library: one screen of the game, a libGDX Stage of the
 * game's design size fitted to the screen. VGame.setStage builds it once, then calls init() once
 * and show() on every visit; the Back key reaches back().
 */
public abstract class VStage extends Stage {
    protected VGame game;
    private Image background;
    Actor pref;

    public VStage(VGame game, boolean fit) {
        super(new FitViewport(game.WIDTH, game.HEIGHT));
        this.game = game;
    }

    public abstract void init();

    public abstract void show();

    public abstract void start();

    public abstract void reStart();

    public abstract void changing(float width, float height);

    public abstract void pause();

    public abstract void resume();

    public abstract void back();

    /**
     * A full-screen image drawn behind the root, so clearing the root's children keeps it.
     */
    public void setBackground(String path) {
        background = game.getImage(path).setSize(getWidth(), getHeight()).getActor();
    }

    @Override
    public void draw() {
        if (background != null) {
            Camera camera = getViewport().getCamera();
            camera.update();
            Batch batch = getBatch();
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            background.draw(batch, 1);
            batch.end();
        }
        super.draw();
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            game.back();
            return true;
        }
        return super.keyDown(keyCode);
    }

    public float getRateX(float rate) {
        return getWidth() * rate;
    }

    public float getRateY(float rate) {
        return getHeight() * rate;
    }

    /**
     * The whole width the stage shows.
     */
    public float getFullWidth() {
        return getViewport().getWorldWidth();
    }

    /**
     * The last actor shown through UI.show.
     */
    public Actor pref() {
        return pref;
    }
}
