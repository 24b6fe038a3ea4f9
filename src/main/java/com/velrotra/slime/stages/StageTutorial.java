/*
 * Shows the help and recipe screen for the level stored under the user data key "level", and
 * starts that level's game stage from the play button. init builds the back button, the spinning
 * pot with a candy on it, the pulsing play button and the text labels. show then fills the labels
 * from MyGame.helps for the current level and restacks the recipe labels under the help text. The
 * pot image, the candy picture and the target stage are all picked by the same index, so the level
 * must lie between 0 and 5.
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.MenuCandy;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;

public class StageTutorial extends VStage {
	private VLabel lab_ingredient_title;
	private VLabel lab_helptxt;
	private VLabel lab_recipe_txt;

	/**
	 * Pot image for each level, indexed by id; it has six entries, as stages does.
	 */
	private String[] potsrcs = { R.images.pot_pink, R.images.pot_purple, R.images.pot_red, R.images.pot_purple, R.images.pot_orange, R.images.pot_green };
	private int id;
	private Image img_pot;
	private MenuCandy candy;
	
	/**
	 * Game stage that the play button opens, indexed by id.
	 */
	private Class[] stages = {StageGameMarshmallow.class, StageGameCrunchy.class, StageGameShampoo.class, StageGameGlitter.class, StageGameEdible.class, StageGameFlubbery.class};
	
	private VLabel lab_recipe_title;
	private String[] help;
	private VLabel lab_time_left;
	private VLabel lab_time_right;

	public StageTutorial(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		setBackground(R.imagebig.helpbg);
		helps = MyGame.helps;
		
		// 返回
		game.getImage(R.images.button_back)
				.setRate(0.6f)
				.setOrigin(Align.center)
				.setRotation(180)
				.addClicAction()
				.setPosition(10, getHeight() - 10, Align.topLeft)
				.show()
		.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						game.setStage(StageMenu.class);
					}
				});

		// 游戏主锅和糖果
		img_pot = game.getImage(potsrcs[0]).setRate(0.6f).setOrigin(Align.center).setPosition(game.WIDTH, getRateY(0.5f), Align.center).show();
		// Turns the pot 35 degrees clockwise each second, forever; the candy on top turns at 30,
		// so the two slowly drift apart.
		img_pot.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateBy(-35, 1f)
				)
		));
		candy = game.getUI(MenuCandy.class, "images/menu0.png").setOrigin(Align.center).setScale(0.55f).touchOff().setPosition(img_pot.getX(Align.center), img_pot.getY(Align.center), Align.center).show();
		candy.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateBy(-30, 1f)
				)
		));
		
		
		// 游戏按钮
		Image img_readytogo = game.getImage(R.images.playnow).setRate(0.8f).setOrigin(Align.right).setScaleY(0.8f).addClicAction().setPosition(getWidth() - 50, 200, Align.bottomRight).show();
		// Stretches the button vertically between 0.8 and 1.2 about its right edge, one cycle per
		// second.
		img_readytogo.addAction(Actions.forever(
				Actions.sequence(
						Actions.scaleTo(1.0f, 1.2f, 0.5f),
						Actions.scaleTo(1.0f, 0.8f, 0.5f)
				)
		));
		img_readytogo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MyGame.game.var3dListener.showAds();
				// Uses the id set by the latest show.
				game.setStage(stages[id]);
			}
		});

		// 糖果详情
		lab_time_left = game.getLabel("prep time:9 min").setFontScale(0.7f).setPosition(30, 750, Align.left).touchOff().setAlignment(Align.left).show();
		game.getLabel("|").setPosition(getWidth() / 2, 750, Align.center).touchOff().show();
		lab_time_right = game.getLabel("prep time:9 min").setFontScale(0.7f).setPosition(getWidth() - 30, 750, Align.right).touchOff().setAlignment(Align.right).show();
		
		// 额外说明
		lab_ingredient_title = game.getLabel("prep time:9 min").setFontScale(0.7f).setPosition(50, pref().getY() - 30, Align.topLeft).touchOff().show();
		lab_helptxt = game.getLabel("prep time:9 min").setColor(0.9f, 0.9f, 0.9f, 1).setFontScale(0.6f).setPosition(55, pref().getY() - 10, Align.topLeft).setAlignment(Align.topLeft).touchOff().show();
		
		// 糖果配方
		lab_recipe_title = game.getLabel("prep time:9 min").setFontScale(0.7f).setPosition(50, pref().getY() - 30, Align.topLeft).touchOff().show();
		lab_recipe_txt = game.getLabel("prep time:9 min").setColor(0.9f, 0.9f, 0.9f, 1).setFontScale(0.6f).setPosition(55, pref().getY() - 10, Align.topLeft).setAlignment(Align.topLeft).touchOff().show();
	}

	@Override
	public void reStart() {
	}
	
	/**
	 * Help texts copied from MyGame.helps in init; show reads them by level.
	 */
	private String[] helps;

	@Override
	public void show() {
		MyGame.game.var3dListener.showAds();
		
		// Unboxing throws a NullPointerException if no level was stored.
		id = (Integer) game.getUserData("level");
		candy.setTextrue("images/menu" + id + ".png");
		img_pot.setDrawable(game.getDrawable(potsrcs[id]));
		
		// 帮助信息
		help = helps[id].trim().split("\\n");
		String[] st = help[1].split("\\|");
		lab_time_left.setText(st[0]);
		lab_time_right.setText(st[1]);
		lab_ingredient_title.setText(help[2]);
		String str = "";
		for (int i = 3; i < help.length; i ++) {
			str = str + help[i] + "\n";
		}
		lab_helptxt.setText(str);
		// 配方
		String[] recipe = helps[6].trim().split("\\n");
		lab_recipe_title.setText(recipe[0]);
		// Moved to just below the help text's preferred height, since that height changes with
		// each level's text.
		lab_recipe_title.setPosition(50, lab_helptxt.getY() - lab_helptxt.getPrefHeight(), Align.topLeft);
		lab_recipe_txt.setText(recipe[1] + "\n" + recipe[2] + "\n" + recipe[3] + "\n" + recipe[4]);
		lab_recipe_txt.setPosition(50, lab_recipe_title.getY() - 10, Align.topLeft);
	}

	@Override
	public void pause() {
	}

	@Override
	public void start() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void back() {
	}

	@Override
	public void changing(float width, float height) {
	}
}
