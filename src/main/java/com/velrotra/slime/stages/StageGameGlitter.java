/*
 * Runs a glitter-slime making sequence as eight steps, each built by playStep after it clears the
 * root and re-adds the home button. In steps 1, 2, 3, 6, 7 and 8, an ingredient scales in and is
 * handed to MyGame.addMoveListener with the bowl's centre as target. When that callback runs, the
 * ingredient pours: it arcs to a pour point, tilts, sprays particles into the bowl while a content
 * layer grows, and then flies off to the right. Step 4 first offers three colour choices before
 * pouring, and step 5 runs a mixer switch instead of pouring. Actors and the chosen colour index
 * pass between steps through game.setUserData and getUserData, because each rebuild detaches
 * everything from the root; step 8 ends with a button to StageShowTime, and the home button leads
 * to StageHead from every step.
 */
package com.velrotra.slime.stages;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static var3d.net.center.actions.Vctions.parabolaTo;
import static var3d.net.center.actions.Vctions.parabolaToAligned;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.GroupImage;
import com.velrotra.slime.actors.MenuCandyExt;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

/**
 * Besides the home button, the only field is the step-5 tick counter; all other state shared
 * across steps lives in the game's user data.
 */
public class StageGameGlitter extends VStage {

	/**
	 * Built once in init and re-added by every playStep, so it survives each root clear and keeps
	 * its own click listener.
	 */
	private Image img_home;
	/**
	 * Mixer tick count for step 5; it is reset to 0 each time step 5 is built and raised every 0.1
	 * s after the switch is clicked.
	 */
	private int number;

	public StageGameGlitter(VGame game) {
		super(game, true);
	}

	/**
	 * Sets the background and a home button scaled to 0.6, pinned 10 px in from the top-left
	 * corner using the stage height at init time.
	 */
	@Override
	public void init() {
		setBackground(R.imagebig.glitter_bg);
		img_home = game.getImage(R.images.button_home).setRate(0.6f).addClicAction()
				.setPosition(10, getHeight() - 10, Align.topLeft).show();
		img_home.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setStage(StageHead.class);
			}
		});
	}

	@Override
	public void show() {
		// Always restarts the sequence from step 1, so showing the stage again discards any
		// progress.
		game.playMusic(R.music.bg112);
		playStep(1);
	}

	private void playStep(int step) {
		// Clearing the root drops every actor from the previous step, including stars still in
		// flight, because those were added through game.getStage(). Actors needed later must
		// already be saved in user data.
		getRoot().clearChildren();
		// Removes only listeners on the root itself; listeners on child actors, such as the home
		// button's, stay with those actors.
		getRoot().clearListeners();
		// The home button is appended first, so everything the step adds afterwards draws above
		// it.
		addActor(img_home);
		// Each case builds one step, and the last callback in its chain calls playStep with the
		// next number. No case handles a value outside 1 to 8.
		switch (step) {
		case 1: {
			// The bowl becomes the parent of every content layer poured in steps 1 to 5; layer
			// coordinates are therefore bowl-local.
			GroupImage img_bowl = game.getUI(GroupImage.class, R.images.bowl_yellow).touchOff()
					.setPosition(getWidth() / 2, 250, Align.bottom).show();
			// The rim is a child at the bowl's bottom edge. It is saved so later steps can call
			// toFront on it and keep it drawn over each newly appended layer.
			Image img_bowlTop = game.getImage(R.images.bowl_yellowtop).setRate(0.8f)
					.setPosition(img_bowl.getWidth() / 2, 0, Align.bottom).show(img_bowl);
			game.setUserData("img_bowlTop", img_bowlTop);
			// Starts at scale 0 and grows to 1 over 0.4 s; the MyGame helpers are attached only
			// after that growth finishes.
			final Button bottle = game.getButton(R.images.bottle2).setRate(0.8f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth() / 2, 710, Align.bottom).show();
			// Button is a Table, which libGDX creates with transform off. Turning it on lets the
			// scale and rotation actions on the bottle, and on its cap child, render.
			bottle.setTransform(true);
			final Image img_bottletop = game.getImage(R.images.bottle_top).setRate(0.8f).setOrigin(Align.center)
					.setPosition(bottle.getWidth() / 2, bottle.getHeight(), Align.top).show(bottle);
			bottle.addAction(sequence(scaleTo(1, 1, 0.4f), run(new Runnable() {
				@Override
				public void run() {
					// The target vector is the bowl's centre in stage coordinates, read at the
					// moment the grow-in ends.
					MyGame.addScaleing(bottle);
					MyGame.addMoveListener(bottle, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)),
							new Runnable() {
								@Override
								public void run() {
									// Starts the pour. clearActions stops any action still running
									// on the bottle, the scale goes back to 1, and remove plus
									// addActor makes the bottle the last root child so it draws
									// above the bowl.
									MyGame.playClicSound();
									bottle.clearActions();
									bottle.setScale(1);
									bottle.remove();
									addActor(bottle);
									// Moves the pivot 50 px in from the left and 55 px below the
									// top, so the tilt turns about that point rather than the
									// centre.
									bottle.setOrigin(50, bottle.getHeight() - 55);
									// Arcs to (330, 500) in 0.4 s, then tilts to 120° over 0.5 s;
									// only after both does the pour start.
									bottle.addAction(sequence(parabolaTo(330, 500, 0.4f), rotateTo(120, 0.5f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													// The cap moves from the bottle onto the stage so it
													// can fly on its own. It is placed at an offset from
													// the bottle's top-left, given the bottle's tilt,
													// arced to x 0 at its current height in 0.5 s, and
													// then removed.
													game.getStage().addActor(img_bottletop);
													img_bottletop.setPosition(bottle.getX() + 15, bottle.getTop() - 85,
															Align.center);
													img_bottletop.setRotation(bottle.getRotation());
													img_bottletop.addAction(sequence(
															parabolaToAligned(0, img_bottletop.getY(), Align.bottomLeft,
																	0.5f),
															removeActor()));
													game.playSoundLoop(R.music.addoil);
													// The liquid layer sits at the bowl's top edge at
													// scale 0. It is saved as water1 so step 5 can
													// shrink it during mixing.
													final MenuCandyExt img_water = game.getUI(
															MenuCandyExt.class, R.images.waterhalf).setScale(0.8f)
																	.setOrigin(Align.center).setPosition(img_bowl.getWidth() / 2,
																			img_bowl.getHeight(), Align.top)
																	.setScale(0).show(img_bowl);
													// The rim is pulled back in front of the new layer,
													// which was appended after it.
													img_bowlTop.toFront();
													img_water.play(50, 50, 3.5f);
													game.setUserData("water1", img_water);
													// The grow timeline totals 4 s: a 1 s wait, two
													// squashed 0.5 s stages, then 2 s up to 0.8. At its
													// end the bottle untilts in 0.3 s and arcs to
													// (width, 460) in 0.4 s, and then step 2 is built.
													img_water.addAction(sequence(delay(1), scaleTo(0.05f, 0.1f, 0.5f),
															scaleTo(0.2f, 0.15f, 0.5f), scaleTo(0.8f, 0.8f, 2f),
															Actions.run(new Runnable() {
																@Override
																public void run() {
																	bottle.addAction(
																			sequence(rotateTo(0, 0.3f),
																					parabolaTo(getWidth(), 460, 0.4f),
																					Actions.run(new Runnable() {
																						@Override
																						public void run() {
																							// The bowl is saved only here, at the very end of
																							// step 1, just before playStep clears the root;
																							// steps 2 to 5 re-add this same instance.
																							game.setUserData("bowl",
																									img_bowl);
																							playStep(2);
																						}
																					})));
																}
															})));
													// At 3 s, one second before the layer finishes,
													// clearActions ends the particle loop below and the
													// sound stops. The bottle's exit actions are added
													// later at 4 s, so this clear does not touch them.
													img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
														@Override
														public void run() {
															bottle.clearActions();
															game.stopSound(R.music.addoil);
														}
													})));
													// Runs roughly every 0.01 s until it is cleared at
													// the 3 s mark. Each pass launches three stars; each
													// star takes 1 s to arc into the bowl and then
													// removes itself.
													bottle.addAction(forever(
															sequence(delay(0.01f), Actions.run(new Runnable() {
																@Override
																public void run() {
																	for (int i = 0; i < 3; i++) {
																		// The start point is read fresh on each pass from
																		// the bottle's current x and top.
																		float x = bottle.getX() + 8;
																		float y = bottle.getTop() - 95;
																		// Target x jitters by an integer from -1 to 1.
																		// Target y adds the bowl's stage y to the layer's
																		// centre, which is bowl-local, plus 0 or 1.
																		float toX = img_bowl.getX(Align.center)
																				+ MathUtils.random(-1, 1);
																		float toY = img_bowl.getY()
																				+ img_water.getY(Align.center)
																				+ MathUtils.random(1);
																		// Stars are added to the stage rather than the bowl,
																		// so they draw over the bowl and its layers.
																		Image img_star = game
																				.getImage(R.images.star_01)
																				.setColor(Color.CYAN).setAlpha(0.4f)
																				.setRate(0.15f).touchOff().setOrigin(Align.center)
																				.setPosition(x, y, Align.center)
																				.show(game.getStage());
																		img_star.addAction(sequence(
																				parabolaToAligned(toX, toY,
																						Align.center, 1, 1),
																				removeActor()));
																	}
																}
															}))));
												}
											})));
								}
							});
				}
			})));

		}
			break;
		case 2: {
			// Steps 2 to 5 depend on step 1 having stored both bowl and img_bowlTop.
			final GroupImage img_bowl2 = (GroupImage) game.getUserData("bowl");
			addActor(img_bowl2);
			final Image img_bowlTop2 = (Image) game.getUserData("img_bowlTop");
			// The glue is an Image, so unlike the Button steps it draws scale and rotation without
			// enabling transform.
			final Image glue = game.getImage(R.images.glue_green).setRate(0.8f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth() / 2, 710, Align.bottom).show();
			glue.addAction(sequence(scaleTo(1, 1, 0.4f), run(new Runnable() {
				@Override
				public void run() {
					MyGame.addScaleing(glue);
					MyGame.addMoveListener(glue, new Vector2(img_bowl2.getX(Align.center), img_bowl2.getY(Align.center)),
							new Runnable() {
								@Override
								public void run() {
									MyGame.playClicSound();
									glue.clearActions();
									glue.setScale(1);
									glue.remove();
									addActor(glue);
									glue.setOrigin(50, glue.getHeight() - 55);
									glue.addAction(sequence(parabolaTo(330, 500, 0.4f), rotateTo(120, 0.5f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													// Follows the same 4 s pour timeline as step 1. Here
													// the layer is at half alpha and saved as water2,
													// there is no cap, and the stars are untinted.
													game.playSoundLoop(R.music.addoil);
													final MenuCandyExt img_water = game.getUI(
															MenuCandyExt.class, R.images.glueinbowlhalf).setScale(0.8f)
																	.setOrigin(Align.center).setPosition(img_bowl2.getWidth() / 2,
																			img_bowl2.getHeight(), Align.top)
																	.setScale(0).setAlpha(0.5f).show(img_bowl2);
													img_bowlTop2.toFront();
													img_water.play(50, 50, 3.5f);
													game.setUserData("water2", img_water);
													img_water.addAction(sequence(delay(1), scaleTo(0.05f, 0.1f, 0.5f),
															scaleTo(0.2f, 0.15f, 0.5f), scaleTo(0.8f, 0.8f, 2f),
															Actions.run(new Runnable() {
																@Override
																public void run() {
																	glue.addAction(
																			sequence(rotateTo(0, 0.3f),
																					parabolaTo(getWidth(), 460, 0.4f),
																					Actions.run(new Runnable() {
																						@Override
																						public void run() {
																							playStep(3);
																						}
																					})));
																}
															})));
													img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
														@Override
														public void run() {
															glue.clearActions();
															game.stopSound(R.music.addoil);
														}
													})));
													glue.addAction(
															forever(sequence(delay(0.01f), Actions.run(new Runnable() {
																@Override
																public void run() {
																	for (int i = 0; i < 3; i++) {
																		float x = glue.getX() + 8;
																		float y = glue.getTop() - 95;
																		float toX = img_bowl2.getX(Align.center)
																				+ MathUtils.random(-1, 1);
																		float toY = img_bowl2.getY()
																				+ img_water.getY(Align.center)
																				+ MathUtils.random(1);
																		Image img_star = game
																				.getImage(R.images.star_01).setAlpha(0.4f)
																				.setRate(0.15f).touchOff().setOrigin(Align.center)
																				.setPosition(x, y, Align.center)
																				.show(game.getStage());
																		img_star.addAction(sequence(
																				parabolaToAligned(toX, toY,
																						Align.center, 1, 1),
																				removeActor()));
																	}
																}
															}))));
												}
											})));
								}
							});
				}
			})));

		}
			break;
		case 3: {
			final GroupImage img_bowl3 = (GroupImage) game.getUserData("bowl");
			addActor(img_bowl3);
			final Image img_bowlTop3 = (Image) game.getUserData("img_bowlTop");
			// The jar is a Button that holds the lid and a second jar image; that image is added
			// after the lid, so it draws above it.
			final Button vesline = game.getButton(R.images.vesline).setRate(0.8f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth() / 2, 710, Align.bottom).show();
			vesline.setTransform(true);
			final Image vesline_top = game.getImage(R.images.vesline_top).setPosition(vesline.getWidth() / 2 - 8,
					vesline.getHeight() + 30, Align.top).show(vesline);
			game.getImage(R.images.vesline).setRate(0.8f).show(vesline);
			vesline.addAction(sequence(scaleTo(1, 1, 0.4f), run(new Runnable() {
				@Override
				public void run() {
					MyGame.addScaleing(vesline);
					MyGame.addMoveListener(vesline, new Vector2(img_bowl3.getX(Align.center), img_bowl3.getY(Align.center)),
							new Runnable() {
								@Override
								public void run() {
									MyGame.playClicSound();
									vesline.clearActions();
									vesline.setScale(1);
									vesline.remove();
									addActor(vesline);
									vesline.setOrigin(50, vesline.getHeight() - 55);
									// Tilts only to 95°, whereas the bottle and glue tilt to 120°.
									vesline.addAction(sequence(parabolaTo(330, 500, 0.4f), rotateTo(95, 0.5f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													game.playSoundLoop(R.music.addwater);
													// The layer is centred 50 px above the bowl's middle
													// at alpha 0.2 and saved as water3.
													final MenuCandyExt img_water = game.getUI(
															MenuCandyExt.class, R.images.vesline_inbowl).setScale(0.8f)
																	.setOrigin(Align.center)
																	.setPosition(img_bowl3.getWidth() / 2,
																			img_bowl3.getHeight() / 2 + 50,
																			Align.center)
																	.setAlpha(0.2f).setScale(0).show(img_bowl3);
													img_bowlTop3.toFront();
													img_water.play(50, 50, 3.5f);
													game.setUserData("water3", img_water);
													img_water.addAction(sequence(delay(1), scaleTo(0.05f, 0.1f, 0.5f),
															scaleTo(0.2f, 0.15f, 0.5f), scaleTo(0.8f, 0.8f, 2f),
															Actions.run(new Runnable() {
																@Override
																public void run() {
																	vesline.addAction(
																			sequence(rotateTo(0, 0.3f),
																					parabolaTo(getWidth(), 460, 0.4f),
																					Actions.run(new Runnable() {
																						@Override
																						public void run() {
																							playStep(4);
																						}
																					})));
																}
															})));
													img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
														@Override
														public void run() {
															// This 3 s stop also clears the lid's bob loop, so
															// the lid freezes wherever it is.
															vesline.clearActions();
															vesline_top.clearActions();
															game.stopSound(R.music.addwater);
														}
													})));
													// Bobs the top between +10 and +30 above the jar's
													// top edge, 0.3 s down and 0.5 s up, until the 3 s
													// stop clears it.
													vesline_top.addAction(forever(
															sequence(moveToAligned(vesline.getWidth() / 2 - 8,
																	vesline.getHeight() + 10, Align.top, 0.3f),
																	moveToAligned(vesline.getWidth() / 2 - 8,
																			vesline.getHeight() + 30, Align.top, 0.5f))));
													vesline.addAction(
															forever(sequence(delay(0.01f), Actions.run(new Runnable() {
																@Override
																public void run() {
																	for (int i = 0; i < 3; i++) {
																		// The start x follows the bobbing lid. With the
																		// lid's top at jar height plus 10 to 30, jar height
																		// minus lid y equals lid height minus 10 to 30, so
																		// the stream's start sways by 20 px.
																		float x = vesline.getX() - 30
																				+ (vesline.getHeight() - vesline_top.getY());
																		float y = vesline.getTop() - 105;
																		float toX = img_bowl3.getX(Align.center)
																				+ MathUtils.random(-1, 1);
																		// Uses the bowl's stage centre plus 50, which
																		// matches the layer placed 50 px above the bowl's
																		// middle.
																		float toY = img_bowl3.getY(Align.center) + 50
																				+ MathUtils.random(1);
																		Image img_star = game
																				.getImage(R.images.star_01).setAlpha(0.4f)
																				.setRate(0.15f).touchOff().setOrigin(Align.center)
																				.setPosition(x, y, Align.center)
																				.show(game.getStage());
																		img_star.addAction(sequence(
																				parabolaToAligned(toX, toY,
																						Align.center, 1, 1),
																				removeActor()));
																	}
																}
															}))));
												}
											})));
								}
							});
				}
			})));

		}
			break;
		case 4: {
			final GroupImage img_bowl4 = (GroupImage) game.getUserData("bowl");
			addActor(img_bowl4);
			// Index 0, 1 and 2 are green, pink and red. Every colour array in steps 4 to 8 uses
			// this order and is indexed by the saved candyid.
			final String[] jam_src = { R.images.liqueur_green, R.images.liqueur_pink, R.images.liqueur_red };
			final Array<Button> btn_jams = new Array<Button>();
			for (int i = 0; i < 3; i++) {
				// The three jars sit at rates 0.17, 0.50 and 0.83 across via getRateX, 750 px
				// high, each growing from 0 in 0.3 s.
				final Button btn_jam = game.getButton(jam_src[i]).setRate(0.8f).setOrigin(Align.center)
						.setPosition(getRateX(0.17f + i * 0.33f), 750, Align.bottom).setScale(0).show();
				btn_jam.setTransform(true);
				btn_jam.addAction(sequence(scaleTo(1, 1, 0.3f), run(new Runnable() {
					@Override
					public void run() {
						MyGame.addScaleing(btn_jam);
					}
				})));
				// Each callback reads indices 0 to 2 of btn_jams, so it relies on the list holding
				// all three jars. id is a final copy of i so the anonymous callbacks can use it.
				btn_jams.add(btn_jam);
				final int id = i;
				MyGame.addMoveListener(btn_jam, new Vector2(img_bowl4.getX(Align.center), img_bowl4.getY(Align.center)), new Runnable() {
					@Override
					public void run() {
						MyGame.playClicSound();
						// Picking one jar locks all three. Each loses its listeners and actions,
						// is reset to scale 1 and re-added on top, and the two not chosen shrink
						// to 0 in 0.3 s.
						for (int i = 0; i < 3; i++) {
							Button btn = btn_jams.get(i);
							btn.clearListeners();
							btn.clearActions();
							btn.setScale(1);
							btn.remove();
							addActor(btn);
							if (i != id)
								btn.addAction(sequence(scaleTo(0, 0, 0.3f)));
						}
						// The tilt and the arc run in parallel, both over 0.4 s. The jar's bottom
						// lands 120 px right of the bowl centre and 40 px above the bowl's top.
						btn_jam.addAction(rotateTo(105, 0.4f));
						btn_jam.addAction(sequence(
								parabolaToAligned(img_bowl4.getX(Align.center) + 120, img_bowl4.getY(Align.top) + 40,
										Align.bottom, 0.4f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										game.playSoundLoop(R.music.addwater);
										final String[] tops = { R.images.vesline_green, R.images.vesline_pink,
												R.images.vesline_red };
										// The chosen colour's layer grows to scale 1 rather than
										// 0.8. candyid and water4 are saved for steps 5 to 8.
										Image img_water = game.getImage(tops[id]).setRate(0.8f).setOrigin(Align.center)
												.setPosition(img_bowl4.getWidth() / 2,
														img_bowl4.getHeight() / 2 + 50, Align.center)
												.setScale(0).show(img_bowl4);
										game.setUserData("candyid", id);
										game.setUserData("water4", img_water);
										img_water.addAction(sequence(delay(1), scaleTo(0.05f, 0.1f, 0.5f),
												scaleTo(0.2f, 0.15f, 0.5f), scaleTo(1f, 1f, 2f), Actions.run(new Runnable() {
													@Override
													public void run() {
														btn_jam.addAction(sequence(rotateTo(0, 0.3f),
																parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
																	@Override
																	public void run() {
																		playStep(5);
																	}
																})));
													}
												})));
										img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
											@Override
											public void run() {
												btn_jam.clearActions();
												game.stopSound(R.music.addwater);
											}
										})));
										// Star tints follow the same green, pink, red order. Each
										// pass makes two stars with ±3 px of x jitter.
										final Color[] cls = { Color.valueOf("6cfe60"), Color.valueOf("fd6098"),
												Color.valueOf("fe6660") };
										btn_jam.addAction(forever(sequence(delay(0.01f), Actions.run(new Runnable() {
											@Override
											public void run() {
												for (int i = 0; i < 2; i++) {
													float x = btn_jam.getX() - 30;
													float y = btn_jam.getTop() - 130;
													// The layer centre is bowl-local, so the bowl's x
													// and y are added to get stage coordinates.
													float toX = img_bowl4.getX() + img_water.getX(Align.center)
															+ MathUtils.random(-3, 3);
													float toY = img_bowl4.getY() + img_water.getY(Align.center)
															+ MathUtils.random(1);
													Image img_star = game.getImage(R.images.star_01)
															.setColor(cls[id]).setAlpha(0.7f).setRate(0.15f).touchOff()
															.setOrigin(Align.center).setPosition(x, y, Align.center)
															.show(game.getStage());
													img_star.addAction(sequence(
															parabolaToAligned(toX, toY, Align.center, 1, 1),
															removeActor()));
												}
											}
										}))));
									}
								})));
					}
				});
			}
		}
			break;
		case 5: {
			final GroupImage img_bowl5 = (GroupImage) game.getUserData("bowl");
			// Centring the origin on the bowl and the rim makes the later 0.7 scale shrink them
			// about their middles.
			img_bowl5.setOrigin(Align.center);
			addActor(img_bowl5);
			final Image img_bowlTop5 = (Image) game.getUserData("img_bowlTop");
			img_bowlTop5.setOrigin(Align.center);
			// candyid was stored in step 4; the int cast unboxes it.
			final int id = (int) game.getUserData("candyid");
			final String[] ovals = { R.images.oval_green, R.images.oval_pink, R.images.oval_red };
			number = 0;
			// **************攪拌機
			GroupImage mixer = game.getUI(GroupImage.class, R.images.mixer2).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth() / 2 - 50, getHeight() / 2 + 10, Align.center).show();
			// The switch and the hand are children of the mixer, so their positions are
			// mixer-local.
			final CheckBox che_button = game.getCheckBox(R.images.off_btton, R.images.on_button)
					.setPosition(115, 320).show(mixer);
			// The hand starts hidden at the switch's centre and is shown only after the bowl has
			// settled into the mixer.
			final Image img_hand = game.getImage(R.images.hand).setOrigin(Align.center)
					.setPosition(che_button.getX(Align.center), che_button.getY(Align.center), Align.top | Align.left)
					.touchOff().setVisible(false).show(mixer);

			final Image mixer1 = game.getImage(R.images.mixer1).setRate(0.8f).setOrigin(Align.center)
					.setPosition(mixer.getWidth() / 2 + 80, mixer.getHeight() / 2 - 31, Align.center).show(mixer);

			// The switch works once, because its listeners are cleared on the first click.
			che_button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MyGame.playClicSound();
					game.playSoundLoop(R.music.ovensound);
					che_button.clearListeners();
					// Jitter loop: flip horizontally and shift 1 px, wait 0.01 s, shift back and
					// unflip, repeating until the counter clears mixer1's actions.
					mixer1.addAction(forever(sequence(scaleTo(-1, 1), moveBy(1, 0), delay(0.01f), moveBy(-1, 0),
							scaleTo(1, 1))));
					img_hand.remove();
					// The layers from steps 1 to 4 are read back from user data and are still
					// children of the bowl.
					final Actor img_water1 = (Actor) game.getUserData("water1");
					final Actor img_water2 = (Actor) game.getUserData("water2");
					final Actor img_water3 = (Actor) game.getUserData("water3");
					final Actor img_water4 = (Actor) game.getUserData("water4");
					// The blended layer for the chosen colour starts fully transparent in the
					// bowl, 50 px above its middle.
					final Actor mix = game.getUI(MenuCandyExt.class, ovals[id]).setOrigin(Align.center).setScale(0.7f).setPosition(
							img_bowl5.getWidth() / 2, img_bowl5.getHeight() / 2 + 50, Align.center).setAlpha(0).show(
									img_bowl5);

					// Every 0.1 s, number rises and s = number / 50. The 51st tick, about 5.1 s
					// after the click, gives s = 1.02, which clears mixer1 (ending both loops),
					// shrinks the mixer in 0.5 s, then stops the sound and builds step 6; s is
					// clamped to 1 for that last update.
					mixer1.addAction(forever(sequence(delay(0.1f), run(new Runnable() {
						@Override
						public void run() {
							number++;
							float s = number / 50f;
							if (s > 1) {
								mixer1.clearActions();
								mixer.addAction(sequence(scaleTo(0, 0, 0.5f), Actions.run(new Runnable() {
									@Override
									public void run() {
										game.stopSound(R.music.ovensound);
										playStep(6);
									}
								})));
								s = 1;
							}
							// 倒入的各層隨攪拌縮小，混合液逐漸顯現
							if (img_water1 != null) {
								// Layer scale falls as (1 − s) × 0.8 while the blend's alpha
								// equals s. At tick 25, s = 0.5 gives scale 0.4 and alpha 0.5; at
								// s = 1 the layers vanish and the blend is opaque. Only water1 is
								// checked for null before all four are used.
								float scale = (1f - s) * 0.8f;
								img_water1.setScale(scale);
								img_water2.setScale(scale);
								img_water3.setScale(scale);
								img_water4.setScale(scale);
								mix.getColor().a = s;
							}
						}
					}))));
				}
			});

			// Brings the bowl above the mixer among the root's children while the mixer grows.
			img_bowl5.toFront();

			mixer.addAction(sequence(scaleTo(1, 1, 0.4f), run(new Runnable() {
				@Override
				public void run() {
					// Runs once the mixer has reached scale 1. Subtracting the mixer's position
					// turns the bowl's stage position into mixer-local, and addActor detaches the
					// bowl from the root.
					img_bowl5.moveBy(-mixer.getX(), -mixer.getY());
					mixer.addActor(img_bowl5);
					// mixer1 goes back in front so the moving part draws over the bowl.
					mixer1.toFront();
					// The rim is still a child of the bowl, so adding the bowl's new position
					// converts it to mixer-local before it too becomes a direct child of the
					// mixer.
					img_bowlTop5.moveBy(img_bowl5.getX(), img_bowl5.getY());
					mixer.addActor(img_bowlTop5);
					// Both shrink to 0.7 and slide to x 110 over 0.4 s, with the rim 8 px above
					// the bowl. When the rim arrives, the hand hint starts.
					img_bowl5.addAction(scaleTo(0.7f, 0.7f, 0.4f));
					img_bowlTop5.addAction(scaleTo(0.7f, 0.7f, 0.4f));
					img_bowl5.addAction(sequence(moveTo(110, 50, 0.4f)));
					img_bowlTop5.addAction(sequence(moveTo(110, 58, 0.4f), Actions.run(new Runnable() {
						@Override
						public void run() {
							// 手指提示點擊攪拌機開關
							img_hand.setVisible(true);
							// The hand loops between a point 30 px right of and below the switch
							// centre and the centre itself, 0.5 s each way, until the click
							// removes it.
							img_hand.addAction(forever(sequence(
									moveToAligned(che_button.getX(Align.center) + 30, che_button.getY(Align.center) - 30,
											Align.top | Align.left, 0.5f),
									moveToAligned(che_button.getX(Align.center), che_button.getY(Align.center),
											Align.top | Align.left, 0.5f))));
						}
					})));
				}
			})));
		}
			break;
		case 6: {
			// A fresh white bowl replaces the mixer bowl, which the root clear dropped; its back
			// image is tinted with a fixed colour.
			final GroupImage img_bowl6 = game.getUI(GroupImage.class, R.images.bowl_white).touchOff()
					.setPosition(0, 250, Align.bottomLeft).show();
			img_bowl6.img_back.setColor(Color.valueOf("f6d6b9"));
			final String[] cro = { R.images.beatermixture_green, R.images.beatermixture_pink,
					R.images.beatermixture_red };
			final int candyId = (int) game.getUserData("candyid");
			// The beaten mixture for candyid fills this bowl and is saved as mix6 so step 8 can
			// remove it after its fade.
			final MenuCandyExt img_cro = game.getUI(MenuCandyExt.class, cro[candyId]).setScale(0.8f)
					.setOrigin(Align.center).setPosition(img_bowl6.getWidth() / 2, img_bowl6.getHeight() / 2,
							Align.center)
					.show(img_bowl6);
			game.setUserData("mix6", img_cro);
			img_cro.play(-60, -60, 3);
			// The bowl is set instantly at the left edge, then slid to the stage's horizontal
			// centre over 0.5 s.
			img_bowl6.addAction(sequence(moveToAligned(0, 250, Align.bottomLeft),
					moveToAligned(getWidth() / 2, 250, Align.bottom, 0.5f)));
			final Image snowpowder = game.getImage(R.images.snowpowder).setRate(0.7f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth() / 2, 710, Align.bottom).show();
			snowpowder.addAction(sequence(scaleTo(1, 1, 0.4f), run(new Runnable() {
				@Override
				public void run() {
					MyGame.addScaleing(snowpowder);
					// The target is read when the powder's 0.4 s grow ends, which is before the
					// bowl's 0.5 s slide has finished.
					MyGame.addMoveListener(snowpowder, new Vector2(img_bowl6.getX(Align.center), img_bowl6.getY(Align.center)),
							new Runnable() {
								@Override
								public void run() {
									MyGame.playClicSound();
									snowpowder.clearActions();
									snowpowder.setScale(1);
									snowpowder.remove();
									addActor(snowpowder);
									snowpowder.setOrigin(50, snowpowder.getHeight() - 55);
									snowpowder.addAction(sequence(parabolaTo(330, 500, 0.4f), rotateTo(120, 0.5f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													game.playSoundLoop(R.music.addpowder);
													// The powder layer is centred in the bowl and grows
													// to 0.6. It is saved as water6, and the bowl as
													// bowl2, for steps 7 and 8.
													final MenuCandyExt img_boraxpowder = game.getUI(
															MenuCandyExt.class, R.images.boraxpowder).setScale(0.8f)
																	.setOrigin(Align.center)
																	.setPosition(img_bowl6.getWidth() / 2,
																			img_bowl6.getHeight() / 2, Align.center)
																	.setScale(0).show(img_bowl6);
													game.setUserData("water6", img_boraxpowder);
													game.setUserData("bowl2", img_bowl6);
													img_boraxpowder.addAction(
															sequence(delay(1), scaleTo(0.05f, 0.1f, 0.5f),
																	scaleTo(0.2f, 0.15f, 0.5f), scaleTo(0.6f, 0.6f, 2f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			snowpowder.addAction(sequence(rotateTo(0, 0.3f),
																					parabolaTo(getWidth(), 460, 0.4f),
																					Actions.run(new Runnable() {
																						@Override
																						public void run() {
																							playStep(7);
																						}
																					})));
																		}
																	})));
													img_boraxpowder
															.addAction(sequence(delay(3), Actions.run(new Runnable() {
																@Override
																public void run() {
																	snowpowder.clearActions();
																	game.stopSound(R.music.addpowder);
																}
															})));
													snowpowder.addAction(
															forever(sequence(delay(0.01f), Actions.run(new Runnable() {
																@Override
																public void run() {
																	// A wider spray than in the liquid steps: x jitter
																	// of ±30, y offset of 0 to 10, untinted and larger
																	// stars.
																	for (int i = 0; i < 3; i++) {
																		float x = snowpowder.getX() + 8;
																		float y = snowpowder.getTop() - 95;
																		float toX = img_bowl6.getX(Align.center)
																				+ MathUtils.random(-30, 30);
																		float toY = img_bowl6.getY(Align.center)
																				+ MathUtils.random(10);
																		Image img_star = game
																				.getImage(R.images.star_01).setRate(0.2f)
																				.touchOff().setOrigin(Align.center)
																				.setPosition(x, y, Align.center)
																				.show(game.getStage());
																		img_star.addAction(sequence(
																				parabolaToAligned(toX, toY,
																						Align.center, 1, 1),
																				removeActor()));
																	}
																}
															}))));
												}
											})));
								}
							});
				}
			})));
		}
			break;
		case 7: {
			// Works on bowl2 from step 6. Its origin is centred, so getOriginX below equals half
			// its width.
			final GroupImage img_bowl7 = (GroupImage) game.getUserData("bowl2");
			img_bowl7.setOrigin(Align.center);
			addActor(img_bowl7);

			final Image kettle = game.getImage(R.images.kettle).setRate(0.8f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth() / 2, 710, Align.bottom).show();
			kettle.addAction(sequence(scaleTo(1, 1, 0.4f), run(new Runnable() {
				@Override
				public void run() {
					MyGame.addScaleing(kettle);
					MyGame.addMoveListener(kettle, new Vector2(img_bowl7.getX(Align.center), img_bowl7.getY(Align.center)),
							new Runnable() {
								@Override
								public void run() {
									MyGame.playClicSound();
									kettle.clearActions();
									kettle.setScale(1);
									kettle.remove();
									addActor(kettle);
									kettle.setOrigin(50, kettle.getHeight() - 55);
									// The kettle arcs to (230, 450), lower and further left than
									// the other pour points.
									kettle.addAction(sequence(parabolaTo(230, 450, 0.4f), rotateTo(120, 0.5f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													game.playSoundLoop(R.music.addwater);
													final Actor img_boraxpowder = (Actor) game
															.getUserData("water6");
													final Image img_snowpowders = game
															.getImage(R.images.snowpowders).setRate(0.8f).setOrigin(Align.center)
															.setPosition(img_bowl7.getWidth() / 2,
																	img_bowl7.getHeight() / 2, Align.center)
															.setScale(0).show(img_bowl7);
													// Three pieces are spaced 120° apart on a circle
													// whose radius is originX, around the bowl centre.
													// For example, i = 0 gives x = width, y = height / 2
													// and rotation −90, while i = 1 gives angle 120° and
													// rotation 30. toBack places each behind the bowl's
													// other children.
													final Array<Image> img_small = new Array<Image>();
													for (int i = 0; i < 3; i++) {
														float angle = 2 * MathUtils.PI / 3 * i;
														float x = img_bowl7.getWidth() / 2
																+ MathUtils.cos(angle) * img_bowl7.getOriginX();
														float y = img_bowl7.getHeight() / 2
																+ MathUtils.sin(angle) * img_bowl7.getOriginX();
														Image img = game.getImage(R.images.snowpowderout)
																.setRate(0.7f).setOrigin(Align.center)
																.setPosition(x, y, Align.center)
																.setRotation(angle * MathUtils.radiansToDegrees - 90)
																.setScale(0).show(img_bowl7);
														img.toBack();
														img_small.add(img);
													}
													game.setUserData("water7", img_snowpowders);
													// After the 4 s grow to 1.4, the pieces grow to 1
													// over 0.7 s while the step-6 powder shrinks and is
													// removed. The layer then turns 30° over 1 s before
													// the kettle leaves, so step 8 begins about 5.7 s
													// after the pour starts.
													img_snowpowders
															.addAction(sequence(delay(1), scaleTo(0.05f, 0.1f, 0.5f),
																	scaleTo(0.2f, 0.15f, 0.5f), scaleTo(1.4f, 1.4f, 2f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			for (Image img : img_small)
																				img.addAction(
																						sequence(scaleTo(1, 1, 0.7f)));
																			img_boraxpowder.addAction(
																					sequence(scaleTo(0, 0, 0.5f),
																							removeActor()));
																		}
																	}), rotateBy(30, 1), Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			kettle.addAction(
																					sequence(rotateTo(0, 0.3f),
																							parabolaTo(getWidth(), 460,
																									0.4f),
																							Actions.run(new Runnable() {
																								@Override
																								public void run() {
																									playStep(8);
																								}
																							})));
																		}
																	})));
													img_snowpowders
															.addAction(sequence(delay(3), Actions.run(new Runnable() {
																@Override
																public void run() {
																	kettle.clearActions();
																	game.stopSound(R.music.addwater);
																}
															})));
													kettle.addAction(
															forever(sequence(delay(0.01f), Actions.run(new Runnable() {
																@Override
																public void run() {
																	for (int i = 0; i < 3; i++) {
																		// Start point is 100 px right of the kettle's x and
																		// 70 px below its top.
																		float x = kettle.getX() + 100;
																		float y = kettle.getTop() - 70;
																		float toX = img_bowl7.getX(Align.center)
																				+ MathUtils.random(-1, 1);
																		float toY = img_bowl7.getY(Align.center)
																				+ MathUtils.random(1);
																		Image img_star = game
																				.getImage(R.images.star_01)
																				.setColor(Color.valueOf("76ccfd"))
																				.setAlpha(0.4f).setRate(0.15f)
																				.touchOff().setOrigin(Align.center)
																				.setPosition(x, y, Align.center)
																				.show(game.getStage());
																		img_star.addAction(sequence(
																				parabolaToAligned(toX, toY,
																						Align.center, 1, 1),
																				removeActor()));
																	}
																}
															}))));
												}
											})));
								}
							});
				}
			})));
		}
			break;
		case 8: {
			final GroupImage img_bowl8 = (GroupImage) game.getUserData("bowl2");
			addActor(img_bowl8);
			int candyId = (int) game.getUserData("candyid");
			final String[] src = { R.images.sand_green, R.images.sand_pink, R.images.sand_red };
			final Button sand = game.getButton(src[candyId]).setRate(0.8f).setOrigin(Align.center).setScale(0).setPosition(
					getWidth() / 2, 710, Align.bottom).show();
			sand.setTransform(true);
			sand.addAction(sequence(scaleTo(1, 1, 0.4f), run(new Runnable() {
				@Override
				public void run() {
					MyGame.addScaleing(sand);
					MyGame.addMoveListener(sand, new Vector2(img_bowl8.getX(Align.center), img_bowl8.getY(Align.center)),
							new Runnable() {
								@Override
								public void run() {
									MyGame.playClicSound();
									sand.clearActions();
									sand.setScale(1);
									sand.remove();
									addActor(sand);
									// Pivot is the top-left corner for the tilt to 100° after the
									// sand arcs to (330, 400).
									sand.setOrigin(Align.topLeft);
									sand.addAction(sequence(parabolaTo(330, 400, 0.4f), rotateTo(100, 0.5f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													game.playSoundLoop(R.music.addpowder);
													// Although it is never shown, img_borax acts as the
													// 4 s timer: libGDX keeps acting on hidden actors,
													// so its sequence still ends by sending the sand off
													// and showing the next button.
													final Image img_borax = game.getImage(R.images.borax)
															.setAlpha(0.2f).setRate(0.8f).setOrigin(Align.center).setPosition(
																	img_bowl8.getWidth() / 2, img_bowl8.getHeight() / 2,
																	Align.center)
															.setVisible(false).show(img_bowl8);
													MenuCandyExt img_boraxpowder = (MenuCandyExt) game.getUserData(
															"water6");
													img_boraxpowder.play(-30, 30, 3);
													img_boraxpowder.addAction(sequence(rotateBy(360, 3)));
													img_borax.addAction(sequence(delay(1), scaleTo(0.05f, 0.1f, 0.5f),
															scaleTo(0.2f, 0.15f, 0.5f), scaleTo(1f, 1f, 2f),
															Actions.run(new Runnable() {
																@Override
																public void run() {
																	sand.addAction(sequence(rotateTo(0, 0.3f),
																			parabolaTo(getWidth(), 460, 0.4f),
																			Actions.run(new Runnable() {
																				@Override
																				public void run() {
																					MyGame.playWowSound();
																					MyGame.game.var3dListener.gamePause(0,
																							3);
																					// Placed with its left edge at the right border,
																					// then slid in 0.2 s to 20 px from the right. It
																					// then bobs 30 px left and back every 0.6 s.
																					final Image img_next = game
																							.getImage(R.images.button_back)
																							.setRate(0.8f).addClicAction()
																							.setPosition(getWidth(),
																									getHeight() - 20,
																									Align.topLeft)
																							.show(game.getStage());
																					img_next.addAction(sequence(
																							moveToAligned(getWidth() - 20,
																									getHeight() - 20,
																									Align.top | Align.right,
																									0.2f),
																							Actions.run(new Runnable() {
																								@Override
																								public void run() {
																									img_next.addAction(
																											forever(
																													sequence(
																															moveToAligned(
																																	getWidth()
																																			- 50,
																																	getHeight()
																																			- 20,
																																	Align.top
																																			| Align.right,
																																	0.3f),
																															moveToAligned(
																																	getWidth()
																																			- 20,
																																	getHeight()
																																			- 20,
																																	Align.top
																																			| Align.right,
																																	0.3f))));
																									// Clicking it moves to StageShowTime; this is the
																									// sequence's only forward exit.
																									img_next.addListener(
																											new ClickListener() {
																												@Override
																												public void clicked(
																														InputEvent event,
																														float x,
																														float y) {
																													game.setStage(
																															StageShowTime.class);
																												}
																											});
																								}
																							})));
																				}
																			})));
																}
															})));
													// Sand pouring and its sound stop at 3 s, as in the
													// other steps.
													img_borax.addAction(sequence(delay(3), Actions.run(new Runnable() {
														@Override
														public void run() {
															sand.clearActions();
															game.stopSound(R.music.addpowder);
														}
													})));
													final String[] shiny = { R.images.shiny_green, R.images.shiny_pink,
															R.images.shiny_red };
													// The glitter layer for candyid fades in from alpha
													// 0 over 4 s. Its texture is saved under
													// greencandytex whichever colour was picked.
													final MenuCandyExt img_shiny = game
															.getUI(MenuCandyExt.class, shiny[candyId]).setScale(0.8f)
															.setOrigin(Align.center)
															.setPosition(img_bowl8.getWidth() / 2,
																	img_bowl8.getHeight() / 2, Align.center)
															.setAlpha(0).show(img_bowl8);
													game.setUserData("greencandytex",
															img_shiny.region.getTexture());

													img_shiny.play(30, -30, 2);
													img_shiny.addAction(sequence(alpha(1, 4)));

													final MenuCandyExt mix6 = (MenuCandyExt) game.getUserData("mix6");
													final Actor water7 = (Actor) game.getUserData("water7");
													// water7 is reset to opaque white and then faded to
													// 0 over 4 s, after which the step-6 mixture is
													// removed, leaving the glitter layer.
													water7.setColor(1, 1, 1, 1);
													water7.toFront();
													water7.addAction(sequence(alpha(0, 4), Actions.run(new Runnable() {
														@Override
														public void run() {
															mix6.remove();
														}
													})));
													sand.addAction(forever(sequence(delay(0.01f), Actions.run(new Runnable() {
														@Override
														public void run() {
															for (int i = 0; i < 3; i++) {
																float x = sand.getX() + 5;
																float y = sand.getTop() + 10;
																float toX = img_bowl8.getX(Align.center)
																		+ MathUtils.random(-30, 30);
																float toY = img_bowl8.getY(Align.center)
																		+ MathUtils.random(10);
																// Foam bits tinted by candyid spray within ±30 px;
																// the colour array is rebuilt on each spawn.
																Color[] cls = { Color.valueOf("6cfe60"),
																		Color.valueOf("fd6098"), Color.valueOf("fe6660") };
																Image img_star = game
																		.getImage(R.images.foam3).setColor(cls[candyId])
																		.setRate(0.3f).touchOff().setOrigin(Align.center)
																		.setPosition(x, y, Align.center)
																		.show(game.getStage());
																img_star.addAction(sequence(
																		parabolaToAligned(toX, toY, Align.center, 1,
																				1),
																		removeActor()));
															}
														}
													}))));
												}
											})));
								}
							});
				}
			})));
		}
			break;
		}
	}

	/**
	 * The remaining VStage callbacks are empty, so resizing, pausing, resuming and the other
	 * events add nothing specific to this stage.
	 */
	@Override
	public void changing(float width, float height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void start() {
	}

	@Override
	public void back() {
	}

	@Override
	public void reStart() {
	}
}
