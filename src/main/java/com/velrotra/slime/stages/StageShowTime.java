/*
 * Builds a showcase screen where four picture buttons each reveal one of four candy demo groups in
 * place of a bowl, and a next button slides in after the first pick. init lays out the groups, the
 * buttons and the bowl. show runs on each visit: it builds or reuses a bowl texture with candies
 * scattered on it, hands that texture to every group, creates the arrow on the first visit and
 * resets the next button. The click handlers share the visibility of the groups, the bowl and the
 * arrow, and each one calls resetNextActions, whose isRest flag show clears.
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.groups.GrpJiggle;
import com.velrotra.slime.groups.GrpSquish;
import com.velrotra.slime.groups.GrpSticky;
import com.velrotra.slime.groups.GrpStretchy;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageShowTime extends VStage {

	/**
	 * True once resetNextActions has started the next button's slide-in on this visit, so later
	 * picks don't stack more actions and listeners; show sets it back to false.
	 */
	private boolean isRest = false;

	private GrpStretchy grpStretchy;
	private GrpSticky grpSticky;
	private GrpJiggle grpJiggle;
	private GrpSquish grpSquish;

	private Image bowlMarsh;
	private Image img_arrow;
	private Image img_next;
	/**
	 * Kept so that show can remove the listener before it parks the button again.
	 */
	private ClickListener nextListener;

	/**
	 * Bowl image with candies drawn on it, cached in game user data so it is built once and reused
	 * on later visits.
	 */
	private Texture greencandytex;

	public StageShowTime(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		setBackground(R.imagebig.menu_bg);
		// 弹性球
		grpStretchy = game.getUI(new GrpStretchy()).setVisible(false).show();
		// 粘性球
		grpSticky = game.getUI(new GrpSticky()).setVisible(false).show();
		// 晃動球
		grpJiggle = game.getUI(new GrpJiggle()).setVisible(false).show();
		// 挤压球
		grpSquish = game.getUI(new GrpSquish()).setVisible(false).show();
		// Plain bowl at bottom center; show swaps its drawable for the candy-filled texture.
		bowlMarsh = game.getImage(R.images.green_candy).setRate(0.8f).setPosition(getWidth() / 2, 150, Align.bottom).show();
		Image image1 = game.getImage(R.images.p1).setRate(0.8f).addClicAction().setPosition(0, 600).show();
		// Each of the four picture handlers shows its own group and hides the other three plus the
		// bowl, so after a pick only that group is on screen.
		image1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				grpSquish.setVisible(true);
				grpSquish.start();
				
				grpStretchy.setVisible(false);
				grpSticky.setVisible(false);
				grpJiggle.setVisible(false);
				bowlMarsh.setVisible(false);
				
				// img_arrow is created in show, so these handlers rely on show having run before
				// any click.
				img_arrow.setVisible(false);
				
				resetNextActions();
			}
		});
		Image image2 = game.getImage(R.images.p2).setRate(0.8f).addClicAction().setPosition(getRateX(0.32f), 760, Align.bottom).show();
		image2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				grpJiggle.setVisible(true);
				grpJiggle.start();
				
				grpSquish.setVisible(false);
				grpSticky.setVisible(false);
				grpStretchy.setVisible(false);
				bowlMarsh.setVisible(false);
				
				img_arrow.setVisible(false);
				
				resetNextActions();
			}
		});
		Image image3 = game.getImage(R.images.p3).setRate(0.8f).addClicAction().setPosition(getRateX(0.68f), pref().getY(), Align.bottom).show();
		image3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				grpSticky.setVisible(true);
				img_arrow.setVisible(true);
				
				grpSquish.setVisible(false);
				grpStretchy.setVisible(false);
				grpJiggle.setVisible(false);
				bowlMarsh.setVisible(false);
				
				// Clearing first restarts the pulse if this picture is tapped again mid-animation;
				// the pulse is three grow-and-shrink cycles of 0.4s, 1.2s in all, and then the
				// arrow hides.
				img_arrow.clearActions();
				img_arrow
				.addAction(
					Actions.sequence(
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.visible(false)
					)
				);
				
				resetNextActions();
			}
		});
		Image image4 = game.getImage(R.images.p4).setRate(0.8f).addClicAction().setPosition(getWidth(), image1.getY(), Align.bottomRight).show();
		image4.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				grpStretchy.setVisible(true);
				
				grpSquish.setVisible(false);
				grpSticky.setVisible(false);
				grpJiggle.setVisible(false);
				bowlMarsh.setVisible(false);
				
				img_arrow.setVisible(false);
				
				resetNextActions();
			}
		});
		
		// Its top-left corner is anchored at the stage width, so the button starts just past the
		// right edge, out of view until resetNextActions slides it in; it is added to
		// game.getStage() rather than the default target.
		img_next = game.getImage(R.images.button_back).setRate(0.8f).addClicAction().setPosition(getWidth(), getHeight() - 20, Align.topLeft).show(game.getStage());
		
		Image image5 = game.getImage(R.images.button_home).setRate(0.6f).addClicAction().setPosition(10, getHeight() - 10, Align.topLeft).show();
		image5.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setStage(StageMenu.class);
			}
		});
	}

	/**
	 * Plays the click sound on every pick, but only the first pick after show slides img_next in:
	 * its top-right corner moves to 20px from the right edge over 0.2s, and then it bobs 30px left
	 * and back forever, 0.6s per cycle, and gets the listener that opens StagePack.
	 */
	private void resetNextActions() {
		MyGame.playClicSound();
		
		if(isRest) {
			return;
		}
		
		isRest = true;
		img_next.addAction(
			Actions.sequence(
				Actions.moveToAligned(getWidth() - 20, getHeight() - 20, Align.topRight, 0.2f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						img_next.addAction(
							Actions.forever(
								Actions.sequence(
									Actions.moveToAligned(getWidth() - 50, getHeight() - 20, Align.topRight, 0.3f),
									Actions.moveToAligned(getWidth() - 20, getHeight() - 20, Align.topRight, 0.3f)
								)
							)
						);
						
						// Added only after the slide-in ends, so the button cannot be clicked
						// while it is still moving in; show() takes it off again.
						img_next.addListener(nextListener = new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								game.setStage(StagePack.class);
							}
						});
					}
				})
			)
		);
	}

	@Override
	public void reStart() {
	}

	@Override
	public void show() {
		MyGame.game.var3dListener.showAds();
		
		game.playMusic(R.music.bg2);

		// 获取绿碗图片
		if((greencandytex = (Texture) game.getUserData("greencandytex")) == null) {
			String[] namesCandy = {R.images.orangecandy, R.images.peachcandy, R.images.pinkishcandy};
			Pixmap pixmap = game.getPixmap(R.images.green_candy);
			// Candies are scattered up to 45% of the bowl width from its center; for example, a
			// 400px-wide bowl allows a radius of up to 180.
			float dis = pixmap.getWidth() * 0.45f;
			for (int i = 0; i < 16; i++) {
				// MathUtils.random(2) includes both ends, so each of the 16 candies picks one of
				// the three images.
				String nameCandy = namesCandy[MathUtils.random(2)];
				Pixmap pix = game.getPixmap(nameCandy);
				float angle = MathUtils.random(MathUtils.PI2);
				float radius = MathUtils.random(dis);
				// Polar to pixel: on a 400x400 bowl, angle 0 with radius 100 gives x = 200 + 100 =
				// 300 and y = 200.
				int x = (int)(pixmap.getWidth() / 2 + MathUtils.cos(angle) * radius);
				int y = (int)(pixmap.getHeight() / 2 + MathUtils.sin(angle) * radius);
				// Pixmap rows count down from the top, so y is flipped to match the upward sine;
				// the candy's top-left corner, not its center, lands on the point.
				pixmap.drawPixmap(pix, x, pixmap.getHeight() - y);
			}
			greencandytex = new Texture(pixmap);
			game.setUserData("greencandytex", greencandytex);
		}
		bowlMarsh.setDrawable(new TextureRegionDrawable(new TextureRegion(greencandytex)));
		bowlMarsh.setVisible(true);
		
		// Each demo group gets the same candy texture, so it matches the bowl.
		grpStretchy.elasticCandy.updataTexture(greencandytex);
		grpSticky.stickyCandy.updataTexture(greencandytex);
		grpJiggle.jiggleCandy.updataTexture(greencandytex);
		grpSquish.squishCandy.updataTexture(greencandytex);
		
		if(img_arrow == null) {
			// Created once, on the first show, because it is placed at the center of the bowl,
			// which init has already positioned.
			img_arrow = game.getImage(R.images.arrow).setOrigin(Align.center).setRotation(45).touchOff().setPosition(bowlMarsh.getX(Align.center), bowlMarsh.getY(Align.center), Align.center).setVisible(false).show(game.getStage());
		}
		
		// Undoes the previous visit: stops the bob loop, drops the listener so the button can't be
		// clicked while it is off screen, and parks the button past the right edge again.
		img_next.clearActions();
		if (nextListener != null) img_next.removeListener(nextListener);
		img_next.setPosition(getWidth(), getHeight() - 20, Align.topLeft);
		
		// Lets the next pick start the slide-in again.
		isRest = false;
		
		grpJiggle.setVisible(false);
		grpSquish.setVisible(false);
		grpSticky.setVisible(false);
		grpStretchy.setVisible(false);
		
		img_arrow.setVisible(false);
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
