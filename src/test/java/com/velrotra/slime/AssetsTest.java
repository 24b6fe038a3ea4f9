/*
 * Checks that every image path the game loads by name, and each string constant in every nested
 * class of R, exists among the internal files, and that the seven help texts keep their expected
 * shape.
 */
package com.velrotra.slime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AssetsTest extends HeadlessGame {
    @Test
    public void everyLoadedPathIsAnAssetAndTheHelpTextParses() throws IllegalAccessException {
        List<String> paths = new ArrayList<>(List.of("images/btn_feed.png", "images/btn_user.png", "images/btn_private.png",
                "images/dialog_unlock.png", "images/btn_unlock.png", "images/btn_close.png", "images/dot0.png", "images/dot1.png"));
        for (int i = 0; i < 6; i++) paths.add("images/menu" + i + ".png");
        for (int i : new int[]{0, 2, 3, 4}) paths.add("images/menu" + i + "icon.png");
        // Each field is read with get(null) as a static String; a field of another type would fail
        // the cast.
        for (Class<?> type : R.class.getClasses()) for (Field field : type.getFields()) paths.add((String) field.get(null));
        for (String path : paths) assertTrue(path, Gdx.files.internal(path).exists());

        assertEquals(7, MyGame.helps.length);
        for (int i = 0; i < 6; i++) {
            // Texts 0 to 5 need more than three lines, a second line that splits into exactly two
            // parts on '|', and only non-empty lines of printable ASCII. Text 6 is checked only
            // for its five lines.
            String[] lines = MyGame.helps[i].trim().split("\n");
            assertTrue(lines.length > 3);
            assertEquals(2, lines[1].split("\\|").length);
            for (String line : lines) assertTrue(line, !line.isEmpty() && line.chars().allMatch(c -> c >= 32 && c < 127));
        }
        assertEquals(5, MyGame.helps[6].trim().split("\n").length);
    }
}
