/*
 * Runs a seven-step marshmallow-making mini-game on one stage. playStep drives it: it wipes the
 * stage, re-adds the home button, and builds the actors and touch handlers for the requested step.
 * Each step ends in an action callback that calls playStep with the next step number, passing on
 * the actors it carries forward (bowl, candies, oven) and the colour index 0 to 2, which is set by
 * the bag the player drops in step 1. Step 1 uses the shared Box2D world in MyGame: createBody
 * adds static walls, act advances the world each frame, and both show and the end of step 1
 * destroy every body. The last step stores the finished bowl and its baked texture in game user
 * data and switches to StageShowTime.
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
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
import com.velrotra.slime.actors.Starch;

import var3d.net.center.VGame;
import var3d.net.center.VStage;
import var3d.net.center.actions.Vctions;

public class StageGameMarshmallow extends VStage {
	/**
	 * Kept as a field so playStep can put the home button back after it clears every child of the
	 * root.
	 */
	private Image img_home;
	public StageGameMarshmallow(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		setBackground(R.imagebig.marshmallow_bg);
		mDebugRender.setDrawJoints(false);
		img_home = game.getImage(R.images.button_home).setRate(0.6f).addClicAction().setPosition(10, getHeight()-10, Align.topLeft).show();
		img_home.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// Leaving for StageHead works at every step because this button is re-added each
				// time the root is cleared.
				game.setStage(StageHead.class);
			}
		});
	}

	private Box2DDebugRenderer mDebugRender = new Box2DDebugRenderer();
	/**
	 * Turns a rectangle in stage pixels into a single-fixture box body in MyGame.world, at 32
	 * pixels per metre. setAsBox takes half-extents, so width and height are halved before
	 * scaling, and the body is placed at the rectangle's centre. Example: Rectangle(100, 300, 200,
	 * 20) gives half-extents of 3.125 by 0.3125 m, centred at (6.25, 9.6875) m. Callers here
	 * ignore the returned body; it goes away only when the whole world is emptied.
	 */
	private Body createBody(Rectangle rect, boolean isDynam) {
		// new Box2D object
		PolygonShape polygonBox = new PolygonShape();
		// setup box size
		polygonBox.setAsBox(rect.getWidth() / 2 / 32f, rect.getHeight() / 2 / 32f);
		// new body in box2D
		BodyDef bodyDef = new BodyDef();
		// Without the flag the BodyDef keeps Box2D's default static type, so the box never moves
		// and only other bodies collide with it.
		if (isDynam)
			bodyDef.type = BodyDef.BodyType.DynamicBody;
		// set body position on the world
		bodyDef.position.set(new Vector2((rect.getX() + rect.getWidth() / 2) / 32f, (rect.getY() + rect.getHeight() / 2) / 32f));
		// create body

		Body mBody = MyGame.world.createBody(bodyDef);
		// attach fixture with friction, density and restitution
		FixtureDef fixtureDef = new FixtureDef();
		// Restitution 0.5 makes bodies landing on this box bounce back with roughly half their
		// speed; the low friction lets them slide off the walls.
		fixtureDef.shape = polygonBox;
		fixtureDef.friction = 0.1f;
		fixtureDef.density = 0.1f;
		fixtureDef.restitution = 0.5f;
		mBody.createFixture(fixtureDef);

		// Box2D copies the shape into the fixture when the fixture is created, so the native
		// polygon can be freed here without affecting the body.
		polygonBox.dispose();

		return mBody;
	}

	/**
	 * Builds one step; args are positional and differ per step. Step 2 expects (Bowl, Array of
	 * Candy, colour index), step 3 (Oven, Bowl, Array of Candy, colour index), step 4 (colour
	 * index), and steps 5 to 7 (BowlMarsh, colour index). Step 1 takes none. Wrong types or too
	 * few args throw at the casts. Any other step number leaves only the home button.
	 */
	private void playStep(int step, Object... args){
		// Clearing the root drops every actor and root listener of the previous step, so each step
		// must re-add whatever it carries forward, as steps 2, 3, 5, 6 and 7 do with the passed
		// actors.
		getRoot().clearChildren();
		getRoot().clearListeners();
		addActor(img_home);
		switch (step) {
		case 1:
			Bowl img_bowl = game.getUI(Bowl.class).touchOff().setPosition(getWidth()/2, 250, Align.bottom).show();
			Image img_bowl_front = game.getImage(R.images.bowl_front).setRate(0.8f).touchOff().setPosition(pref()).show();

			// Three static boxes hold the physics candies. The floor is 20 px thick, spans the
			// full bowl width and sits 60 px above the bowl's bottom. Two 20 by 150 px walls rise
			// from it, one 30 px in from the left edge and one 50 px in from the right.
			createBody(new Rectangle(img_bowl.getX(), img_bowl.getY() + 60, img_bowl.getWidth(), 20), false);
			createBody(new Rectangle(img_bowl.getX()+30, img_bowl.getY() + 60, 20, 150), false);
			createBody(new Rectangle(img_bowl.getRight()-50, img_bowl.getY() + 60, 20, 150), false);

			String sealTextures[] = {R.images.seal_blue, R.images.seal_green, R.images.seal_pink};
			String candyTextures[] = {R.images.blue, R.images.green, R.images.peach};

			final Array<Bag> bags = new Array<>();

			// Sixteen candy offsets from the bag's position, used in the same order for all three
			// bags, so every bag has the same layout.
			Vector2 vects[] = new Vector2[]{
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
					new Vector2(66, 154)
			};
			//vector2, x = dist, y = angle
			final Array<Vector2> points = new Array<>();
			// One bag per colour; i doubles as the colour index passed on to later steps. The bags
			// sit at x = 120, 290 and 460, with their bottoms at y = 740.
			for (int i = 0; i < 3; i++) {
				final Bag bag = game.getUI(Bag.class, sealTextures[i]).setPosition(120 + i*170, 740, Align.bottom).show();
				bags.add(bag);
				String candyTexture = candyTextures[i];
				final Array<Candy> candies = new Array<>();
				for (int j = 0; j < 16; j++) {
					int dx = (int) vects[j].x;
					int dy = (int) vects[j].y;
					Candy candy = game.getUI(Candy.class, candyTexture)
							.setPosition(bag.getX()+dx, bag.getY()+dy, Align.center)
							.setRotation(MathUtils.random(360)).show(bag);
					// toBack puts each candy behind the bag's own images, so it appears to sit
					// inside the bag.
					candy.toBack();
					candies.add(candy);
				}
				// Idle pulse from scale 1 to 0.85 and back, 1 s each way, until the bag is
				// touched; touchUp restarts it if the bag was not dropped.
				bag.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 1), Actions.scaleTo(1, 1, 1))));
				// The bag's start position, which touchUp uses to snap it back when it is released
				// anywhere but over the bowl.
				final Vector2 pos = new Vector2(bag.getX(), bag.getY());
				final int index = i;
				bag.addListener(new InputListener(){
					// Per-bag listener state: the touch point inside the bag at touch-down, and
					// isCancel, set once the bag has been dropped so the later touchUp leaves it
					// in place.
					private float startX, startY;
					private boolean isCancel;
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						MyGame.playClicSound();
						bag.toFront();
						bag.clearActions();
						bag.setScale(1);
						startX = x;
						startY = y;
						// points is shared by all three bags and refilled on every touch-down, so
						// it always holds the layout of the bag touched last, which is the one
						// that gets poured.
						points.clear();
						for (Candy candy : candies) {
							candy.isSync = false;
							candy.body.setType(BodyDef.BodyType.KinematicBody);
							candy.body.setActive(false);
							// Records each candy as polar coordinates around the bag's origin:
							// distance in x, angle in y. atan2 is given (dx, -dy), so the stored
							// angle is the usual screen angle plus a quarter turn. A candy 10 px
							// right of the origin stores (10, PI/2); one 10 px above stores (10,
							// PI).
							float dist = Vector2.dst(candy.getX(Align.center), candy.getY(Align.center), bag.getOriginX(), bag.getOriginY());
							float angle = MathUtils.atan2(candy.getX(Align.center) - bag.getOriginX(), bag.getOriginY() - candy.getY(Align.center));

							points.add(new Vector2(dist, angle));
						}
						return true;
					}
					@Override
					public void touchDragged(InputEvent event, float x, float y, int pointer) {
						// x and y are local to the bag, which moves with the finger, so moving by
						// their offset from the touch-down point keeps the grabbed spot under the
						// finger.
						bag.moveBy(x - startX, y - startY);
						// The drop fires during the drag, as soon as the game reports that the bag
						// contains the bowl's top-centre point; the player does not have to
						// release.
						if (game.isContains(bag, img_bowl.getX(Align.center), img_bowl.getTop())) {
							game.playSound(R.music.nailparticles);
							isCancel = true;
							// Removes all three bags, this one included, then re-adds only the
							// chosen bag at stage level. Its listeners are cleared, so it can no
							// longer be dragged or snapped back.
							for (Bag ba : bags)
								ba.remove();

							bag.clearListeners();
							game.getStage().addActor(bag);

							// The bag flies in an arc to (350, 492) in 0.5 s, and only then starts
							// waiting for a tap.
							bag.addAction(Vctions.sequence(Vctions.parabolaTo(350, 492, 0.5f), Vctions.run(new Runnable() {
								@Override
								public void run() {
									bag.isBodyToActor = true;

									// Tap hint: a hand bobbing between two points below and right
									// of the bag's centre, removed when the bag is tapped.
									Image hand = game.getImage(R.images.hand).setOrigin(Align.center).setRotation(-30).setPosition(bag.getX(Align.center), bag.getY(Align.center), Align.center).touchOff().show(game.getStage());
									hand.addAction(Actions.forever(Actions.sequence(Actions.moveToAligned(bag.getX(Align.center) + 30, bag.getY(Align.center) - 50, Align.center, 0.5f),
											Actions.moveToAligned(bag.getX(Align.center) + 10, bag.getY(Align.center) - 20, Align.center, 0.5f))));
									for (Candy candy : candies) {
										candy.isSync = true;
										candy.isBodyToActor = true;
									}
									// Tapping the bag starts the pour as a chain of actions: the
									// seal flies off, the bag tilts, the candies drop, the bag
									// leaves, then step 2 begins.
									bag.addListener(new ClickListener() {
										@Override
										public void clicked(InputEvent event, float x, float y) {
											game.playSound(R.music.oven);
											bag.clearListeners();
											bag.setScale(1);
											bag.toFront();

											hand.remove();

											// The seal is moved from the bag to the root.
											// moveBy(bag x, bag y) turns its bag-local position
											// into stage coordinates, which is exact while the bag
											// is unscaled and unrotated.
											bag.img_seal.remove();
											bag.img_seal.moveBy(bag.getX(), bag.getY());
											getRoot().addActor(bag.img_seal);

											bag.img_seal.addAction(Actions.scaleTo(0.5f, 0.5f, 0.5f));
											bag.img_seal.addAction(Vctions.sequence(Vctions.parabolaToAligned(bag.img_seal.getX() - 100, bag.img_seal.getY(), Align.bottom, 0.5f), Vctions.run(new Runnable() {
												@Override
												public void run() {
													// Tilting the bag to 135 degrees is the pour; the
													// callback right after it places the candies as if
													// they had turned with the bag.
													bag.addAction(Actions.sequence(Actions.rotateTo(135, 0.4f), Actions.run(new Runnable() {

														@Override
														public void run() {
															// Rebuilds each candy from its polar record around
															// the bag's centre in stage coordinates. Subtracting
															// PI/2 undoes the quarter turn added at touch-down,
															// and adding the bag's rotation turns the layout
															// with the bag. Example: the (10, PI/2) candy at a
															// rotation of 135 degrees ends up at angle 135
															// degrees, about (-7.07, 7.07) px from the bag's
															// centre.
															float rot = bag.getRotation() * MathUtils.degreesToRadians;
															for (int i = 0; i < candies.size; i++) {
																Candy candy = candies.get(i);
																Vector2 vect = points.get(i);
																float angle = vect.y + rot - MathUtils.HALF_PI;
																candy.setPosition(bag.getX(Align.center) + vect.x*MathUtils.cos(angle),
																		bag.getY(Align.center) + vect.x*MathUtils.sin(angle), Align.center);

																candy.rotateBy(bag.getRotation());
																game.getStage().addActor(candy);

																// Each candy moves to the stage and its body is made
																// dynamic and active again, so it is simulated once
																// more and can land on the static bowl boxes.
																candy.body.setType(BodyDef.BodyType.DynamicBody);
																candy.body.setActive(true);
																candy.act(1);

																candy.isSync = true;
																candy.isBodyToActor = false;
															}
															// Keeps the bag above the dropped candies and the
															// bowl's front image above everything, so the
															// candies look as if they are inside the bowl.
															bag.toFront();
															img_bowl_front.toFront();
														}
													}),
														Actions.delay(2),
														Actions.rotateTo(0, 0.4f),
														Vctions.parabolaTo(getWidth(), bag.getY(), 0.3f),
														Actions.run(new Runnable() {
															@Override
															public void run() {
																// Two seconds after the pour, the bag rights itself
																// and leaves to the right. The candies then move
																// from the stage into the bowl; subtracting the
																// bowl's position keeps them where they were on
																// screen.
																for (Candy candy : candies) {
																	candy.isSync = false;
																	candy.moveBy(-img_bowl.getX(), -img_bowl.getY());
																	img_bowl.addActor(candy);
																}
																img_bowl.img_front.toFront();
																img_bowl_front.remove();
																// Every body in the shared world is destroyed,
																// including the bowl boxes, so nothing from step 1
																// keeps simulating in later steps.
																Array<Body> bodys = new Array<Body>();
																MyGame.world.getBodies(bodys);
																for (Body b : bodys)
																	MyGame.world.destroyBody(b);

																// index is the bag's colour index, captured from the
																// loop.
																playStep(2, img_bowl, candies, index);
															}
														})));
												}
											}), Vctions.removeActor()));
										}
									});
								}
							})));
						}
					}
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (isCancel)
							return;
						bag.setPosition(pos.x, pos.y);
						for (Candy candy : candies)
							candy.isBodyToActor = true;

						bag.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 1), Actions.scaleTo(1, 1, 1))));
					}
				});
			}
			break;
		case 2:
			// The colour index picks the bowl's water image. The image arrays in steps 2 to 4 are
			// indexed the same way, so 0, 1 and 2 must keep meaning the same colour in each.
			int colorIndex = (int) args[2];
			Bowl img_bowl2 = (Bowl) args[0];
			String waters[] = {R.images.sky_water, R.images.green_water, R.images.peach_water};
			img_bowl2.img_water.setDrawable(game.getDrawable(waters[colorIndex]));
			// The bowl arrived from step 1 with touch turned off; enabling it here lets it be
			// dragged later in this step.
			img_bowl2.setTouchable(Touchable.enabled);
			img_bowl2.setOrigin(Align.center);
			addActor(img_bowl2);
			// The oven starts with its left edge at the stage's right edge and slides to the
			// centre over 0.4 s; it stays untouchable until it arrives.
			final Oven oven = game.getUI(Oven.class).setPosition(getWidth(), 538).touchOff().show();
			oven.addAction(Actions.sequence(Actions.moveToAligned(getWidth()/2, 538, Align.bottom, 0.4f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// Touch is enabled in the same callback that adds the actor named "hand". So
					// by the time the oven can be clicked, the findActor lookup in the click
					// handler finds it.
					oven.setTouchable(Touchable.enabled);
					Image img_hand = game.getImage(R.images.hand).setOrigin(Align.center).setPosition(oven.getX(Align.center), oven.getY(Align.center), Align.topLeft).touchOff().setName("hand").show(game.getStage());
					img_hand.addAction(Actions.forever(Actions.sequence(Actions.moveToAligned(oven.getX(Align.center) + 30, oven.getY(Align.center) - 30, Align.topLeft, 0.5f),
							Actions.moveToAligned(oven.getX(Align.center), oven.getY(Align.center), Align.topLeft, 0.5f))));
				}
			})));
			@SuppressWarnings("unchecked")
			final Array<Candy> candies = (Array<Candy>) args[1];
			oven.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MyGame.playClicSound();
					oven.clearListeners();
					img_bowl2.toFront();
					getRoot().findActor("hand").remove();
					oven.closed.setVisible(false);
					oven.open.setVisible(true);

					// A 0.4 s arc back to the bowl's own position works as a hop that draws
					// attention before the bowl becomes draggable.
					img_bowl2.addAction(Actions.sequence(Vctions.parabolaTo(img_bowl2.getX(), img_bowl2.getY(), 0.4f), Actions.run(new Runnable() {
						@Override
						public void run() {
							img_bowl2.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.5f), Actions.scaleTo(1, 1, 0.5f))));
							// Step 2 continues in the runnable passed to MyGame.addMoveListener;
							// the second vector is the oven's horizontal centre at its bottom
							// edge.
							MyGame.addMoveListener(img_bowl2, new Vector2(img_bowl2.getX(), img_bowl2.getY()), new Vector2(oven.getX(Align.center), oven.getY()), new Runnable() {
								@Override
								public void run() {
									game.playSound(R.music.select);
									img_bowl2.clearListeners();
									// Removing and re-adding puts the bowl on top of the root.
									// Clearing its actions stops the pulse before it shrinks to
									// 0.7 and glides to 30 px left of the oven's centre.
									img_bowl2.remove();
									addActor(img_bowl2);
									img_bowl2.clearActions();
									img_bowl2.addAction(Actions.scaleTo(0.7f, 0.7f, 0.4f));

									img_bowl2.addAction(Actions.sequence(Actions.moveToAligned(oven.getX(Align.center) - 30, oven.getY(Align.center), Align.center, 0.4f),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													// Subtracting the oven's position converts the bowl
													// to oven-local coordinates, so it can become the
													// oven's child and be drawn behind the closed door,
													// which is brought to the front.
													img_bowl2.moveBy(-oven.getX(), -oven.getY());
													oven.addActor(img_bowl2);

													oven.closed.toFront();
													oven.open.setVisible(false);	
													oven.closed.setVisible(true);

													playStep(3, oven, img_bowl2, candies, colorIndex);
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
			// args[3] is the colour index. The bowl and candies arrive already inside the oven
			// from step 2, so only the oven is re-added.
			int id = (int) args[3];
			Oven oven3 = (Oven) args[0];
			addActor(oven3);
			Bowl img_bowl3 = (Bowl) args[1];

			// Hand hint near the oven button, 170 px right of and 50 px above the oven's centre,
			// bobbing up 40 px and back every 0.3 s.
			final Image img_hand = game.getImage(R.images.hand).setOrigin(Align.center).setRotation(115).setPosition(oven3.getX(Align.center) + 170, oven3.getY(Align.center) + 50, Align.bottom).touchOff().show();
			img_hand.addAction(Actions.forever(Actions.sequence(Actions.moveToAligned(oven3.getX(Align.center) + 170, oven3.getY(Align.center) + 50, Align.bottom, 0.3f),
					Actions.moveToAligned(oven3.getX(Align.center) + 170, oven3.getY(Align.center) + 90, Align.bottom, 0.3f))));

			@SuppressWarnings("unchecked")
			final Array<Candy> candies3 = (Array<Candy>) args[2];
			String waters3[] = {R.images.sky_water, R.images.green_water, R.images.peach_water};
			oven3.button.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.playSound(R.music.button);
					game.playSound(R.music.ovensound);
					oven3.button.clearListeners();
					img_hand.remove();
					// Pressing the button turns it to -300 degrees over 4 s. Meanwhile the closed
					// door tints red over 1 s, holds for 1.5 s, runs the baking callback, and
					// returns to white 0.5 s later.
					oven3.button.addAction(Actions.sequence(Actions.rotateTo(-300, 4)));
					oven3.closed.addAction(Actions.sequence(Actions.color(Color.RED, 1), Actions.delay(1.5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							// The loose candies fade out over 1 s and are removed, while the water
							// image grows to full scale over the same second.
							for (Candy candy : candies3)
								candy.addAction(Actions.sequence(Actions.alpha(0, 1), Actions.removeActor()));

							img_bowl3.img_water.addAction(Actions.sequence(Actions.scaleTo(1, 1, 1), Actions.run(new Runnable() {
								@Override
								public void run() {
									game.stopSound(R.music.ovensound);
									// The melted mix becomes a MenuCandyExt centred on the water
									// image at 0.8 scale and is then given the texture for the
									// colour index. The water image is hidden and the bowl's front
									// image kept on top.
									img_bowl3.candy = game.getUI(new MenuCandyExt(R.images.green_water)).setOrigin(Align.center).setScale(0.8f).setPosition(img_bowl3.img_water.getX(Align.center), img_bowl3.img_water.getY(Align.center), Align.center).show(img_bowl3);
									img_bowl3.candy.setTextrue(waters3[id]);
									img_bowl3.img_water.setVisible(false);
									img_bowl3.img_front.toFront();

									final Image img_hand = game.getImage(R.images.hand).setOrigin(Align.center).setPosition(oven3.getX(Align.center), oven3.getY(Align.center), Align.topLeft).touchOff().setName("hand").show(game.getStage());
									img_hand.addAction(Actions.forever(Actions.sequence(Actions.moveToAligned(oven3.getX(Align.center) + 30, oven3.getY(Align.center) - 30, Align.topLeft, 0.4f),
											Actions.moveToAligned(oven3.getX(Align.center), oven3.getY(Align.center), Align.topLeft, 0.4f))));
									img_bowl3.addListener(new ClickListener(){
										@Override
										public void clicked(InputEvent event, float x, float y) {
											MyGame.playClicSound();
											img_bowl3.candy.play(0, 20, 1);
											img_bowl3.clearListeners();
											img_hand.remove();
											oven3.open.setVisible(true);
											oven3.closed.setVisible(false);
											// Adding the oven's position reverses the conversion
											// made at the end of step 2, returning the bowl to
											// stage coordinates before it is moved back to the
											// root.
											img_bowl3.moveBy(oven3.getX(), oven3.getY());

											addActor(img_bowl3);
											img_bowl3.addAction(Actions.scaleTo(1, 1, 0.4f));
											// The bowl returns to the centre at y = 250 and full
											// size, waits 1 s, and then it and the oven slide one
											// stage width left. Step 4 starts when the oven's
											// slide ends; only the colour index is passed on, so
											// step 4 builds a new bowl.
											img_bowl3.addAction(Actions.sequence(Actions.moveToAligned(getWidth()/2, 250, Align.bottom, 0.4f),
													Actions.delay(1), Actions.run(new Runnable() {
														@Override
														public void run() {
															img_bowl3.addAction(Actions.sequence(Actions.moveBy(-getWidth(), 0, 0.5f)));
															oven3.addAction(Actions.sequence(Actions.moveBy(-getWidth(), 0, 0.5f), Actions.run(new Runnable() {
																@Override
																public void run() {
																	playStep(4, id);
																}
															})));
														}
													})));
										}
									});
								}
							})));
						}
					}), Actions.delay(0.5f), Actions.color(Color.WHITE)));
				}
			});

			break;
		case 4:
			// args[0] is the colour index chosen in step 1.
			int index = (int) args[0];

			// The bowl's bottom-right corner is at x = 0, fully off the left edge, and it slides in
			// to the centre.
			BowlMarsh bowlMarsh = game.getUI(BowlMarsh.class).setPosition(0, 240, Align.bottomRight).show();
			
			// The colour index picks both the coloured water and the candy image of the new bowl.
			String waters2[] = {R.images.sky_water2, R.images.green_water2, R.images.peach_water2};
			bowlMarsh.img_water.setTextrue(waters2[index]);
			bowlMarsh.img_water.play(-20, -20, 3);
			
			String candys[] = {R.images.sky_candy, R.images.green_candy, R.images.peach_candy};
			bowlMarsh.img_greencandy.setTextrue(candys[index]);


			bowlMarsh.addAction(Actions.sequence(Actions.moveToAligned(getWidth()/2, 240, Align.bottom, 0.5f)));

			// The starch box also starts off the left edge, but it slides in 0.5 s after the bowl,
			// with its bottom at y = 710, and only then becomes draggable onto the bowl's centre.
			final Starch starch = game.getUI(Starch.class).setOrigin(Align.center).setPosition(0, 710, Align.bottomRight).show();
			starch.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveToAligned(getWidth()/2, 710, Align.bottom, 0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					starch.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.5f), Actions.scaleTo(1, 1, 0.5f))));
					MyGame.addMoveListener(starch, new Vector2(starch.getX(), starch.getY()), new Vector2(bowlMarsh.getX(Align.center), bowlMarsh.getY(Align.center)), new Runnable() {
						@Override
						public void run() {
							MyGame.playClicSound();
							starch.clearListeners();
							starch.remove();
							addActor(starch);
							starch.clearActions();
							starch.setScale(1);
							starch.setOrigin(Align.topLeft);
							// On drop the box arcs to (330, 460) and tilts 60 degrees to pour; the
							// origin was switched to its top-left corner just before, so the tilt
							// pivots there.
							starch.addAction(Actions.sequence(Vctions.parabolaTo(330, 460, 0.4f), Actions.rotateTo(60, 0.5f), Actions.run(new Runnable() {
								@Override
								public void run() {
									game.playSoundLoop(R.music.addpowder);
									// One second into the pour, the starch layer starts jittering:
									// every 0.015 s it gets a new 0.1 s move to a random point
									// within 5 px of the bowl's centre. Over the next 3 s it grows
									// to full scale.
									bowlMarsh.img_starch.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
										@Override
										public void run() {
											bowlMarsh.img_starch.addAction(Actions.forever(Actions.sequence(Actions.delay(0.015f, Actions.run(new Runnable() {
												@Override
												public void run() {
													bowlMarsh.img_starch.addAction(Actions.moveToAligned(bowlMarsh.getWidth()/2 + MathUtils.random(-5f, 5f), bowlMarsh.getHeight()/2 + MathUtils.random(-5f, 5f), Align.center, 0.1f));
												}
											})))));
											
										}
									}), Actions.scaleTo(1, 1, 3)));
									// Pour timeline, counted from the tilt. At 3 s the loop sound
									// stops and the starch box's actions are cleared, which ends
									// the star spray. At 4 s the jitter stops. At 4.3 s the box
									// straightens, flies off to the right, and step 5 begins.
									bowlMarsh.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
										@Override
										public void run() {
											game.stopSound(R.music.addpowder);
											starch.clearActions();
										}
									}), Actions.delay(1), Actions.run(new Runnable() {
										@Override
										public void run() {
											bowlMarsh.img_starch.clearActions();
										}
									}), Actions.delay(0.3f), Actions.run(new Runnable() {
										@Override
										public void run() {
											starch.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
												@Override
												public void run() {
													playStep(5, bowlMarsh, index);
												}
											})));
										}
									})));
									// Powder spray: every 0.02 s, three star images arc from near
									// the box's top-left corner to random points up to 30 px
									// either side of the bowl's centre and up to 10 px above it.
									// Each star removes itself when its arc ends.
									starch.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
										@Override
										public void run() {
											for (int i = 0; i < 3; i++) {
												float x1 = starch.getX() + 30;
												float y1 = starch.getTop() - 5;
												float x2 = bowlMarsh.getX(Align.center) + MathUtils.random(-30, 30);
												float y2 = bowlMarsh.getY(Align.center) + MathUtils.random(10);
												Image img_star = game.getImage(R.images.star_01).setRate(0.2f).touchOff().setOrigin(Align.center).setPosition(x1, y1, Align.center).show(game.getStage());
												img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(x2, y2, Align.center, 1, 1), Actions.removeActor()));
											}
										}
									}))));
								}
							})));
						}
					});
				}
			})));

			break;
		case 5:
			// args[0] is the bowl carried over from step 4 and args[1] the colour index.
			int index2 = (int) args[1];

			final BowlMarsh bowlMarsh2 = (BowlMarsh) args[0];
			addActor(bowlMarsh2);

			// The coconut oil repeats the starch pattern of step 4, with the oil layer, the
			// addwater loop sound and a tighter, faster spray. It pops in from scale 0 above the
			// bowl instead of sliding in.
			final Image coco = game.getImage(R.images.coconutoil).setRate(0.8f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth() / 2, 700, Align.bottom).show();
			coco.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
				@Override
				public void run() {
					coco.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.5f), Actions.scaleTo(1, 1, 0.5f))));
					MyGame.addMoveListener(coco, new Vector2(coco.getX(), coco.getY()), new Vector2(bowlMarsh2.getX(Align.center), bowlMarsh2.getY(Align.center)), new Runnable() {
						@Override
						public void run() {
							MyGame.playClicSound();
							coco.clearListeners();
							coco.remove();
							addActor(coco);
							coco.clearActions();
							coco.setScale(1);
							coco.setOrigin(Align.topLeft);
							coco.addAction(Actions.sequence(Vctions.parabolaTo(330, 460, 0.4f), Actions.rotateTo(60, 0.5f),
									Actions.run(new Runnable() {
								@Override
								public void run() {
									game.playSoundLoop(R.music.addwater);
									bowlMarsh2.img_oil.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
										@Override
										public void run() {
											bowlMarsh2.img_oil.addAction(Actions.forever(Actions.sequence(Actions.delay(0.015f, Actions.run(new Runnable() {
												@Override
												public void run() {
													bowlMarsh2.img_oil.addAction(Actions.moveToAligned(bowlMarsh2.getWidth() / 2 + MathUtils.random(-5f, 5f),
															bowlMarsh2.getHeight() / 2 + MathUtils.random(-5f, 5f), Align.center, 0.1f));
												}
											})))));

										}
									}), Actions.scaleTo(1, 1, 3)));
									// Same timeline as the starch pour: the sound stops at 3 s,
									// the jitter at 4 s, and at 4.3 s the bottle leaves and step 6
									// begins.
									bowlMarsh2.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
										@Override
										public void run() {
											game.stopSound(R.music.addwater);
											coco.clearActions();
										}
									}), Actions.delay(1), Actions.run(new Runnable() {
										@Override
										public void run() {
											bowlMarsh2.img_oil.clearActions();
										}
									}), Actions.delay(0.3f), Actions.run(new Runnable() {
										@Override
										public void run() {
											coco.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f),
													Actions.run(new Runnable() {
												@Override
												public void run() {
													playStep(6, bowlMarsh2, index2);
												}
											})));
										}
									})));
									coco.addAction(Actions.forever(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable() {
										@Override
										public void run() {
											for (int i = 0; i < 3; i++) {
												float x1 = coco.getX() + 14;
												float y1 = coco.getTop() + 10;
												// Drops aim within 1 px of the bowl's centre and
												// fire every 0.01 s, so they form a narrow stream.
												float x2 = bowlMarsh2.getX(Align.center) + MathUtils.random(-1, 1);
												float y2 = bowlMarsh2.getY(Align.center) + MathUtils.random(1);
												Image img_star = game.getImage(R.images.star_01).setRate(0.15f).touchOff().setOrigin(Align.center)
														.setPosition(x1, y1, Align.center).show(game.getStage());
												img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(x2, y2, Align.center, 1, 1), Actions.removeActor()));
											}
										}
									}))));
								}
							})));

						}
					});
				}
			})));

			break;

		case 6:
			// Stirring step: the bowl from step 5 is re-added and a spoon pops in at its centre,
			// tilted -15 degrees.
			int index3 = (int) args[1];

			final BowlMarsh bowlMarsh3 = (BowlMarsh) args[0];
			addActor(bowlMarsh3);

			final Image img_spoon = game.getImage(R.images.spoon).setRate(0.8f).setOrigin(Align.bottom)
					.setRotation(-15)
					.setPosition(bowlMarsh3.getX(Align.center), bowlMarsh3.getY(Align.center)-30, Align.bottom)
					.setScale(0).show();
			img_spoon.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// number counts the stir's drag events. It is reset here and when the stir
					// completes, so each stir needs the full count.
					number = 0;
					img_spoon.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.5f), Actions.scaleTo(1, 1, 0.5f))));
					img_spoon.addListener(new InputListener(){
						private float startX, startY;

						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							game.playSoundLoop(R.music.mix1);
							img_spoon.clearActions();
							img_spoon.setScale(1);
							startX = x;
							startY = y;
							return true;
						}
						@Override
						public void touchDragged(InputEvent event, float x, float y, int pointer) {
							// Moves by the offset from the touch-down point; limit then pulls the
							// spoon back inside the bowl and advances the stir.
							img_spoon.moveBy(x-startX, y-startY);
							limit(x, y);
						}
						
						// Keeps the spoon's box inside the bowl horizontally, and keeps its bottom
						// between the bowl's bottom and 60 px below the bowl's top, then applies
						// one stir tick. It runs once per drag event, so progress depends on the
						// number of events, not on distance.
						private void limit(float x, float y){
							if (img_spoon.getRight() > bowlMarsh3.getRight()) 
								img_spoon.setX(bowlMarsh3.getRight(), Align.bottomRight);
							else if (img_spoon.getX() < bowlMarsh3.getX())
								img_spoon.setX(bowlMarsh3.getX());
							if (img_spoon.getY() < bowlMarsh3.getY())
								img_spoon.setY(bowlMarsh3.getY());
							else if (img_spoon.getY()+60 > bowlMarsh3.getTop())
								img_spoon.setY(bowlMarsh3.getTop() - 60);
							 
							// A new wobble starts only when the candy image's control actor has no
							// running actions, so fast drags do not stack wobbles.
							if (!bowlMarsh3.img_greencandy.control.hasActions()) {
								bowlMarsh3.img_greencandy.play(x*0.2f, y*0.2f, 1);
							}
							
							// Each tick sets a fresh 0.1 s move to a random point within 5 px of
							// the bowl's rest position (centred, bottom at 240), which shakes the
							// bowl while it is stirred.
							bowlMarsh3.addAction(Actions.moveToAligned(getWidth()/2+MathUtils.random(-5f, 5f), 240+MathUtils.random(-5f, 5f), Align.bottom, 0.1f));
							// The candy layer fades in by 0.005 alpha per tick, capped at 1;
							// starting fully transparent, it would take 200 ticks.
							if (bowlMarsh3.img_greencandy.getColor().a < 1) {
								float alpha = bowlMarsh3.img_greencandy.getColor().a + 0.005f;
								if (alpha >1) alpha = 1;
								bowlMarsh3.img_greencandy.setColor(1, 1, 1, alpha);
							}
							
							// Because the check comes before the increment, ticks 102 to 301 each
							// rotate the bowl by 0.4 degrees, 80 degrees in total. Tick 301 pushes
							// number past 300 and moves on to step 7.
							if (number > 100) {
								bowlMarsh3.rotateBy(0.4f);
							}
							
							number ++;
							if (number > 300) {
								game.stopSound(R.music.mix1);
								number = 0;
								playStep(7, bowlMarsh3, index3);
							}
							
						}
						
						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							game.stopSound(R.music.mix1);
						}
					});
				}
			})));

			break;
		case 7:
			// args[1] is the colour index, used to pick the base candy image that the toppings are
			// baked into.
			int index4 = (int) args[1];
			
			final BowlMarsh bowlMarsh4 = (BowlMarsh) args[0];
			addActor(bowlMarsh4);
			
			final Image img_candycover = game.getImage(R.images.candycover).setRate(0.8f).setOrigin(Align.bottom)
					.setPosition(getWidth()/2, 700, Align.bottom)
					.setScale(0).show();
			img_candycover.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f), Actions.run(new Runnable() {
				@Override
				public void run() {
					img_candycover.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.5f), Actions.scaleTo(1, 1, 0.5f))));
					// The topping shaker pops in above the bowl and is dragged to the bowl's
					// centre, like the starch and the oil.
					MyGame.addMoveListener(img_candycover, new Vector2(img_candycover.getX(), img_candycover.getY()), new Vector2(bowlMarsh4.getX(Align.center), bowlMarsh4.getY(Align.center)), new Runnable() {
						@Override
						public void run() {
							MyGame.playClicSound();
							img_candycover.clearListeners();
							img_candycover.remove();
							addActor(img_candycover);
							img_candycover.clearActions();
							img_candycover.setScale(1);
							img_candycover.setOrigin(Align.topLeft);
							String candays[] = {R.images.orangecandy, R.images.peachcandy, R.images.pinkishcandy};
							img_candycover.addAction(Actions.sequence(Vctions.parabolaTo(330, 460, 0.4f), Actions.rotateTo(60, 0.5f), Actions.run(new Runnable() {
								@Override
								public void run() {
									game.playSoundLoop(R.music.addpowder);
									// One second into the pour, the bowl starts shaking around its
									// rest position and grows to full scale over the following 3
									// s.
									bowlMarsh4.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
										@Override
										public void run() {
											bowlMarsh4.addAction(Actions.forever(Actions.sequence(Actions.delay(0.015f, Actions.run(new Runnable() {
												@Override
												public void run() {
													bowlMarsh4.addAction(Actions.moveToAligned(getWidth()/2+MathUtils.random(-5f, 5f), 240+MathUtils.random(-5f, 5f), Align.bottom, 0.1f));
												}
											})))));
										}
									}), Actions.scaleTo(1, 1, 3)));
									// In parallel, the bowl turns upside down over 1.5 s, gets its
									// toppings baked in while inverted, and turns back over 1.5 s;
									// then the shaker's spray and sound stop.
									bowlMarsh4.addAction(Actions.sequence(Actions.delay(1), Actions.rotateTo(180, 1.5f), Actions.run(new Runnable() {
										@Override
										public void run() {
											String mainCandys3[] = {R.images.sky_candy, R.images.green_candy, R.images.peach_candy};
											
											Pixmap pixmain = game.getPixmap(mainCandys3[index4]);
											
											// Bakes 16 random toppings into the candy image. Each
											// gets a random angle and, on each axis, its own
											// random radius up to 45 percent of the image width,
											// so no offset from the centre exceeds that on either
											// axis. Example: a 200 px wide image gives maxRadius
											// 90, so each topping's corner lands within 90 px of
											// the centre on both axes.
											float maxRadius = pixmain.getWidth() * 0.45f;
											for (int i = 0; i < 16; i++) {
												Pixmap pixTopping = game.getPixmap(candays[MathUtils.random(2)]);
												
												float angle1 = MathUtils.random(MathUtils.PI2);
												int x1 = (int) (pixmain.getWidth()/2 + MathUtils.cos(angle1) * MathUtils.random(maxRadius));
												int y1 = (int) (pixmain.getHeight()/2 + MathUtils.sin(angle1) * MathUtils.random(maxRadius));
												
												// Pixmap rows run top-down while the angle maths is
												// y-up, so y is flipped; drawPixmap places the
												// topping's top-left corner at that point.
												pixmain.drawPixmap(pixTopping, x1, pixmain.getHeight() - y1);
											}				
											
											Texture texture = new Texture(pixmain);
											bowlMarsh4.img_greencandy.setTextrue(new TextureRegion(texture));
											bowlMarsh4.img_greencandy.play(20, 20, 2);
											// The baked texture is stored in game user data under
											// "greencandytex"; the bowl showing it is stored under
											// "bowl" when the next button is clicked.
											game.setUserData("greencandytex", texture);
										}
									}), Actions.rotateTo(0, 1.5f), Actions.run(new Runnable() {
										@Override
										public void run() {
											img_candycover.clearActions();
											game.stopSound(R.music.addpowder);
										}
									}), Actions.delay(0.3f), Actions.run(new Runnable() {
										@Override
										public void run() {
											// Clearing the bowl's actions ends the shaking loop
											// and leaves the bowl wherever its last random move
											// stopped, within 5 px of rest.
											bowlMarsh4.clearActions();
											img_candycover.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f), Vctions.parabolaTo(getWidth(), 460, 0.4f), Actions.run(new Runnable() {
												@Override
												public void run() {
													game.playSound(R.music.wow);
													MyGame.game.var3dListener.gamePause(0, 0);
													// The button starts just past the right edge, and its
													// moves align its top-right corner.
													final Image img_next = game.getImage(R.images.button_back).setRate(0.8f).addClicAction().setPosition(getWidth(), getHeight()-20, Align.topLeft).show(game.getStage());
													img_next.addAction(Actions.sequence(Actions.moveToAligned(getWidth()-20, getHeight()-20, Align.topRight, 0.2f), Actions.run(new Runnable() {
														@Override
														public void run() {
															img_next.addAction(Actions.forever(Actions.sequence(Actions.moveToAligned(getWidth()-50, getHeight()-20, Align.topRight, 0.3f), 
																	Actions.moveToAligned(getWidth()-20, getHeight()-20, Align.topRight, 0.3f))));
															img_next.addListener(new ClickListener(){
																@Override
																public void clicked(InputEvent event, float x, float y) {
																	// StageShowTime receives the finished bowl through
																	// the "bowl" user data key.
																	game.setUserData("bowl", bowlMarsh4);
																	game.setStage(StageShowTime.class);
																}
															});
														}
													})));
												}
											})));
										}
									})));
									
									// Topping spray: every 0.03 s, three random topping images arc
									// to points within 80 px horizontally and 60 px vertically of
									// the bowl's centre.
									img_candycover.addAction(Actions.forever(Actions.sequence(Actions.delay(0.03f), Actions.run(new Runnable() {
										@Override
										public void run() {
											for (int i = 0; i < 3; i++) {
												float x1 = img_candycover.getX() + 14;
												float y1 = img_candycover.getTop() + 10;
												float x2 = bowlMarsh4.getX(Align.center) + MathUtils.random(-80, 80);
												float y2 = bowlMarsh4.getY(Align.center) + MathUtils.random(-60, 60);
												Image img_star = game.getImage(candays[MathUtils.random(2)]).setRate(0.8f).touchOff().setOrigin(Align.center).setPosition(x1, y1, Align.center).show(game.getStage());
												img_star.addAction(Actions.sequence(Vctions.parabolaToAligned(x2, y2, Align.center, 1, 1), Actions.removeActor()));
											}
										}
									}))));
								}
							})));

						}
					});
				}
			})));
			
			break;
		default:
			break;
		}
	}

	/**
	 * Stir counter for step 6. It is public, but only the stir listener reads and writes it,
	 * resetting it when the stir starts and ends.
	 */
	public int number;
	@Override
	public void changing(float width, float height) {
		
	}
	
	@Override
	public void act() {
		super.act();
		// Each Box2D step covers at most 1/60 s, so a slow frame slows the simulation instead of
		// making one large step that could carry candies through the 20 px bowl walls.
		float dt = Math.min(Gdx.graphics.getDeltaTime(), 1 / 60f);
		// 12 velocity iterations and 4 position iterations per step.
		MyGame.world.step(dt, 12, 4);
	}
	
	@Override
	public void show() {
		game.playMusic(R.music.bg112);
		
		// The world in MyGame is shared, so any bodies left from an earlier run are destroyed
		// before step 1 builds new bowl walls.
		Array<Body> bodys = new Array<>();
		MyGame.world.getBodies(bodys);
		for (Body body : bodys)
			MyGame.world.destroyBody(body);
		
		// Every time the stage is shown, the sequence restarts from step 1.
		playStep(1);
	}

	@Override
	public void start() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void back() {
		
	}

	@Override
	public void reStart() {
		
	}

	
}
