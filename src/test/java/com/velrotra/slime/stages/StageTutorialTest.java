/*
 * Opens level 1's recipe from the carousel and checks that the tutorial stage fills its labels
 * from the help text in MyGame.helps and shows the purple pot. It also checks that the stage is
 * kept and reused when the recipe is reopened, and that a tap on it starts the crunchy game.
 */
package com.velrotra.slime.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velrotra.slime.HeadlessGame;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;

import org.junit.Test;

import var3d.net.center.VLabel;

public class StageTutorialTest extends HeadlessGame {
    private String text(String label) {
        // Reads a private label by field name and gives its text.
        return ((VLabel) field(stage(), label)).getText().toString();
    }

    @Test
    public void recipeShowsTheLevelsHelpAndPlaysItsGame() {
        tap(290, 312);
        tap(290, 500);
        StageTutorial tutorial = (StageTutorial) stage();
        assertEquals(1, game.getUserData("level"));
        String[] help = MyGame.helps[1].trim().split("\n");
        // Entry 1 of helps splits into lines: the name, the two time texts joined by |, the
        // ingredient title, then the help body, with each body line ending in a newline.
        assertEquals(help[1], text("lab_time_left") + "|" + text("lab_time_right"));
        assertEquals(help[2], text("lab_ingredient_title"));
        StringBuilder body = new StringBuilder();
        for (int i = 3; i < help.length; i++) body.append(help[i]).append('\n');
        assertEquals(body.toString(), text("lab_helptxt"));
        // Entry 6 gives the recipe title and its four lines.
        String[] recipe = MyGame.helps[6].trim().split("\n");
        assertEquals(recipe[0], text("lab_recipe_title"));
        assertEquals(recipe[1] + "\n" + recipe[2] + "\n" + recipe[3] + "\n" + recipe[4], text("lab_recipe_txt"));
        Image pot = field(tutorial, "img_pot");
        assertEquals(game.getTextureRegion(R.images.pot_purple).getTexture(),
                ((TextureRegionDrawable) pot.getDrawable()).getRegion().getTexture());

        tap(46, 990);
        assertTrue(stage() instanceof StageMenu);
        tap(290, 500);
        // Reopening the recipe reuses the same tutorial stage.
        assertEquals(tutorial, stage());
        tap(465, 240);
        assertTrue(stage() instanceof StageGameCrunchy);
    }
}
