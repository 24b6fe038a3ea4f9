/*
 * Runs a drag-and-drop packing scene: the player drags a candy into a jar, drags the lid on, picks
 * one of three decorations, then moves on to the menu. init() builds every actor once, and show()
 * puts them back to their start state and arms the first drag on each visit. addMoveListener
 * carries the drag steps. Each step's callback nests the next animation and listener, so the order
 * is fixed: candy, lid, decoration buttons, next arrow, green button. The field isRest and the
 * saved nextListener carry state across clicks and are reset by show().
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.ActorFrame;
import com.velrotra.slime.groups.Baar;

import var3d.net.center.VGame;
import var3d.net.center.VStage;
import var3d.net.center.actions.Vctions;

/**
 * Each visit is driven by show(), which must run after init() because it reuses the actors built
 * there.
 */
public class StagePack extends VStage {
	private Image bowlMarsh, grassJarTop;
	private Group grassGroup;
	private Texture greencandytex;
	/**
	 * Guard for resetNextActions: false at the start of a visit and set to true the first time a
	 * decoration is picked, so the next arrow is animated and wired only once per visit.
	 */
	private boolean isRest = false;
	private Image img_next, img_next_green, img_cartoon, img_butterfly,
			img_label;
	private Baar grp_butterfly, grp_cartoon, grp_label;
	private ActorFrame act_butterfly, act_cartoon, act_label;
	/**
	 * Kept so show() can detach the arrow's click handler added on the previous visit.
	 */
	private ClickListener nextListener;
	/**
	 * Pool for playClicSound; any of the seven entries may be picked on a given call.
	 */
	private String[] sounds = { R.music.ding, R.music.nailparticles,
			R.music.orders_collect_01, R.music.oven, R.music.pizz,
			R.music.select, R.music.select1 };

	public StagePack(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		setBackground(R.imagebig.marshmallow_bg);
		game.getImage(R.images.button_home).setRate(0.6f).addClicAction()
				.setPosition(10f, getHeight() - 10, Align.topLeft).show()
				.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						game.setStage(StageHead.class);
					}
				});

		// The candy's drawable is replaced in show() with a texture from user data, so the image
		// chosen here only supplies the actor.
		this.bowlMarsh = game.getImage(R.images.green_candy)
				.setRate(0.6f).setOrigin(Align.center).setPosition(70, 710)
				.show();

		// The jar image becomes the only starting child of grassGroup, and the group is sized to
		// it, so group-local coordinates match the jar image.
		Image child = game.getImage(R.images.grassjar).setRate(0.8f)
				.getActor();
		this.grassGroup = game
				.getGroup(child.getWidth(), child.getHeight())
				.setOrigin(Align.center)
				.setPosition(getWidth() / 2, getHeight() / 2, Align.center)
				.touchOff().show();
		// Later the candy, the lid and the three ActorFrames are also placed in this group, so
		// they move with the jar when it slides up.
		this.grassGroup.addActor(child);

		this.grassJarTop = game.getImage(R.images.grassjartop)
				.setRate(0.8f).setOrigin(Align.center).setPosition(20, 300)
				.show();

		// The three decoration buttons start hidden at a quarter, half and three quarters of the
		// stage width, and they appear only once the lid is on.
		this.img_butterfly = game.getImage(R.images.btn_butterfly)
				.setRate(0.8f).setOrigin(Align.center).addClicAction()
				.setPosition(getRateX(0.25f), 400, Align.bottom).setVisible(false)
				.show();
		// Added to grassGroup, so the position is local to the jar: centred horizontally, 20 units
		// below the jar's top edge.
		this.act_butterfly = game
				.getUI(new ActorFrame())
				.setPosition(this.grassGroup.getWidth() / 2,
						this.grassGroup.getHeight() - 20, Align.center)
				.show(this.grassGroup);
		// The ribbon group sits centred at y 220, hidden until its button is clicked, and shares
		// that spot with the label and sticker groups.
		this.grp_butterfly = game.getUI(
				new Baar(Array.with(R.images.ribbon0, R.images.ribbon1,
						R.images.ribbon2, R.images.ribbon3, R.images.ribbon4,
						R.images.ribbon5))).setPosition(getWidth() / 2, 220,
				Align.bottom).setOrigin(Align.center).setVisible(false).show();
		// Links the ribbon group to the frame inside the jar, and show() clears that frame with
		// setRegion(null).
		this.grp_butterfly.setActorFrame(this.act_butterfly);
		this.img_butterfly.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clearing first lets a repeated click restart the pop: snap to 0.8 scale, show,
				// then grow to 1 over 0.3 seconds.
				StagePack.this.grp_butterfly.clearActions();
				StagePack.this.grp_butterfly.addAction(Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f), Actions.visible(true),
						Actions.scaleTo(1f, 1f, 0.3f)));
				// Only one decoration group is visible at a time, so the other two are hidden here
				// and in the two matching handlers below.
				StagePack.this.grp_cartoon.setVisible(false);
				StagePack.this.grp_label.setVisible(false);
				// The first pick of any decoration brings in the next arrow, and later picks hit
				// the isRest guard and do nothing more.
				StagePack.this.resetNextActions();
				StagePack.this.playClicSound();
			}
		});

		this.img_label = game.getImage(R.images.btn_label)
				.setRate(0.8f).setOrigin(Align.center).addClicAction()
				.setPosition(getRateX(0.75f), 400, Align.bottom)
				.setVisible(false).show();
		// Centred in the jar, like the sticker frame; only the ribbon frame sits near the top.
		this.act_label = game
				.getUI(new ActorFrame())
				.setPosition(this.grassGroup.getWidth() / 2,
						this.grassGroup.getHeight() / 2, Align.center)
				.show(this.grassGroup);
		this.grp_label = game.getUI(
				new Baar(Array.with(R.images.labelbg0, R.images.labelbg1,
						R.images.labelbg2, R.images.labelbg3,
						R.images.labelbg4, R.images.labelbg5))).setPosition(
				getWidth() / 2, 220, Align.bottom).setOrigin(Align.center)
				.setVisible(false).show();
		this.grp_label.setActorFrame(this.act_label);
		this.img_label.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				StagePack.this.grp_label.clearActions();
				StagePack.this.grp_label.addAction(Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f), Actions.visible(true),
						Actions.scaleTo(1f, 1f, 0.3f)));
				StagePack.this.grp_butterfly.setVisible(false);
				StagePack.this.grp_cartoon.setVisible(false);
				StagePack.this.resetNextActions();
				StagePack.this.playClicSound();
			}
		});

		this.img_cartoon = game.getImage(R.images.btn_cartoon)
				.setRate(0.8f).setOrigin(Align.center).addClicAction()
				.setPosition(getRateX(0.5f), 400, Align.bottom).setVisible(false)
				.show();
		this.act_cartoon = game
				.getUI(new ActorFrame())
				.setPosition(this.grassGroup.getWidth() / 2,
						this.grassGroup.getHeight() / 2, Align.center)
				.show(this.grassGroup);
		this.grp_cartoon = game.getUI(
				new Baar(Array.with(R.images.sticker0, R.images.sticker1,
						R.images.sticker2, R.images.sticker3,
						R.images.sticker4, R.images.sticker5))).setPosition(
				getWidth() / 2, 220, Align.bottom).setOrigin(Align.center)
				.setVisible(false).show();
		this.grp_cartoon.setActorFrame(this.act_cartoon);
		this.img_cartoon.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				StagePack.this.grp_cartoon.clearActions();
				StagePack.this.grp_cartoon.addAction(Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f), Actions.visible(true),
						Actions.scaleTo(1f, 1f, 0.3f)));
				StagePack.this.grp_butterfly.setVisible(false);
				StagePack.this.grp_label.setVisible(false);
				StagePack.this.resetNextActions();
				StagePack.this.playClicSound();
			}
		});

		// Placed with its top-left corner at the stage's right edge, so it starts off screen until
		// resetNextActions slides it in.
		this.img_next = game.getImage(R.images.button_back)
				.setRate(0.8f).addClicAction()
				.setPosition(getWidth(), 600, Align.topLeft).show();
		// Also starts just past the right edge, and it slides in only after the next arrow is
		// clicked.
		this.img_next_green = game.getImage(R.images.selectionbtn)
				.setRate(0.8f).addClicAction()
				.setPosition(getWidth(), getHeight() - 20, Align.topLeft).show();
		this.img_next_green.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// User data is cleared before the menu opens, so the candy texture read in show()
				// is not carried over.
				StagePack.this.game.clearUserData();
				StagePack.this.game.setStage(StageMenu.class);
			}
		});
	}

	/**
	 * Slides the next arrow on screen and then makes it bob and clickable, and it runs at most
	 * once per visit because of the isRest guard.
	 */
	private void resetNextActions() {
		if (this.isRest) {
			return;
		}
		this.isRest = true;
		this.img_next.setVisible(true);
		// The arrow first slides in over 0.2 seconds to sit 20 units from the right edge at y 650,
		// and only then are the bobbing loop and click handler added, so it cannot be clicked
		// while sliding.
		this.img_next.addAction(Actions.sequence(Actions.moveToAligned(
				getWidth() - 20, 650, Align.topRight, 0.2f), Actions.run(new Runnable() {
			public void run() {
				// Moves the arrow between 50 and 20 units from the right edge, 0.3 seconds each
				// way, until show() clears its actions.
				StagePack.this.img_next.addAction(Actions.forever(Actions.sequence(
						Actions.moveToAligned(StagePack.this.getWidth() - 50, 650,
								Align.topRight, 0.3f), Actions.moveToAligned(
								StagePack.this.getWidth() - 20, 650, Align.topRight,
								0.3f))));
				// show() takes this listener off again, so each visit has one.
				StagePack.this.img_next.addListener(StagePack.this.nextListener = new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Clicking the arrow ends the decorating step by hiding every button,
						// decoration group and the arrow itself.
						StagePack.this.img_cartoon.setVisible(false);
						StagePack.this.img_butterfly.setVisible(false);
						StagePack.this.img_label.setVisible(false);
						StagePack.this.grp_cartoon.setVisible(false);
						StagePack.this.grp_butterfly.setVisible(false);
						StagePack.this.grp_label.setVisible(false);
						StagePack.this.img_next.setVisible(false);
						MyGame.game.var3dListener.gamePause(1, 0);
						// The jar pulses between 0.9 and 1 scale with 0.5 seconds per half-cycle,
						// and show() clears this and resets the scale on the next visit.
						StagePack.this.grassGroup.addAction(Actions.forever(Actions.sequence(
								Actions.scaleTo(0.9f, 0.9f, 0.5f),
								Actions.scaleTo(1f, 1f, 0.5f))));
						// The green button slides in to sit 20 units from the top-right corner,
						// and its handler was already attached in init().
						StagePack.this.img_next_green.addAction(Actions
								.moveToAligned(StagePack.this.getWidth() - 20,
										StagePack.this.getHeight() - 20,
										Align.topRight, 0.2f));
					}
				});
			}
		})));
	}

	@Override
	public void show() {
		MyGame.game.var3dListener.showAds();
		// Expects a Texture stored under "greencandytex" by an earlier stage, and the cast fails
		// if something else was stored there.
		this.greencandytex = (Texture) game.getUserData("greencandytex");

		this.bowlMarsh.setDrawable(new TextureRegionDrawable(new TextureRegion(
				this.greencandytex)));
		this.bowlMarsh.clearActions();
		this.bowlMarsh.setScale(1);
		this.bowlMarsh.setPosition(70, 710);
		this.bowlMarsh.addAction(Actions.forever(Actions.sequence(Actions
				.scaleTo(0.9f, 0.9f, 0.5f), Actions.scaleTo(1f, 1f, 0.5f))));
		// On a later visit the candy and lid are still children of grassGroup from the last
		// packing, and addActor moves them back onto the stage before their stage coordinates are
		// reset.
		addActor(this.bowlMarsh);
		addActor(this.grassJarTop);

		// The lid's actions, drag listener and scale are cleared and it is put back at its start
		// point, so a new visit starts from the same layout as init().
		this.grassJarTop.clearActions();
		this.grassJarTop.clearListeners();
		this.grassJarTop.setScale(1);
		this.grassJarTop.setPosition(20, 300);
		// The jar group slid up 150 units and may still be pulsing from the last visit, so both
		// are undone here.
		this.grassGroup.clearActions();
		this.grassGroup.setScale(1);
		this.grassGroup.setPosition(getWidth() / 2, getHeight() / 2,
				Align.center);

		this.img_next.clearActions();
		if (this.nextListener != null) this.img_next.removeListener(this.nextListener);
		this.img_next.setPosition(getWidth(), 650, Align.topLeft);
		// With the guard reset, the next decoration pick brings the arrow in again.
		this.isRest = false;
		this.img_next_green.setPosition(getWidth(), getHeight() - 20,
				Align.topLeft);

		// Empties all three jar frames so no decoration from a prior visit stays on the jar.
		this.act_cartoon.setRegion(null);
		this.act_butterfly.setRegion(null);
		this.act_label.setRegion(null);
		this.img_butterfly.setVisible(false);
		this.img_cartoon.setVisible(false);
		this.img_label.setVisible(false);
		this.grp_butterfly.setVisible(false);
		this.grp_cartoon.setVisible(false);
		this.grp_label.setVisible(false);

		// The candy's home point is read after it was put back at 70, 710, so a drop short of the
		// jar sends it back there, and the target is the jar's centre in stage coordinates.
		addMoveListener(this.bowlMarsh,
				new Vector2(this.bowlMarsh.getX(), this.bowlMarsh.getY()),
				new Vector2(this.grassGroup.getX(Align.center), this.grassGroup
						.getY(Align.center)), new Runnable() {
					public void run() {
						StagePack.this.playClicSound();
						// Listeners are cleared so the candy can no longer be dragged once it has
						// been dropped in.
						StagePack.this.bowlMarsh.clearListeners();
						StagePack.this.bowlMarsh.remove();
						// Removing and adding again puts the candy last among the stage's
						// children, so it is drawn above the jar while it flies.
						StagePack.this.addActor(StagePack.this.bowlMarsh);
						StagePack.this.bowlMarsh.clearActions();
						StagePack.this.bowlMarsh.addAction(Actions.scaleTo(0.7f, 0.7f, 1f));
						// Half a second into the flight the jar is brought to the front, so the
						// candy's landing is drawn behind the jar image.
						StagePack.this.bowlMarsh
								.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
									public void run() {
										StagePack.this.grassGroup.toFront();
									}
								})));
						// Arcs the candy to 10 units below the jar centre, then starts the lid
						// step; the 4.0 and 1.0 are passed to Vctions.parabolaToAligned as given.
						StagePack.this.bowlMarsh.addAction(Actions.sequence(Vctions.parabolaToAligned(
								StagePack.this.grassGroup.getX(Align.center),
								StagePack.this.grassGroup.getY(Align.center) - 10,
								Align.center, 4.0f, 1.0f), Actions.run(new Runnable() {
							public void run() {
								StagePack.this.grassJarTop.toFront();
								// The lid arcs to its own current position over 0.5 seconds, a hop
								// in place, before it starts pulsing and becomes draggable.
								StagePack.this.grassJarTop.addAction(Actions.sequence(Vctions
										.parabolaTo(StagePack.this.grassJarTop.getX(),
												StagePack.this.grassJarTop.getY(), 0.5f),
										Actions.run(new Runnable() {
											public void run() {
												StagePack.this.grassJarTop.addAction(Actions
														.forever(Actions.sequence(
																Actions.scaleTo(0.9f,
																		0.9f, 0.5f),
																Actions.scaleTo(1f, 1f,
																		0.5f))));
												// The home point is taken after the hop, so a failed
												// lid drag returns it to where it rested.
												StagePack.this.addMoveListener(
														StagePack.this.grassJarTop,
														new Vector2(
																StagePack.this.grassJarTop
																		.getX(),
																StagePack.this.grassJarTop
																		.getY()),
														new Vector2(
																StagePack.this.grassGroup
																		.getX(Align.center),
																StagePack.this.grassGroup
																		.getY(Align.center)),
														new Runnable() {
															public void run() {
																StagePack.this.playClicSound();
																StagePack.this.grassJarTop
																		.clearListeners();
																StagePack.this.grassJarTop
																		.remove();
																StagePack.this
																		.addActor(StagePack.this.grassJarTop);
																StagePack.this.grassJarTop
																		.clearActions();
																// Cancels the pulse scale, so the lid lands at full
																// size.
																StagePack.this.grassJarTop
																		.setScale(1, 1);
																// Puts the lid's top edge 5 units above the jar's
																// top edge, centred on the jar.
																StagePack.this.grassJarTop
																		.addAction(Actions
																				.sequence(
																						Vctions.parabolaToAligned(
																								StagePack.this.grassGroup
																										.getX(Align.center),
																								StagePack.this.grassGroup
																										.getTop() + 5,
																								Align.top,
																								0.5f),
																						Actions.run(new Runnable() {
																							public void run() {
																								// Turns the lid's stage position into
																								// grassGroup-local coordinates before reparenting;
																								// with the group at 100, 300 and the lid at 240,
																								// 600, the lid ends at 140, 300 inside the group.
																								// This holds only while the group has scale 1 and no
																								// rotation, which show() ensures.
																								StagePack.this.grassJarTop
																										.moveBy(
																												-StagePack.this.grassGroup
																														.getX(),
																												-StagePack.this.grassGroup
																														.getY());
																								StagePack.this.grassGroup
																										.addActor(StagePack.this.grassJarTop);
																								// The same conversion for the candy, and toBack then
																								// draws it behind the jar image inside the group.
																								StagePack.this.bowlMarsh
																										.moveBy(
																												-StagePack.this.grassGroup
																														.getX(),
																												-StagePack.this.grassGroup
																														.getY());
																								StagePack.this.grassGroup
																										.addActor(StagePack.this.bowlMarsh);
																								StagePack.this.bowlMarsh
																										.toBack();
																								// Slides the jar, with the candy, lid and frames
																								// inside, 150 units up from its centre over 0.5
																								// seconds to make room for the decoration groups
																								// below.
																								StagePack.this.grassGroup
																										.addAction(Actions
																												.sequence(
																														Actions.moveToAligned(
																																StagePack.this.grassGroup
																																		.getX(Align.center),
																																StagePack.this.grassGroup
																																		.getY(Align.center) + 150,
																																Align.center,
																																0.5f),
																														Actions.run(new Runnable() {
																															public void run() {
																																// The frames are brought above the jar, lid and
																																// candy inside the group, so a chosen decoration is
																																// drawn on top.
																																StagePack.this.act_label
																																		.toFront();
																																StagePack.this.act_cartoon
																																		.toFront();
																																StagePack.this.act_butterfly
																																		.toFront();
																																StagePack.this.img_butterfly
																																		.clearActions();
																																// Each button is set to scale 0, shown, and grown to
																																// full size over 0.4 seconds, and the same is done
																																// for the other two.
																																StagePack.this.img_butterfly
																																		.addAction(Actions
																																				.sequence(
																																						Actions.scaleTo(
																																								0.0f,
																																								0.0f),
																																						Actions.visible(true),
																																						Actions.scaleTo(
																																								1.0f,
																																								1.0f,
																																								0.4f)));
																																StagePack.this.img_cartoon
																																		.clearActions();
																																StagePack.this.img_cartoon
																																		.addAction(Actions
																																				.sequence(
																																						Actions.scaleTo(
																																								0.0f,
																																								0.0f),
																																						Actions.visible(true),
																																						Actions.scaleTo(
																																								1.0f,
																																								1.0f,
																																								0.4f)));
																																StagePack.this.img_label
																																		.clearActions();
																																StagePack.this.img_label
																																		.addAction(Actions
																																				.sequence(
																																						Actions.scaleTo(
																																								0.0f,
																																								0.0f),
																																						Actions.visible(true),
																																						Actions.scaleTo(
																																								1.0f,
																																								1.0f,
																																								0.4f)));
																															}
																														})));
																							}
																						})));
															}
														});
											}
										})));
							}
						})));
					}
				});
	}

	/**
	 * Makes tactor draggable; once game.isContains(tactor, targetPoint.x, targetPoint.y) is true
	 * during a drag, runnable runs and the actor is left to it, and otherwise on release the actor
	 * arcs back to defaultPoint over 0.5 seconds.
	 */
	private void addMoveListener(final Actor tactor,
			final Vector2 defaultPoint, final Vector2 targetPoint,
			final Runnable runnable) {
		tactor.addListener(new InputListener() {
			private float startX, startY;
			private boolean isCancel;

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// x and y are local to the actor, so this is the grab offset within it.
				this.startX = x;
				this.startY = y;
				this.isCancel = false;
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Because the actor moves while the pointer's local coordinates are taken against
				// it, moving by the offset from the grab point keeps that point under the finger:
				// grabbed at 10, 10 and now at 25, 12 means a move of 15, 2.
				tactor.moveBy(x - this.startX, y - this.startY);
				if (StagePack.this.game.isContains(tactor, targetPoint.x,
						targetPoint.y)) {
					// Marks the drop as done, so touchUp skips the fly-back and does not fight the
					// actions runnable starts.
					this.isCancel = true;
					runnable.run();
				}
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (this.isCancel) {
					return;
				}
				// Clears any running action, such as a pulse, before the return arc.
				tactor.clearActions();
				tactor.addAction(Vctions.parabolaTo(defaultPoint.x,
						defaultPoint.y, 0.5f));
			}
		});
	}

	public void changing(float wid, float hei) {
	}

	public void start() {
	}

	public void reStart() {
	}

	/**
	 * Back leaves for StageShowTime, while the home button goes to StageHead.
	 */
	public void back() {
		game.setStage(StageShowTime.class);
	}

	public void pause() {
	}

	public void resume() {
	}

	/**
	 * MathUtils.random(int) returns 0 to its argument inclusive, so length - 1 (6 here) gives a
	 * valid index.
	 */
	public void playClicSound() {
		game.playSound(this.sounds[MathUtils.random(this.sounds.length - 1)]);
	}
}
