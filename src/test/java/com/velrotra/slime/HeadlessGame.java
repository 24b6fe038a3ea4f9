package com.velrotra.slime;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import var3d.net.center.VListener;
import var3d.net.center.VStage;

/**
 * Hosts MyGame as a phone would, without a window: libGDX's headless backend for files and
 * preferences, a GL stand-in, recorded audio, frames of a fixed 1/60 s and touches sent to the
 * current stage at screen points (the screen is 580 x 1024, y down).
 */
public abstract class HeadlessGame {
    protected static final float FRAME = 1 / 60f;
    protected VListener listener;
    protected MyGame game;
    /**
     * The sounds and music tracks the game opened, by asset path.
     */
    protected final Map<String, Sound> sounds = new HashMap<>();
    protected final Map<String, Music> musics = new HashMap<>();

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
    }

    @Before
    public void startGame() {
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(a -> ((IntBuffer) a.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(a -> ((IntBuffer) a.getArgument(2)).put(0, a.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
        when(graphics.getDeltaTime()).thenReturn(FRAME);
        when(graphics.getWidth()).thenReturn(580);
        when(graphics.getHeight()).thenReturn(1024);
        Gdx.graphics = graphics;
        Audio audio = mock(Audio.class, withSettings().stubOnly());
        when(audio.newSound(any())).thenAnswer(a -> sounds.computeIfAbsent(((FileHandle) a.getArgument(0)).path(), p -> mock(Sound.class)));
        when(audio.newMusic(any())).thenAnswer(a -> musics.computeIfAbsent(((FileHandle) a.getArgument(0)).path(), p -> mock(Music.class)));
        Gdx.audio = audio;

        ((Array<?>) field(Gdx.app, "runnables")).clear(); // left by an earlier game
        listener = mock(VListener.class);
        game = new MyGame(listener);
        game.create();
        game.save.clear();
        game.save.flush();
        game.resize(580, 1024);
    }

    protected VStage stage() {
        return game.getStage();
    }

    /**
     * Steps count frames. As on a phone, what a frame posts with Gdx.app.postRunnable runs before
     * the next frame.
     */
    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.render();
            ((HeadlessApplication) Gdx.app).executeRunnables();
        }
    }

    protected void seconds(float seconds) {
        frames(Math.round(seconds / FRAME));
    }

    /**
     * Presses at a stage point (y up, as the game places things).
     */
    protected void down(float x, float y) {
        stage().touchDown(Math.round(x), Math.round(1024 - y), 0, 0);
    }

    protected void move(float x, float y) {
        stage().touchDragged(Math.round(x), Math.round(1024 - y), 0);
    }

    protected void up(float x, float y) {
        stage().touchUp(Math.round(x), Math.round(1024 - y), 0, 0);
    }

    protected void tap(float x, float y) {
        down(x, y);
        up(x, y);
        frames(1);
    }

    protected Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    protected void tap(Actor actor) {
        Vector2 centre = centre(actor);
        tap(centre.x, centre.y);
    }

    /**
     * The actor added to the current stage last.
     */
    protected Actor newest() {
        return stage().getRoot().getChildren().peek();
    }

    protected <T extends Actor> T find(Class<T> type) {
        for (Actor actor : stage().getRoot().getChildren()) if (type.isInstance(actor)) return type.cast(actor);
        throw new AssertionError("no " + type.getSimpleName() + " on the stage");
    }

    /**
     * Drops the item on the bowl: presses it and drags its centre towards the bowl's, a frame per
     * drag event of at most 10 units, until the game takes it (its listeners are replaced).
     */
    protected void drop(Actor item, Actor bowl) {
        drop(item, () -> centre(bowl));
    }

    protected void drop(Actor item, float x, float y) {
        drop(item, () -> new Vector2(x, y));
    }

    private void drop(Actor item, Supplier<Vector2> target) {
        Array<EventListener> listeners = new Array<>(item.getListeners());
        assertTrue("nothing to drag", listeners.notEmpty());
        Vector2 finger = centre(item);
        down(finger.x, finger.y);
        for (int i = 0; item.getListeners().containsAll(listeners, true); i++) {
            assertTrue("the drop was not taken", i < 300);
            Vector2 step = target.get().sub(centre(item)).limit(10);
            finger.add(step.isZero(1) ? new Vector2(0, -3) : step);
            move(finger.x, finger.y);
            frames(1);
        }
        up(finger.x, finger.y);
        frames(1);
    }

    /**
     * Presses the spoon and stirs with count drag events in a small circle, one frame apart.
     */
    protected void stir(Actor spoon, int count) {
        Vector2 centre = centre(spoon);
        down(centre.x, centre.y);
        for (int i = 1; i <= count; i++) {
            move(centre.x + 20 * MathUtils.cos(i * 0.3f), centre.y + 20 * MathUtils.sin(i * 0.3f));
            frames(1);
        }
        up(centre.x, centre.y);
        frames(1);
    }

    /**
     * Drags from one stage point to another in steps drag events, one frame apart, then lifts.
     */
    protected void drag(float fromX, float fromY, float toX, float toY, int steps) {
        down(fromX, fromY);
        for (int i = 1; i <= steps; i++) {
            move(fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
            frames(1);
        }
        up(toX, toY);
        frames(1);
    }

    /**
     * A private field of the game's own classes, read as the stage holds it.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /**
     * The current stage's image drawn from that file.
     */
    protected Image image(String path) {
        Texture texture = game.getTextureRegion(path).getTexture();
        for (Actor actor : stage().getRoot().getChildren()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture)
                return (Image) actor;
        }
        throw new AssertionError("no image " + path);
    }

    protected void press(int keyCode) {
        stage().keyDown(keyCode);
    }
}
