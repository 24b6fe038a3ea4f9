/*
 * Runs a seven-step marshmallow-making sequence on one stage: pick a bag of candy, pour it into a
 * bowl, bake it, then add starch, oil and water, and stir. show() empties the shared Box2D world,
 * starts the music and calls playStep(1). Each step clears the root, re-adds the home button and
 * builds its own actors and listeners. The last callback of each step calls playStep with the next
 * number, passing the bowl, the candies and the chosen colour index through the varargs array.
 * act() advances the physics world every frame, and step 7 hands the finished bowl and its texture
 * to StageShowTime through game user data.
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;
import com.velrotra.slime.actors.Bag;
import com.velrotra.slime.actors.Bowl;
import com.velrotra.slime.actors.BowlMarsh;
import com.velrotra.slime.actors.Candy;
import com.velrotra.slime.actors.MenuCandyExt;
import com.velrotra.slime.actors.Oven;

import var3d.net.center.VGame;
import var3d.net.center.VStage;
import var3d.net.center.actions.Vctions;

/**
 * Apart from img_home and number, all state lives in final locals captured by each step's
 * listeners and Runnables; a later step only sees what playStep receives in its args.
 */
public class StageGameEdible extends VStage {
	/**
	 * Created once in init; playStep re-adds it after clearing the root, so the home button stays
	 * on screen through every step.
	 */
	private Image img_home;

	public StageGameEdible(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		setBackground(R.imagebig.marshmallow_bg);

		mDebugRender.setDrawJoints(false);

		// Placed 10 px in from the top-left corner; its click listener returns to StageHead from
		// any step, even in the middle of an animation chain.
		img_home = game.getImage(R.images.button_home).setRate(0.6f).addClicAction().
				setPosition(10, getHeight() - 10, Align.topLeft).show();
		img_home.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setStage(StageHead.class);
			}
		});
	}

	/**
	 * Argument contract by step: 1 takes none; 2 takes (Bowl, Array<Candy>, Integer colour index);
	 * 3 takes (Oven, Bowl, Array<Candy>, Integer); 4 takes (Integer); 5 and 6 take (BowlMarsh,
	 * Integer); 7 takes (BowlMarsh, Integer, Image water). The casts throw ClassCastException or
	 * ArrayIndexOutOfBoundsException if a caller breaks this order.
	 */
	private void playStep(int step, Object... args) {
		// Every actor from the previous step is dropped here; anything a step needs again must
		// arrive in args and be added back by its case.
		getRoot().clearChildren();
		getRoot().clearListeners();
		// clearChildren removed the home button, but its own ClickListener stays attached to it,
		// so adding it back restores a working button. clearListeners only affected the root's
		// listeners.
		addActor(img_home);

		// An unknown step number matches no case, leaving an empty stage with just the home
		// button.
		switch (step) {
		case 1:
			// Pick a bag of candies and pour it into the bowl
			final Bowl img_bowl = game.getUI(Bowl.class).touchOff()
					.setPosition(getWidth() / 2, 250, Align.bottom)
					.show();

			// A separate front layer over the bowl; the falling candies are pushed behind it after
			// the drop, so they appear to land inside the bowl. It is removed once the candies
			// become children of the bowl.
			final Image img_bowl_front = game.getImage(R.images.bowl_front)
					.setRate(0.8f)
					.touchOff()
					.setPosition(pref())
					.show();

			// Three static bodies form a catch basin: a 20 px floor across the full bowl width at
			// the bowl's y + 60, and two 150 px walls 20 px wide, each 30 px in from a side. For a
			// bowl at x = 100, width 300, the walls span 130..150 and 350..370.
			createBody(new Rectangle(img_bowl.getX(), img_bowl.getY() + 60, img_bowl.getWidth(), 20), false);
			createBody(new Rectangle(img_bowl.getX() + 30, img_bowl.getY() + 60, 20, 150), false);
			createBody(new Rectangle(img_bowl.getRight() - 50, img_bowl.getY() + 60, 20, 150), false);

			final String[] sealTextures = new String[] { R.images.seal_blue, R.images.seal_green, R.images.seal_pink };
			final String[] candyTextures = new String[] { R.images.duck_red, R.images.duck_pink, R.images.duck_yellow };
			// All three bags are kept, so a successful drop can remove every bag from the stage at
			// once.
			final Array<Bag> bags = new Array<Bag>();
			// Sixteen offsets, each added to the bag's position to place a candy centre; each bag
			// therefore gets sixteen candies, and the same layout is reused for every colour.
			Vector2[] vects = new Vector2[] {
					new Vector2(122, 48),
					new Vector2(52, 81),
					new Vector2(117, 68),
					new Vector2(23, 44),
					new Vector2(33, 28),
					new Vector2(27, 118),
					new Vector2(128, 102),
					new Vector2(140, 147),
					new Vector2(46, 52),
					new Vector2(145, 31),
					new Vector2(70, 136),
					new Vector2(86, 26),
					new Vector2(74, 76),
					new Vector2(28, 106),
					new Vector2(18, 110),
					new Vector2(66, 154),
			};
			// Shared by all three bags' listeners. It is refilled on every touchDown with one
			// (distance, angle) pair per candy, in the same order as that bag's candies array, and
			// the pour reads it back by index.
			final Array<Vector2> points = new Array<Vector2>();
			for (int i = 0; i < 3; i++) {
				// Bottom centres at x = 120, 290 and 460. Index i links the seal image in
				// sealTextures to the candy colour in candyTextures, and it becomes the colour index
				// carried through every later step.
				final Bag bag = game.getUI(Bag.class, sealTextures[i])
						.setPosition(120 + i * 170, 740, Align.bottom)
						.show();
				bags.add(bag);

				final Array<Candy> candies = new Array<Candy>();
				// Each candy is given a random rotation of 0..360 degrees, so the three bags look
				// different even though they share one layout.
				for (int j = 0; j < vects.length; j++) {
					int x = (int) vects[j].x;
					int y = (int) vects[j].y;
					Candy candy = game.getUI(Candy.class, candyTextures[i])
							.setPosition(bag.getX() + x, bag.getY() + y, Align.center)
							.setRotation(MathUtils.random(360))
							.show(bag);
					// Sends the candy to the bottom of its parent's draw order, beneath the
					// children already there.
					candy.toBack();
					candies.add(candy);
				}

				// An idle pulse between 0.85 and 1 scale, one second each way. touchDown clears it
				// and touchUp restarts it when the bag was not dropped.
				bag.addAction(Actions.forever(Actions.sequence(
						Actions.scaleTo(0.85f, 0.85f, 1),
						Actions.scaleTo(1, 1, 1))));

				// The bag's bottom-left corner after placement; touchUp snaps the bag back here
				// when it is released away from the bowl.
				final Vector2 defPoint = new Vector2(bag.getX(), bag.getY());
				// A final copy of the loop index for the inner classes; it becomes the colour
				// index passed on to step 2.
				final int id = i;

				bag.addListener(new InputListener() {
					private float startX;
					private float startY;
					// Set once the bag reaches the bowl. The touch that is still in progress keeps
					// delivering to this listener even after clearListeners, so touchUp must know
					// not to snap the bag back.
					private boolean isCancel;

					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// The dragged bag draws over the other two.
						bag.toFront();
						bag.clearActions();
						// Resets the pulse scale, so drag offsets and the stored candy distances
						// use the bag's unscaled size.
						bag.setScale(1);
						startX = x;
						startY = y;

						// Remember each candy's distance and angle relative to the bag's origin
						points.clear();
						for (Candy candy : candies) {
							// Each candy's body is made kinematic and inactive, so the simulation
							// does not move the candies while the bag is carried.
							candy.isSync = false;
							candy.body.setType(BodyDef.BodyType.KinematicBody);
							candy.body.setActive(false);

							float dst = Vector2.dst(candy.getX(Align.center), candy.getY(Align.center),
									bag.getOriginX(),
									bag.getOriginY());
							// atan2 gets the x difference as its first argument and the negated y
							// difference as its second. The pour subtracts 90 degrees from this
							// angle, which turns it back into an ordinary offset angle. For a
							// candy 30 right of and 40 above the origin, dst = 50 and rot is about
							// 143.13 degrees.
							float rot = MathUtils.atan2(candy.getX(Align.center) - bag.getOriginX(),
									bag.getOriginY() - candy.getY(Align.center));

							Vector2 vec = new Vector2(dst, rot);
							points.add(vec);
						}

						// Returning true claims the touch, so this listener receives touchDragged
						// and touchUp for the same pointer.
						return true;
					}

					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// x and y are local to the bag, and the bag moves with the finger, so
						// subtracting the touch-down point gives the finger's movement since the
						// last event.
						bag.moveBy(x - startX, y - startY);

						// Once game.isContains reports the bowl's top-centre point for the bag,
						// the drag turns into the drop sequence. This happens at most once,
						// because the bag's listeners are cleared inside.
						if (game.isContains(bag, img_bowl.getX(Align.center), img_bowl.getTop())) {
							MyGame.playClicSound();
							isCancel = true;

							// Removes all three bags, including the dragged one. The dragged bag
							// is put back alone on the next lines, so the other two disappear.
							for (Bag bag : bags) {
								bag.remove();
							}

							// Stops further drags and clicks from reaching the old listener before
							// the new click listener is attached below.
							bag.clearListeners();
							game.getStage().addActor(bag);

							// The bag first travels to (350, 492) over 0.5 s; only after it
							// arrives does the hand hint appear and the bag become clickable.
							bag.addAction(Vctions.sequence(
									Vctions.parabolaTo(350, 492, 0.5f),
									Vctions.run(new Runnable() {
										@Override
										public void run() {
											bag.isBodyToActor = true;

											// Hand hint to tap the bag
											final Image image = game.getImage(R.images.hand)
													.setOrigin(Align.center)
													.setRotation(-30)
													.setPosition(bag.getX(Align.center), bag.getY(Align.center), Align.center)
													.touchOff()
													.show(game.getStage());
											// The hint bobs between points 30 px right, 50 px down
											// and 10 px right, 20 px down of the bag's centre,
											// half a second each way, until the click removes it.
											image.addAction(Actions.forever(Actions.sequence(
													Actions.moveToAligned(bag.getX(Align.center) + 30, bag.getY(Align.center) - 50, Align.center, 0.5f),
													Actions.moveToAligned(bag.getX(Align.center) + 10, bag.getY(Align.center) - 20, Align.center, 0.5f))));

											for (Candy candy : candies) {
												candy.isSync = true;
												candy.isBodyToActor = true;
											}

											bag.addListener(new ClickListener() {
												@Override
												public void clicked(InputEvent event, float x, float y) {
													MyGame.playClicSound();

													// Clearing the listeners makes the click a one-shot,
													// so the pour cannot be restarted while it runs.
													bag.clearListeners();
													bag.toFront();

													image.remove();
													bag.img_seal.remove();
													// The seal image moves out of the bag into the root.
													// Adding the bag's position converts its bag-local
													// coordinates into stage coordinates before the
													// reparenting.
													bag.img_seal.moveBy(bag.getX(), bag.getY());
													getRoot().addActor(bag.img_seal);

													bag.img_seal.addAction(Actions.scaleTo(0.5f, 0.5f, 0.5f));
													// The seal shrinks to half size while it arcs 100 px
													// to the left. The bag's own sequence starts when
													// the seal lands, and removeActor then takes the
													// seal off the stage.
													bag.img_seal.addAction(Vctions.sequence(
															Vctions.parabolaToAligned(bag.img_seal.getX() - 100, bag.img_seal.getY(), Align.bottom, 0.5f),
															Vctions.run(new Runnable() {
																@Override
																public void run() {
																	// Timeline on the bag: tilt to 135 degrees in 0.4 s,
																	// release the candies, wait 2 s while they fall,
																	// tilt back, arc off to the right edge, then move
																	// the candies into the bowl.
																	bag.addAction(Actions.sequence(
																			Actions.rotateTo(135, 0.4f),
																			Actions.run(new Runnable() {
																				@Override
																				public void run() {
																					// Drop the candies out of the tilted bag
																					float rot = bag.getRotation() * MathUtils.degreesToRadians;
																					for (int i = 0; i < candies.size; i++) {
																						Candy candy = candies.get(i);

																						Vector2 vec = points.get(i);
																						// This rebuilds each candy's offset, rotated by the
																						// bag's tilt. With no tilt, the example from
																						// touchDown gives 143.13 − 90 = 53.13 degrees, so
																						// the offset is 50·cos = 30 and 50·sin = 40, the
																						// original position. At 135 degrees the same offset
																						// is swung 135 degrees around the bag's centre.
																						float angle = vec.y + rot - 90 * MathUtils.degreesToRadians;

																						candy.setPosition(
																								bag.getX(Align.center) + vec.x * MathUtils.cos(angle),
																								bag.getY(Align.center) + vec.x * MathUtils.sin(angle),
																								Align.center);
																						// The candy is turned by the bag's tilt so its look
																						// matches the rotated layout, then moved to the
																						// stage.
																						candy.rotateBy(bag.getRotation());
																						game.getStage().addActor(candy);

																						// The bodies become dynamic and active again, so the
																						// candies fall under gravity onto the floor and
																						// walls built at the start of the step.
																						candy.body.setType(BodyDef.BodyType.DynamicBody);
																						candy.body.setActive(true);
																						candy.act(1);
																						candy.isSync = true;
																						candy.isBodyToActor = false;
																					}

																					// Draw order after the release: candies under the
																					// bag, and the bowl's front layer over the candies.
																					bag.toFront();
																					img_bowl_front.toFront();
																				}
																			}),
																			Actions.delay(2.0f),
																			Actions.rotateTo(0, 0.4f),
																			Vctions.parabolaTo(getWidth(), bag.getY(), 0.3f),
																			Actions.run(new Runnable() {
																				@Override
																				public void run() {
																					// Move the candies into the bowl
																					for (Candy candy : candies) {
																						candy.isSync = false;
																						candy.moveBy(-img_bowl.getX(), -img_bowl.getY());
																						img_bowl.addActor(candy);
																					}

																					// The bowl's own front image now covers the candies,
																					// so the separate stage-level front layer is no
																					// longer needed.
																					img_bowl.img_front.toFront();
																					img_bowl_front.remove();

																					// Clear the physics world before the next step
																					Array<Body> bodies = new Array<Body>();
																					MyGame.world.getBodies(bodies);
																					for (Body body : bodies) {
																						MyGame.world.destroyBody(body);
																					}
																					// Passes the bowl, this bag's candies and the colour
																					// index id on to step 2.
																					playStep(2, img_bowl, candies, id);
																				}
																			})));
																}
															}),
															Vctions.removeActor()));
												}
											});
										}
									})));
						}
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (isCancel) {
							return;
						}

						// A release away from the bowl returns the bag to its starting corner. The
						// candies are left kinematic and inactive, as touchDown set them.
						bag.setPosition(defPoint.x, defPoint.y);

						for (Candy candy : candies) {
							candy.isBodyToActor = true;
						}

						// Restarts the idle pulse that touchDown cleared.
						bag.addAction(Actions.forever(Actions.sequence(
								Actions.scaleTo(0.85f, 0.85f, 1),
								Actions.scaleTo(1, 1, 1))));
					}
				});
			}

			break;

		case 2:
			// Bring in the oven and drag the bowl into it
			final Bowl img_bowl2 = (Bowl) args[0];

			String[] mixtureTextures = new String[] { R.images.duck_mixture_red, R.images.duck_mixture_pink, R.images.duck_mixture_yellow };
			// Uses the colour index from step 1; the mixture array follows the same red, pink,
			// yellow order as the candy textures.
			img_bowl2.img_water.setDrawable(game.getDrawable(mixtureTextures[(Integer) args[2]]));
			// The bowl was created with touchOff in step 1 and must accept touches before it can
			// be dragged to the oven.
			img_bowl2.setTouchable(Touchable.enabled);
			img_bowl2.setOrigin(Align.center);
			// Re-adding puts the bowl back on the stage that playStep just cleared.
			addActor(img_bowl2);

			// The oven starts with its left edge at the stage's right border and slides in to
			// bottom-centre (width/2, 538) in 0.4 s. It is not touchable until it arrives.
			final Oven oven = game.getUI(Oven.class)
					.setPosition(getWidth(), 538)
					.touchOff()
					.show();

			oven.addAction(Actions.sequence(
					Actions.moveToAligned(getWidth() / 2, 538, Align.bottom, 0.4f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// The oven becomes touchable in the same Runnable that creates the
							// hint named "hand", so no click can reach it before the hint exists.
							oven.setTouchable(Touchable.enabled);
							// Hand hint to tap the oven
							final Image hand = game.getImage(R.images.hand)
									.setOrigin(Align.center)
									.setPosition(oven.getX(Align.center), oven.getY(Align.center), Align.topLeft)
									.touchOff()
									.setName("hand")
									.show(game.getStage());

							hand.addAction(Actions.forever(Actions.sequence(
									Actions.moveToAligned(oven.getX(Align.center) + 30, oven.getY(Align.center) - 30, Align.topLeft, 0.5f),
									Actions.moveToAligned(oven.getX(Align.center), oven.getY(Align.center), Align.topLeft, 0.5f))));
						}
					})));

			// Unchecked cast; args[1] must be the Array<Candy> passed by step 1.
			final Array<Candy> candies2 = (Array<Candy>) args[1];
			oven.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MyGame.playClicSound();
					oven.clearListeners();

					img_bowl2.toFront();

					// Finds the hint by the name set above; this depends on the hint having been
					// added to this stage's root before the click.
					getRoot().findActor("hand").remove();

					// Swaps the door images to show the oven open.
					oven.closed.setVisible(false);
					oven.open.setVisible(true);

					// The bowl arcs back to its own current position in 0.4 s, then pulses and
					// waits for the drag.
					img_bowl2.addAction(Actions.sequence(
							Vctions.parabolaTo(img_bowl2.getX(), img_bowl2.getY(), 0.4f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									img_bowl2.addAction(Actions.forever(Actions.sequence(
											Actions.scaleTo(0.9f, 0.9f, 0.5f),
											Actions.scaleTo(1.0f, 1.0f, 0.5f))));

									// MyGame.addMoveListener receives the bowl, its current corner
									// and the oven's bottom-centre point as the target; its
									// Runnable carries the rest of the step.
									MyGame.addMoveListener(img_bowl2, new Vector2(img_bowl2.getX(), img_bowl2.getY()),
											new Vector2(oven.getX(Align.center), oven.getY()),
											new Runnable() {
												@Override
												public void run() {
													MyGame.playClicSound();

													img_bowl2.clearListeners();
													// Removing and re-adding moves the bowl to the end
													// of the root's children, so it draws above the oven
													// while it slides in. clearActions then stops the
													// pulse.
													img_bowl2.remove();
													addActor(img_bowl2);
													img_bowl2.clearActions();
													img_bowl2.addAction(Actions.scaleTo(0.7f, 0.7f, 0.4f));

													img_bowl2.addAction(Actions.sequence(
															Actions.moveToAligned(oven.getX(Align.center) - 30, oven.getY(Align.center), Align.center, 0.4f),
															Actions.run(new Runnable() {
																@Override
																public void run() {
																	// Subtracting the oven's position converts the bowl
																	// to oven-local coordinates; as the oven's child it
																	// moves with the oven in step 3.
																	img_bowl2.moveBy(-oven.getX(), -oven.getY());
																	oven.addActor(img_bowl2);

																	// The closed door is raised above the bowl so the
																	// bowl is hidden once the door shows again.
																	oven.closed.toFront();

																	oven.open.setVisible(false);
																	oven.closed.setVisible(true);

																	playStep(3, oven, img_bowl2, candies2, args[2]);
																}
															})));
												}
											});
								}
							})));
				}
			});

			break;
		case 3:
			// Turn the oven knob and bake
			final Oven oven3 = (Oven) args[0];
			// Only the oven is re-added; the bowl is its child and comes back with it.
			addActor(oven3);

			final Bowl img_bowl3 = (Bowl) args[1];
			// The hint sits 170 px right and 50 px up from the oven's centre, rotated 115 degrees,
			// and bobs 40 px vertically every 0.3 s until the knob is clicked.
			final Image img_hand = game.getImage(R.images.hand)
					.setOrigin(Align.center)
					.setRotation(115)
					.setPosition(oven3.getX(Align.center) + 170, oven3.getY(Align.center) + 50, Align.bottom)
					.touchOff()
					.show();

			img_hand.addAction(Actions.forever(Actions.sequence(
					Actions.moveToAligned(oven3.getX(Align.center) + 170, oven3.getY(Align.center) + 50, Align.bottom, 0.3f),
					Actions.moveToAligned(oven3.getX(Align.center) + 170, oven3.getY(Align.center) + 90, Align.bottom, 0.3f))));

			final Array<Candy> candies3 = (Array<Candy>) args[2];
			final String[] candyMixtureTextures = new String[] { R.images.duck_mixture_red, R.images.duck_mixture_pink, R.images.duck_mixture_yellow };
			oven3.button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MyGame.playClicSound();
					// The looping oven sound is stopped once the bake finishes.
					game.playSoundLoop(R.music.ovensound);

					oven3.button.clearListeners();
					img_hand.remove();
					// Turns the knob to −300 degrees over 4 s.
					oven3.button.addAction(Actions.sequence(Actions.rotateTo(-300, 4)));
					// Timeline on the closed door: tint to red over 1 s, wait 1.5 s, start the
					// bake at t = 2.5 s, wait 0.5 s, then snap back to white at t = 3 s.
					oven3.closed.addAction(Actions.sequence(Actions.color(Color.RED, 1),
							Actions.delay(1.5f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									for (Candy candy : candies3) {
										// Each candy fades out over 1 s and then removes itself
										// from the bowl.
										candy.addAction(Actions.sequence(Actions.alpha(0, 1), Actions.removeActor()));
									}

									// The water layer scales to full size over 1 s; when it
									// finishes, it is replaced by the baked candy.
									img_bowl3.img_water.addAction(Actions.sequence(Actions.scaleTo(1, 1, 1),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													game.stopSound(R.music.ovensound);

													// The candy is built with one texture and then set
													// to the mixture texture chosen by the colour index
													// passed in args[3].
													img_bowl3.candy = game.getUI(new MenuCandyExt(R.images.green_water))
															.setOrigin(Align.center)
															.setScale(0.8f)
															.setPosition(img_bowl3.img_water.getX(Align.center), img_bowl3.img_water.getY(Align.center),
																	Align.center)
															.show(img_bowl3);
													img_bowl3.candy.setTextrue(candyMixtureTextures[(Integer) args[3]]);

													// The water is hidden now that the candy sits in its
													// place, and the bowl's front image is raised over
													// the candy.
													img_bowl3.img_water.setVisible(false);
													img_bowl3.img_front.toFront();

													// Hand hint to take the bowl out of the oven
													final Image hand1 = game.getImage(R.images.hand)
															.setOrigin(Align.center)
															.setPosition(oven3.getX(Align.center), oven3.getY(Align.center), Align.topLeft)
															.touchOff()
															.setName("hand")
															.show(game.getStage());
													hand1.addAction(Actions.forever(Actions.sequence(
															Actions.moveToAligned(oven3.getX(Align.center) + 30, oven3.getY(Align.center) - 30, Align.topLeft, 0.4f),
															Actions.moveToAligned(oven3.getX(Align.center), oven3.getY(Align.center), Align.topLeft, 0.4f))));

													img_bowl3.addListener(new ClickListener() {
														@Override
														public void clicked(InputEvent event, float x, float y) {
															MyGame.playClicSound();
															img_bowl3.candy.play(0, 20, 1);

															img_bowl3.clearListeners();
															hand1.remove();

															oven3.open.setVisible(true);
															oven3.closed.setVisible(false);

															// Adding the oven's position undoes the conversion
															// made when the bowl went in, giving stage
															// coordinates again before the bowl returns to the
															// root.
															img_bowl3.moveBy(oven3.getX(), oven3.getY());
															addActor(img_bowl3);

															// The scale returns to 1 from the 0.7 used inside
															// the oven, while the bowl moves to the same
															// bottom-centre spot used in step 1.
															img_bowl3.addAction(Actions.scaleTo(1, 1, 0.4f));
															img_bowl3.addAction(Actions.sequence(
																	Actions.moveToAligned(getWidth() / 2, 250, Align.bottom, 0.4f),
																	Actions.delay(1.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			// After a 1 s pause, the bowl and the oven both
																			// slide left by the stage width over 0.5 s. Step 4
																			// starts when the oven's slide ends.
																			img_bowl3.addAction(Actions.sequence(Actions.moveBy(-getWidth(), 0, 0.5f)));
																			oven3.addAction(Actions.sequence(Actions.moveBy(-getWidth(), 0, 0.5f),
																					Actions.run(new Runnable() {
																						@Override
																						public void run() {
																							playStep(4, args[3]);
																						}
																					})));
																		}
																	})));
														}
													});
												}
											})));
								}
							}),
							Actions.delay(0.5f),
							Actions.color(Color.WHITE)));
				}
			});
			break;

		case 4:
			// Add the starch
			final BowlMarsh img_bowlMarsh = game.getUI(BowlMarsh.class)
					.setPosition(0, 240, Align.bottomRight)
					.show();

			// Both texture arrays are indexed by the colour index that has been carried through
			// the earlier steps.
			String[] stallTextures = new String[] { R.images.stall_orange, R.images.stall_pink, R.images.stall_yellow };
			img_bowlMarsh.img_water.setTextrue(stallTextures[(Integer) args[0]]);
			img_bowlMarsh.img_water.play(-20, -20, 3);

			String[] greencandyTextures = new String[] { R.images.sky_candy, R.images.green_candy, R.images.peach_candy };
			img_bowlMarsh.img_greencandy.setTextrue(greencandyTextures[(Integer) args[0]]);

			img_bowlMarsh.addAction(Actions.sequence(Actions.moveToAligned(getWidth() / 2, 240, Align.bottom, 0.5f)));

			// The starch pack also starts off the left edge and slides in 0.5 s after the bowl.
			final Image img_starch = game.getImage(R.images.gugae).setRate(0.8f)
					.setOrigin(Align.center)
					.setPosition(0, 600, Align.bottomRight)
					.show();
			img_starch.addAction(Actions.sequence(
					Actions.delay(0.5f),
					Actions.moveToAligned(getWidth() / 2, 600, Align.bottom, 0.5f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							img_starch.addAction(Actions.forever(Actions.sequence(
									Actions.scaleTo(0.9f, 0.9f, 0.5f),
									Actions.scaleTo(1f, 1f, 0.5f))));

							// Dragging the pack to the bowl's centre runs the pouring sequence.
							MyGame.addMoveListener(img_starch, new Vector2(img_starch.getX(), img_starch.getY()),
									new Vector2(img_bowlMarsh.getX(Align.center), img_bowlMarsh.getY(Align.center)), new Runnable() {
										@Override
										public void run() {
											MyGame.playClicSound();

											img_starch.clearListeners();
											img_starch.remove();
											addActor(img_starch);

											img_starch.clearActions();
											img_starch.setScale(1);
											// With the origin at the top-left corner, the
											// 60-degree tilt pivots around that corner instead of
											// the middle.
											img_starch.setOrigin(Align.topLeft);

											img_starch.addAction(Actions.sequence(
													Vctions.parabolaTo(330, 400, 0.4f),
													Actions.rotateTo(60, 0.5f),
													Actions.run(new Runnable() {
														@Override
														public void run() {
															game.playSoundLoop(R.music.addpowder);

															// Shake the starch layer while it fills up
															img_bowlMarsh.img_starch.addAction(Actions.sequence(
																	Actions.delay(1.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_bowlMarsh.img_starch.addAction(Actions.forever(
																					Actions.sequence(
																							Actions.delay(0.015f, Actions.run(new Runnable() {
																								@Override
																								public void run() {
																									img_bowlMarsh.img_starch.addAction(
																											Actions.moveToAligned(img_bowlMarsh.getWidth() / 2 + MathUtils.random(-5f, 5f),
																													img_bowlMarsh.getHeight() / 2 + MathUtils.random(-5f, 5f),
																													Align.center, 0.1f));
																								}
																							})))));
																		}
																	}),
																	Actions.scaleTo(1, 1, 3)));
															// Timeline on the bowl: at 3 s the pack's actions
															// are cleared, which stops the particle loop, and
															// the sound stops; at 4 s the jitter stops; at 4.3 s
															// the pack tilts back, arcs off to the right edge
															// and step 5 begins.
															img_bowlMarsh.addAction(Actions.sequence(
																	Actions.delay(3.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_starch.clearActions();
																			game.stopSound(R.music.addpowder);
																		}
																	}),
																	Actions.delay(1.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_bowlMarsh.img_starch.clearActions();
																		}
																	}),

																	Actions.delay(0.3f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_starch.addAction(Actions.sequence(
																					Actions.rotateTo(0, 0.3f),
																					Vctions.parabolaTo(getWidth(), 460, 0.4f),
																					Actions.run(new Runnable() {
																						@Override
																						public void run() {
																							// Passes the bowl and the colour index, which sits
																							// in args[0] in this step.
																							playStep(5, img_bowlMarsh, args[0]);
																						}
																					}))
																			);
																		}
																	})));

															// Powder particles falling into the bowl
															img_starch.addAction(Actions.forever(Actions.sequence(
																	Actions.delay(0.02f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			for (int i = 0; i < 3; i++) {
																				float x = img_starch.getX() + 30;
																				float y = img_starch.getTop() + 40;

																				float x0 = img_bowlMarsh.getX(Align.center) + MathUtils.random(-30, 30);
																				float y0 = img_bowlMarsh.getY(Align.center) + MathUtils.random(10);

																				Image image1 = game.getImage(R.images.star_01)
																						.setRate(0.2f)
																						.touchOff()
																						.setOrigin(Align.center)
																						.setPosition(x, y, Align.center)
																						.show(game.getStage());
																				image1.addAction(Actions.sequence(
																						Vctions.parabolaToAligned(x0, y0, Align.center, 1.0f, 1.0f),
																						Actions.removeActor()));
																			}
																		}
																	})
															)));
														}
													})));
										}
									});
						}
					})));
			break;

		case 5:
			// Add the oil
			final BowlMarsh img_bowlMarsh1 = (BowlMarsh) args[0];
			addActor(img_bowlMarsh1);

			// The oil bottle pops in from scale 0 above the bowl and then pulses until it is
			// dragged.
			final Image img_coco = game.getImage(R.images.oil).setRate(0.8f)
					.setOrigin(Align.center)
					.setScale(0)
					.setPosition(getWidth() / 2, 700, Align.bottom)
					.show();
			img_coco.addAction(Actions.sequence(
					Actions.scaleTo(1, 1, 0.4f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							img_coco.addAction(Actions.forever(Actions.sequence(
									Actions.scaleTo(0.9f, 0.9f, 0.5f),
									Actions.scaleTo(1f, 1f, 0.5f))));

							MyGame.addMoveListener(img_coco, new Vector2(img_coco.getX(), img_coco.getY()),
									new Vector2(img_bowlMarsh1.getX(Align.center), img_bowlMarsh1.getY(Align.center)), new Runnable() {
										@Override
										public void run() {
											MyGame.playClicSound();

											img_coco.clearListeners();
											img_coco.remove();
											addActor(img_coco);

											img_coco.clearActions();
											img_coco.setScale(1);
											img_coco.setOrigin(Align.topLeft);

											img_coco.addAction(Actions.sequence(
													Vctions.parabolaTo(330, 460, 0.4f),
													Actions.rotateTo(60, 0.5f),
													Actions.run(new Runnable() {
														@Override
														public void run() {
															game.playSoundLoop(R.music.addoil);

															// The oil layer takes the same hex colour as the
															// drops below, so the stream and the layer match.
															img_bowlMarsh1.img_oil.setColor(Color.valueOf("e0e52d"));
															img_bowlMarsh1.img_oil.addAction(Actions.sequence(
																	Actions.delay(1.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			// The same jitter as the starch layer: a queued 0.1
																			// s move toward a random point within 5 px of the
																			// centre, every 0.015 s.
																			img_bowlMarsh1.img_oil.addAction(Actions.forever(
																					Actions.sequence(
																							Actions.delay(0.015f, Actions.run(new Runnable() {
																								@Override
																								public void run() {
																									img_bowlMarsh1.img_oil.addAction(
																											Actions.moveToAligned(img_bowlMarsh1.getWidth() / 2 + MathUtils.random(-5f, 5f),
																													img_bowlMarsh1.getHeight() / 2 + MathUtils.random(-5f, 5f),
																													Align.center, 0.1f));
																								}
																							})))));
																		}
																	}),
																	Actions.scaleTo(1, 1, 3)));
															// The same 3 s, 4 s and 4.3 s timeline as the starch
															// step, ending with step 6 and the colour index that
															// was in args[1].
															img_bowlMarsh1.addAction(Actions.sequence(
																	Actions.delay(3.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_coco.clearActions();
																			game.stopSound(R.music.addoil);
																		}
																	}),
																	Actions.delay(1.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_bowlMarsh1.img_oil.clearActions();
																		}
																	}),

																	Actions.delay(0.3f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_coco.addAction(Actions.sequence(
																					Actions.rotateTo(0, 0.3f),
																					Vctions.parabolaTo(getWidth(), 460, 0.4f),
																					Actions.run(new Runnable() {
																						@Override
																						public void run() {
																							playStep(6, img_bowlMarsh1, args[1]);
																						}
																					}))
																			);
																		}
																	})));
															// Oil drops falling into the bowl
															img_coco.addAction(Actions.forever(Actions.sequence(
																	Actions.delay(0.01f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			for (int i = 0; i < 3; i++) {
																				float x = img_coco.getX() + 14;
																				float y = img_coco.getTop() + 30;

																				float x0 = img_bowlMarsh1.getX(Align.center) + MathUtils.random(-1, 1);
																				float y0 = img_bowlMarsh1.getY(Align.center) + MathUtils.random(1);

																				Image image1 = game.getImage(R.images.star_01)
																						.setRate(0.15f)
																						.setColor(Color.valueOf("e0e52d"))
																						.touchOff()
																						.setOrigin(Align.center)
																						.setPosition(x, y, Align.center)
																						.show(game.getStage());
																				image1.addAction(Actions.sequence(
																						Vctions.parabolaToAligned(x0, y0, Align.center, 1.0f, 1.0f),
																						Actions.removeActor()));
																			}
																		}
																	})
															)));
														}
													})));
										}
									});
						}
					})));
			break;

		case 6:
			// Add the water
			final BowlMarsh img_bowlMarsh2 = (BowlMarsh) args[0];
			addActor(img_bowlMarsh2);

			// The water bottle follows the same pop-in, pulse and drag pattern as the oil bottle.
			final Image img_coco2 = game.getImage(R.images.bottle2).setRate(0.8f)
					.setOrigin(Align.center)
					.setScale(0)
					.setPosition(getWidth() / 2, 700, Align.bottom)
					.show();
			img_coco2.addAction(Actions.sequence(
					Actions.scaleTo(1, 1, 0.4f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							img_coco2.addAction(Actions.forever(Actions.sequence(
									Actions.scaleTo(0.9f, 0.9f, 0.5f),
									Actions.scaleTo(1f, 1f, 0.5f))));

							MyGame.addMoveListener(img_coco2, new Vector2(img_coco2.getX(), img_coco2.getY()),
									new Vector2(img_bowlMarsh2.getX(Align.center), img_bowlMarsh2.getY(Align.center)), new Runnable() {
										@Override
										public void run() {
											MyGame.playClicSound();

											img_coco2.clearListeners();
											img_coco2.remove();
											addActor(img_coco2);

											img_coco2.clearActions();
											img_coco2.setScale(1);
											img_coco2.setOrigin(Align.topLeft);

											img_coco2.addAction(Actions.sequence(
													Vctions.parabolaTo(330, 460, 0.4f),
													Actions.rotateTo(60, 0.5f),
													Actions.run(new Runnable() {
														@Override
														public void run() {
															game.playSoundLoop(R.music.addwater);

															// The water image is created as a child of the bowl,
															// centred in bowl-local coordinates and starting at
															// scale 0.
															final Image img_water = game.getImage(R.images.waterinbowl).setRate(0.8f)
																	.setOrigin(Align.center)
																	.setPosition(img_bowlMarsh2.getWidth() / 2, img_bowlMarsh2.getHeight() / 2, Align.center)
																	.setScale(0)
																	.show(img_bowlMarsh2);

															// Also stored in game user data under "water2", so
															// it can be reached outside this step.
															game.setUserData("water2", img_water);

															// Growth: wait 1 s, then 0.05 × 0.1 and 0.2 × 0.15
															// over 0.5 s each, then full size over 2 s,
															// finishing at t = 4 s. Only then does the bottle
															// leave and step 7 begin with this image.
															img_water.addAction(Actions.sequence(
																	Actions.delay(1.0f),
																	Actions.scaleTo(0.05f, 0.1f, 0.5f),
																	Actions.scaleTo(0.2f, 0.15f, 0.5f),
																	Actions.scaleTo(1.0f, 1.0f, 2.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_coco2.addAction(Actions.sequence(
																					Actions.rotateTo(0, 0.3f),
																					Vctions.parabolaTo(getWidth(), 460, 0.4f),
																					Actions.run(new Runnable() {
																						@Override
																						public void run() {
																							playStep(7, img_bowlMarsh2, args[1], img_water);
																						}
																					}))
																			);
																		}
																	})));
															// A separate timer stops the drop loop and the sound
															// at t = 3 s, a second before the water reaches full
															// size.
															img_water.addAction(Actions.sequence(
																	Actions.delay(3.0f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			img_coco2.clearActions();
																			game.stopSound(R.music.addwater);
																		}
																	})));
															// Water drops falling into the bowl
															img_coco2.addAction(Actions.forever(Actions.sequence(
																	Actions.delay(0.01f),
																	Actions.run(new Runnable() {
																		@Override
																		public void run() {
																			// The same drop pattern as the oil, tinted cyan.
																			for (int i = 0; i < 3; i++) {
																				float x = img_coco2.getX() + 14;
																				float y = img_coco2.getTop() + 30;

																				float x0 = img_bowlMarsh2.getX(Align.center) + MathUtils.random(-1, 1);
																				float y0 = img_bowlMarsh2.getY(Align.center) + MathUtils.random(1);

																				Image image1 = game.getImage(R.images.star_01)
																						.setRate(0.15f)
																						.setColor(Color.CYAN)
																						.touchOff()
																						.setOrigin(Align.center)
																						.setPosition(x, y, Align.center)
																						.show(game.getStage());
																				image1.addAction(Actions.sequence(
																						Vctions.parabolaToAligned(x0, y0, Align.center, 1.0f, 1.0f),
																						Actions.removeActor()));
																			}
																		}
																	})
															)));
														}
													})));
										}
									});
						}
					})));
			break;

		case 7:
			// Stir with the spoon
			final BowlMarsh img_bowlMarsh3 = (BowlMarsh) args[0];
			addActor(img_bowlMarsh3);

			// This is the step 6 water image, still a child of the bowl; stirring shrinks it as
			// the mixture fades in.
			final Image img_water = (Image) args[2];

			// The spoon's origin is at its bottom, so the −15 degree tilt and the pulse pivot from
			// its tip inside the bowl, 30 px below the bowl's centre.
			final Image img_spoon = game.getImage(R.images.spoon).setRate(0.8f).setOrigin(Align.bottom)
					.setRotation(-15)
					.setPosition(img_bowlMarsh3.getX(Align.center), img_bowlMarsh3.getY(Align.center) - 30, Align.bottom)
					.setScale(0)
					.show();

			// Replaces the layer texture set in step 4 with the helix texture for the same colour
			// index.
			String[] helixTextures = new String[] { R.images.helix_red, R.images.helix_pink, R.images.helix_yello };
			img_bowlMarsh3.img_greencandy.setTextrue(helixTextures[(Integer) args[1]]);

			img_spoon.addAction(Actions.sequence(
					Actions.scaleTo(1, 1, 0.4f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// The stir counter restarts each time the spoon appears.
							number = 0;
							img_spoon.addAction(Actions.forever(Actions.sequence(
									Actions.scaleTo(0.9f, 0.9f, 0.5f),
									Actions.scaleTo(1, 1, 0.5f))));

							img_spoon.addListener(new InputListener() {
								private float startX;
								private float startY;

								@Override
								public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
									// The mixing sound loops while the spoon is held; touchUp or
									// completion stops it.
									game.playSoundLoop(R.music.mix1);

									img_spoon.clearActions();
									img_spoon.setScale(1);

									startX = x;
									startY = y;
									return true;
								}

								@Override
								public void touchDragged(InputEvent event, float x, float y, int pointer) {
									img_spoon.moveBy(x - startX, y - startY);
									limit(x, y);
								}

								// Keeps the spoon inside the bowl and advances the mixing
								private void limit(float x0, float y0) {
									// The spoon is clamped to the bowl's horizontal span, and
									// vertically between the bowl's bottom and 60 px below its
									// top. For a bowl whose top is at 500, the spoon's y is capped
									// at 440.
									if (img_spoon.getRight() > img_bowlMarsh3.getRight()) {
										img_spoon.setX(img_bowlMarsh3.getRight(), Align.right);
									} else if (img_spoon.getX() < img_bowlMarsh3.getX()) {
										img_spoon.setX(img_bowlMarsh3.getX());
									}

									if (img_spoon.getY() < img_bowlMarsh3.getY()) {
										img_spoon.setY(img_bowlMarsh3.getY());
									} else if (img_spoon.getY() + 60 > img_bowlMarsh3.getTop()) {
										img_spoon.setY(img_bowlMarsh3.getTop() - 60);
									}

									// A new play call on the layer starts only when its control
									// actor has no running actions, so rapid drag events do not
									// stack animations. The touch point scaled by 0.2 is passed
									// in.
									if (!img_bowlMarsh3.img_greencandy.control.hasActions()) {
										img_bowlMarsh3.img_greencandy.play(x0 * 0.2f, y0 * 0.2f, 1);
									}
									// Each drag event sends the bowl toward a random point within
									// 5 px of its resting spot (width/2, 240), which makes it
									// shake while stirring.
									img_bowlMarsh3.addAction(Actions.moveToAligned(getWidth() / 2 + MathUtils.random(-5f, 5f), 240 + MathUtils.random(-5f, 5f), Align.bottom, 0.1f));
									// Fade in the mixture while the water shrinks
									if (img_bowlMarsh3.img_greencandy.getColor().a < 1) {
										// Alpha rises by 0.01 per drag event, capped at 1, and the
										// water's scale is set to 1 − alpha. At alpha 0.30 the
										// next event gives 0.31 and a water scale of 0.69;
										// starting from 0, the water is gone after 100 events.
										float fa = img_bowlMarsh3.img_greencandy.getColor().a + 0.01f;
										fa = fa > 1 ? 1 : fa;
										img_bowlMarsh3.img_greencandy.setColor(1, 1, 1, fa);

										img_water.setScale(1 - img_bowlMarsh3.img_greencandy.getColor().a);
									}

									if (number > 100) {
										img_bowlMarsh3.rotateBy(0.4f);
									}

									number++;

									// The counter starts at 0 and is only reset here or when the
									// spoon appears, so the 101st drag event finishes the stir,
									// even when it is spread over several touches.
									if (number > 100) {
										game.stopSound(R.music.mix1);
										number = 0;
										img_spoon.clearActions();
										img_spoon.remove();

										MyGame.playWowSound();
										MyGame.game.var3dListener.gamePause(0, 4);

										// The next button starts with its left edge at the stage's
										// right border, slides in to 20 px from the right edge,
										// then bobs 30 px left and right.
										final Image img_next = game.getImage(R.images.button_back)
												.setRate(0.8f)
												.addClicAction()
												.setPosition(getWidth(), getHeight() - 20, Align.topLeft)
												.show(game.getStage());
										img_next.addAction(Actions.sequence(Actions.moveToAligned(getWidth() - 20, getHeight() - 20, Align.topRight, 0.2f),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														img_next.addAction(Actions.forever(Actions.sequence(
																Actions.moveToAligned(getWidth() - 50, getHeight() - 20, Align.topRight, 0.3f),
																Actions.moveToAligned(getWidth() - 20, getHeight() - 20, Align.topRight, 0.3f))));

														img_next.addListener(new ClickListener() {
															@Override
															public void clicked(InputEvent event, float x, float y) {
																// Both values must be stored before the stage switch
																// so StageShowTime can read the bowl and its layer
																// texture from game user data.
																game.setUserData("bowl", img_bowlMarsh3);
																game.setUserData("greencandytex", img_bowlMarsh3.img_greencandy.region.getTexture());

																game.setStage(StageShowTime.class);
															}
														});

													}
												})));
									}
								}

								@Override
								public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
									// Stops the mixing loop on release; the next touchDown starts
									// it again.
									game.stopSound(R.music.mix1);
								}
							});
						}
					})));
			break;
		}
	}

	// Box2D
	private Matrix4 projMatrix;
	private Box2DDebugRenderer mDebugRender = new Box2DDebugRenderer();

	/**
	 * Takes a bottom-left rectangle in stage units and divides every measure by 32 for the world.
	 * The rect (100, 310, 300, 20) becomes a box with half-extents 4.6875 × 0.3125, centred at
	 * (7.8125, 10).
	 */
	private Body createBody(Rectangle rect, boolean isDynamic) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(rect.width / 2 / 32f, rect.height / 2 / 32f);

		BodyDef bodyDef = new BodyDef();
		// Without the flag, the BodyDef keeps Box2D's default static type, as used for the bowl
		// walls.
		if (isDynamic) {
			bodyDef.type = BodyDef.BodyType.DynamicBody;
		}

		bodyDef.position.set(new Vector2(
				(rect.x + rect.width / 2) / 32f,
				(rect.y + rect.height / 2) / 32f));
		// Bodies go into the world shared through MyGame, which is why show() and the end of step
		// 1 destroy everything in it.
		Body body = MyGame.world.createBody(bodyDef);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.friction = 0.1f;
		fixtureDef.density = 0.1f;
		fixtureDef.restitution = 0.5f;

		body.createFixture(fixtureDef);

		// Box2D copies the shape into the fixture, so the shape can be disposed right after
		// createFixture.
		shape.dispose();
		return body;
	}

	/**
	 * Counts drag events during stirring in step 7.
	 */
	public int number;

	@Override
	public void act() {
		super.act();
		// The time step is capped at 1/60 s, so a 0.1 s frame still advances the world by only
		// 1/60 s. The step uses 12 velocity and 4 position iterations.
		float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 60f);
		MyGame.world.step(delta, 12, 4);
	}

	@Override
	public void draw() {
		super.draw();
	}

	@Override
	public void start() {

	}

	@Override
	public void reStart() {

	}

	@Override
	public void back() {

	}

	@Override
	public void show() {
		game.playMusic(R.music.bg112);

		// Any bodies left in the shared world are destroyed before step 1 builds its walls, so the
		// candies only collide with this stage's basin.
		Array<Body> bodies = new Array<Body>();
		MyGame.world.getBodies(bodies);
		for (Body body : bodies) {
			MyGame.world.destroyBody(body);
		}

		playStep(1);
	}

	@Override
	public void changing(float width, float height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}
}
