package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the missing var3d helper library: the game's ApplicationListener. It keeps the
 * stages, the textures loaded from the assets, the sounds and music, the user data shared between
 * stages and the saved preferences, and makes the actors the stages are built from.
 */
public abstract class VGame implements ApplicationListener {
    public static VGame game;
    public VListener var3dListener;
    public float WIDTH, HEIGHT;
    public Preferences save;

    private final Map<Class<?>, VStage> stages = new HashMap<>();
    private VStage stage;
    private int screenWidth, screenHeight;
    private boolean isCloseShortcut = true;
    private final Map<String, Texture> textures = new HashMap<>();
    private final Map<String, Sound> sounds = new HashMap<>();
    private Music music;
    private String musicPath;
    private boolean isSound = true, isMusic = true;
    private final Map<String, Object> userData = new HashMap<>();
    private BitmapFont font;
    private TextureRegion white;

    public VGame(VListener listener) {
        var3dListener = listener;
        game = this;
    }

    public abstract void init();

    public void setSize(float width, float height) {
        WIDTH = width;
        HEIGHT = height;
    }

    @Override
    public void create() {
        save = Gdx.app.getPreferences(getClass().getName());
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        init();
    }

    @Override
    public void resize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        if (stage != null) {
            stage.getViewport().update(width, height, true);
            stage.changing(width, height);
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (stage != null) {
            stage.act();
            stage.draw();
        }
    }

    @Override
    public void pause() {
        if (stage != null) stage.pause();
    }

    @Override
    public void resume() {
        if (stage != null) stage.resume();
    }

    @Override
    public void dispose() {
        for (VStage s : stages.values()) s.dispose();
        for (Texture t : textures.values()) t.dispose();
        for (Sound s : sounds.values()) s.dispose();
        if (music != null) music.dispose();
    }

    /**
     * Loads every asset path listed in the static String fields of r's nested classes.
     */
    public void setResources(Class<?> r) {
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                try {
                    Object path = field.get(null);
                    if (path instanceof String && ((String) path).endsWith(".png")) getTexture((String) path);
                } catch (IllegalAccessException e) {
                    throw new GdxRuntimeException(e);
                }
            }
        }
    }

    /**
     * When set, the Back key (Escape on a desktop) closes the application instead of reaching
     * the stage's back().
     */
    public void setIsCloseShortcut(boolean isCloseShortcut) {
        this.isCloseShortcut = isCloseShortcut;
    }

    void back() {
        if (isCloseShortcut) Gdx.app.exit();
        else stage.back();
    }

    /**
     * Makes the stage of that class current, building it and running its init() on the first
     * visit, then runs its show().
     */
    public void setStage(Class<? extends VStage> type) {
        VStage next = stages.get(type);
        boolean first = next == null;
        if (first) {
            try {
                next = type.getConstructor(VGame.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new GdxRuntimeException(e);
            }
            stages.put(type, next);
        }
        stage = next;
        next.getViewport().update(screenWidth, screenHeight, true);
        Gdx.input.setInputProcessor(next);
        if (first) {
            next.init();
            next.start();
        } else {
            next.reStart();
        }
        next.show();
    }

    public VStage getStage() {
        return stage;
    }

    private Texture getTexture(String path) {
        Texture texture = textures.get(path);
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(path));
            textures.put(path, texture);
        }
        return texture;
    }

    /**
     * A region over the whole texture of that image file.
     */
    public TextureRegion getTextureRegion(String path) {
        return new TextureRegion(getTexture(path));
    }

    public TextureRegionDrawable getDrawable(String path) {
        return new TextureRegionDrawable(getTextureRegion(path));
    }

    /**
     * A new, writable copy of the image.
     */
    public Pixmap getPixmap(String path) {
        return new Pixmap(Gdx.files.internal(path));
    }

    public UI<Image> getImage(String path) {
        return new UI<>(new Image(getTextureRegion(path)));
    }

    public UI<Image> getImage(float width, float height) {
        Image image = new Image();
        image.setSize(width, height);
        return new UI<>(image);
    }

    public UI<Image> getImage(float width, float height, Color color) {
        Image image = new Image(getWhite());
        image.setSize(width, height);
        image.setColor(color);
        return new UI<>(image);
    }

    private TextureRegion getWhite() {
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
        return white;
    }

    /**
     * A button drawn with the image; other actors can be shown into it.
     */
    public UI<Button> getButton(String path) {
        return new UI<>(new Button(getDrawable(path)));
    }

    public UI<CheckBox> getCheckBox(String off, String on) {
        CheckBox checkBox = new CheckBox("", new CheckBox.CheckBoxStyle(getDrawable(off), getDrawable(on), getFont(), Color.WHITE));
        checkBox.pack();
        return new UI<>(checkBox);
    }

    public UI<VLabel> getLabel(String text) {
        VLabel label = new VLabel(text, new Label.LabelStyle(getFont(), Color.WHITE));
        label.pack();
        return new UI<>(label);
    }

    private BitmapFont getFont() {
        if (font == null) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/DejaVuSans.ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = 32;
            parameter.minFilter = parameter.magFilter = Texture.TextureFilter.Linear;
            font = generator.generateFont(parameter);
            generator.dispose();
        }
        return font;
    }

    public UI<Group> getGroup(float width, float height) {
        Group group = new Group();
        group.setSize(width, height);
        return new UI<>(group);
    }

    public UI<ScrollPane> getScrollPane(Actor content, Color background) {
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        if (background.a > 0) style.background = new TextureRegionDrawable(getWhite()).tint(background);
        return new UI<>(new ScrollPane(content, style));
    }

    public <T extends Actor> UI<T> getUI(T actor) {
        return new UI<>(actor);
    }

    /**
     * Builds the actor through its public constructor that takes these arguments.
     */
    @SuppressWarnings("unchecked")
    public <T extends Actor> UI<T> getUI(Class<T> type, Object... args) {
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length != args.length) continue;
            boolean fits = true;
            for (int i = 0; i < args.length; i++) fits &= parameters[i].isInstance(args[i]);
            if (!fits) continue;
            try {
                return new UI<>((T) constructor.newInstance(args));
            } catch (ReflectiveOperationException e) {
                throw new GdxRuntimeException(e);
            }
        }
        throw new GdxRuntimeException("No constructor of " + type.getName() + " takes these arguments");
    }

    private Sound getSound(String path) {
        Sound sound = sounds.get(path);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal(path));
            sounds.put(path, sound);
        }
        return sound;
    }

    public void playSound(String path) {
        if (isSound) getSound(path).play();
    }

    public void playSoundLoop(String path) {
        if (isSound) getSound(path).loop();
    }

    /**
     * Stops every instance of that sound, loops included.
     */
    public void stopSound(String path) {
        Sound sound = sounds.get(path);
        if (sound != null) sound.stop();
    }

    /**
     * Loops that track as the background music; one already playing goes on.
     */
    public void playMusic(String path) {
        if (!isMusic) return;
        if (path.equals(musicPath) && music.isPlaying()) return;
        stopMusic();
        music = Gdx.audio.newMusic(Gdx.files.internal(path));
        musicPath = path;
        music.setLooping(true);
        music.play();
    }

    public void stopMusic() {
        if (music != null) {
            music.stop();
            music.dispose();
            music = null;
            musicPath = null;
        }
    }

    public boolean isMusic() {
        return isMusic;
    }

    public void setIsMusic(boolean isMusic) {
        this.isMusic = isMusic;
    }

    public void setIsSound(boolean isSound) {
        this.isSound = isSound;
    }

    public void setUserData(String key, Object value) {
        userData.put(key, value);
    }

    public Object getUserData(String key) {
        return userData.get(key);
    }

    public void clearUserData() {
        userData.clear();
    }

    /**
     * True when (x, y), in the coordinates of the actor's parent, lies inside the actor's box.
     */
    public boolean isContains(Actor actor, float x, float y) {
        return x >= actor.getX() && x <= actor.getRight() && y >= actor.getY() && y <= actor.getTop();
    }
}
