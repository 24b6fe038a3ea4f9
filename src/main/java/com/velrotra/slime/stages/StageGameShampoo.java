/*
 * Runs a nine-step ingredient-mixing sequence on one stage. playStep builds each step, and the
 * last callback of each step calls playStep with the next number. Every playStep call wipes the
 * root's children and listeners and re-adds the home button, so anything that must outlive a step
 * is passed on through game.setUserData and read back with game.getUserData. That includes the
 * bowls, the kettle, the side bowl, the poured layer images and the chosen colour index. Pouring
 * steps drag a tool onto a bowl, tip it, spray particle images and grow a layer; stirring steps
 * (4, 7, 9) count drag events in the shared number field. Steps must run in order, because later
 * steps cast user data that earlier steps stored.
 */
package com.velrotra.slime.stages;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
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
import var3d.net.center.actions.Vctions;

public class StageGameShampoo extends VStage {
	/**
	 * Kept in a field because playStep clears the root on every step and must add this same button
	 * back each time.
	 */
	private Image img_home;
	/**
	 * Drag-event counter for the stirring steps 4, 7 and 9. Each of them resets it to 0 and
	 * finishes once it passes 400.
	 */
	private int number;

	public StageGameShampoo(VGame game) {
		super(game,true);
	}

	@Override
	public void init() {
		// Built once here. playStep later rebuilds the step content but only re-adds img_home from
		// this setup.
		setBackground(R.imagebig.shampoobg);
		// Home button scaled to 0.6 and pinned 10 px in from the top-left corner. Clicking it
		// switches to StageHead from any step.
		img_home = game.getImage(R.images.button_home).setRate(0.6f).addClicAction()
				.setPosition(10, getHeight() - 10, Align.topLeft).show();
		img_home.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				game.setStage(StageHead.class);
			}
		});
	}

	@Override
	public void changing(float width, float height) {
	}

	@Override
	public void show() {
		// Every time the stage is shown the sequence restarts at step 1, whatever step was left
		// unfinished.
		playStep(1);
		game.playMusic(R.music.bg112);
	}
	
	public void start() {
	}

	private void playStep(int step) {
		// Removes every actor of the previous step. Actors that later steps need survive only
		// because a reference to them is kept in user data.
		getRoot().clearChildren();
		// Drops root-level listeners from the previous step. Listeners attached to child actors
		// leave with those actors.
		getRoot().clearListeners();
		addActor(img_home);
		switch (step) {
		case 1: {//加入胶水
			// Orange bowl, centred horizontally with its bottom at y 250. Its centre is the drag
			// target for the glue.
			final GroupImage img_bowl = game.getUI(GroupImage.class,R.images.bowl_orange).touchOff()
					.setPosition(getWidth()/2, 250, Align.bottom).show();
			// Glue starts at scale 0 at the top and grows to full size over 0.4 s before any drag
			// handling is attached.
			final Image glue = game.getImage(R.images.glue_red).setRate(0.8f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth()/2, 710, Align.bottom).show();			
			glue.addAction(sequence(scaleTo(1, 1, 0.4f),run(new Runnable(){
				public void run() {
					// Only after the grow-in are MyGame.addScaleing and MyGame.addMoveListener
					// attached. The bowl centre is passed as the target, and the runnable below
					// continues the step.
					MyGame.addScaleing(glue);
					MyGame.addMoveListener(glue, new Vector2(img_bowl.getX(Align.center), 
							img_bowl.getY(Align.center)),
					new Runnable() {
						public void run() {
							MyGame.playClicSound();
							// Stops the glue's running actions and resets its scale before the
							// scripted pour takes over.
							glue.clearActions();
							glue.setScale(1);
							// Removing and re-adding the glue puts it last among the root's
							// children, so it is drawn above the bowl.
							glue.remove();
							addActor(glue);
							// Puts the rotation pivot 50 px from the left and 55 px below the top
							// rather than at the centre, so the tilt below turns about that point.
							glue.setOrigin(50, glue.getHeight()-55);
							// Arcs to (330, 500) in 0.4 s, tilts to 120 degrees in 0.5 s, then
							// starts the pour.
							glue.addAction(sequence(
									Vctions.parabolaTo(330, 500, 0.4f),
									rotateTo(120 , 0.5f),
									Actions.run(new Runnable() {
										
										@Override
										public void run() {
											// Glue layer placed at the bowl's centre in the bowl's
											// own coordinates, so it moves with the bowl. It
											// starts at scale 0.
											final MenuCandyExt ext= game.getUI(MenuCandyExt.class,R.images.glue)
													.setScale(0.8f).setOrigin(Align.center)
													.setPosition(img_bowl.getWidth()/2, img_bowl.getHeight()/2,
															Align.center).setScale(0).show(img_bowl);
											game.playSoundLoop(R.music.addoil);
											ext.play(50,50,3.5f);
											// Stored so the step 4 stirring can shrink this layer
											// and later remove it.
											game.setUserData("water1", ext);
											// Timeline: 1 s wait, then grows through 0.05×0.1 and
											// 0.2×0.15 to 0.8 over 3 s, ending 4 s after the pour
											// starts. Only then does the glue leave.
											ext.addAction(sequence(delay(1),
													scaleTo(0.05f, 0.1f, 0.5f),
													scaleTo(0.2f, 0.15f, 0.5f),
													scaleTo(0.8f, 0.8f, 2f),
													Actions.run(new Runnable() {
														
														@Override
														public void run() {
															// The glue turns back upright and arcs to the right
															// edge (x = getWidth()). The bowl is stored just
															// before playStep(2), because step 2 reads it back
															// after the root is cleared.
															glue.addAction(sequence(rotateTo(0,0.3f),
																	Vctions.parabolaTo(getWidth(), 460, 0.4f),
																	Actions.run(new Runnable(){ 
																		public void run() {
																			game.setUserData("bowl", img_bowl);
																			playStep(2);
																		}
																	})
																	));
														}
													})));
											// At 3 s the glue's actions are cleared, which ends
											// the forever particle loop below, and the looping
											// sound stops. This runs before the 4 s return
											// sequence is added, so that sequence is not cleared.
											ext.addAction(sequence(delay(3), Actions.run(new Runnable() {
												
												@Override
												public void run() {
													glue.clearActions();
													game.stopSound(R.music.addoil);
												}
											})));
											// Every 0.01 s until cleared at 3 s, spawns three
											// particle images that arc from the glue's spout into
											// the bowl.
											glue.addAction(forever(sequence(delay(0.01f), Actions.run(new Runnable() {

												@Override
												public void run() {
													for (int i = 0; i < 3; i++) {
														// Spout point taken relative to the glue: 8 px right
														// of its left edge and 95 px below its top, followed
														// as the glue tilts.
														float x = glue.getX()+8;
														float y = glue.getTop()-95;
														// The integer MathUtils.random(-1, 1) gives -1, 0 or
														// 1, and random(1) gives 0 or 1. So each particle
														// lands within a pixel of the bowl centre.
														float xx = img_bowl.getX(Align.center)+MathUtils.random(-1,  1);
														float yy = img_bowl.getY(Align.center)+MathUtils.random(1);
														// Shown on the stage rather than in the bowl, so
														// positions are in stage coordinates. removeActor
														// drops each particle when its arc ends.
														game.getImage(R.images.star_01).setAlpha(0.4f).setRate(0.15f)
														.touchOff().setOrigin(Align.center).setPosition(x, y, Align.center)
														.show(game.getStage())
														.addAction(sequence(Vctions.parabolaToAligned(xx, yy, Align.center, 1, 1),
																removeActor()));
													}
												}
											}))));
										}
									})));
						}
					});
				}})));
			break;
		}
		case 2: {//加入水
			// Same pour pattern as step 1, with the water jug. It reuses the bowl stored at the
			// end of step 1 and re-adds it after the clear.
			final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
			addActor(img_bowl);
			final Image jug = game.getImage(R.images.waterjug).setRate(0.8f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth()/2, 710, Align.bottom).show();			
			jug.addAction(sequence(scaleTo(1, 1, 0.4f),run(new Runnable(){
				public void run() {
					MyGame.addScaleing(jug);
					MyGame.addMoveListener(jug, new Vector2(img_bowl.getX(Align.center), 
							img_bowl.getY(Align.center)),
					new Runnable() {
						public void run() {
							MyGame.playClicSound();
							jug.clearActions();
							jug.setScale(1);
							jug.remove();
							addActor(jug);
							jug.setOrigin(50, jug.getHeight()-55);
							// Jug arcs to (330, 400) and tilts only to 88 degrees.
							jug.addAction(sequence(
									Vctions.parabolaTo(330, 400, 0.4f),
									rotateTo(88 , 0.5f),
									Actions.run(new Runnable() {
										
										@Override
										public void run() {
											game.playSoundLoop(R.music.addwater);
											// Water layer grows to full scale 1, not 0.8 like the
											// glue. It is stored as water2 for step 4 to shrink.
											final Image img_water = game.getImage(R.images.waterinbowl).setRate(0.8f)
													.setOrigin(Align.center)
													.setPosition(img_bowl.getWidth()/2, img_bowl.getHeight()/2,
															Align.center).setScale(0).show(img_bowl);
											game.setUserData("water2", img_water);
											img_water.addAction(sequence(delay(1),
													scaleTo(0.05f, 0.1f, 0.5f),
													scaleTo(0.2f, 0.15f, 0.5f),
													scaleTo(1f, 1f, 2f),
													Actions.run(new Runnable() {
														
														@Override
														public void run() {
															jug.addAction(sequence(rotateTo(0,0.3f),
																	Vctions.parabolaTo(getWidth(), 460, 0.4f),
																	Actions.run(new Runnable(){ 
																		public void run() {
																			playStep(3);
																		}
																	})
																	));
														}
													})));
											// As in step 1, the 3 s clear ends the particle loop
											// and the sound, before the 4 s return.
											img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
												
												@Override
												public void run() {
													jug.clearActions();
													game.stopSound(R.music.addwater);
												}
											})));
											jug.addAction(forever(sequence(delay(0.01f), Actions.run(new Runnable() {

												@Override
												public void run() {
													for (int i = 0; i < 3; i++) {
														float x = jug.getX()+10;
														float y = jug.getTop()-90;
														float xx = img_bowl.getX(Align.center)+MathUtils.random(-1,  1);
														float yy = img_bowl.getY(Align.center)+MathUtils.random(1);
														// Same particle spray as the glue's, tinted with a
														// fixed colour. Its parabola uses 0.5 where the
														// glue's uses 1 for the fourth argument.
														game.getImage(R.images.star_01).setColor(Color.valueOf("76ccfd")).setAlpha(0.4f)
														.setRate(0.15f).touchOff().setOrigin(Align.center).setPosition(x, y, Align.center)
														.show(game.getStage())
														.addAction(sequence(Vctions.parabolaToAligned(xx, yy, Align.center, 0.5f, 1),
																removeActor()));
													}
												}
											}))));
										}
									})));
						}
					});
				}})));
			break;
		}
		case 3: {//加入彩色香精
			final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
			addActor(img_bowl);
			// Four bottle images. The index a player picks also selects juices, colors and later
			// the step 4 and step 9 images.
			String[] perfumes = { R.images.perfume_cgreen, R.images.menu4icon2, R.images.perfume_sky, R.images.perfume_yellow, };
			final Array<Button> btn_jams = new Array<Button>();
			// Lays the four buttons along the top at width fractions 0.17, 0.39, 0.61 and 0.83
			// passed to getRateX.
			for (int i = 0; i < 4; i++) {
				final Button btn_jam = game.getButton(perfumes[i]).setRate(0.8f).setOrigin(Align.center)
						.setPosition(getRateX(0.22f*i+0.17f), 740, Align.bottom).setScale(0).show();
				// Button is a Group, and in scene2d a Group only draws its scale and rotation when
				// transform is on. Without this the grow-in and tilt would not show.
				btn_jam.setTransform(true);
				btn_jam.addAction(sequence(scaleTo(1, 1, 0.3f)));
				btn_jams.add(btn_jam);
				// Captures the loop index as a final copy so the callbacks below can use it.
				final int id=i;
				MyGame.addMoveListener(btn_jam, new Vector2(img_bowl.getX(Align.center), img_bowl.getY(Align.center)),
				new Runnable() {
					
					@Override
					public void run() {
						MyGame.playClicSound();
						// Whichever bottle reaches the bowl first ends the choice. All four lose
						// their listeners and are re-added on top, and the other three shrink to
						// 0.
						for (int j = 0; j < 4; j++) {
							Button it= btn_jams.get(j);
							it.clearListeners();
							it.remove();
							addActor(it);
							if (j!=id) {
								it.addAction(sequence(scaleTo(0, 0, 0.3f)));
							}
						}
						btn_jam.setOrigin(Align.center);
						btn_jam.addAction(rotateTo(80, 0.4f));
						// Rotates to 80 degrees while arcing its bottom to 70 px right of the bowl
						// centre and 60 px below the bowl top.
						btn_jam.addAction(sequence(Vctions.parabolaToAligned(img_bowl.getX(Align.center)+70, img_bowl.getY(Align.top)-60, Align.bottom, 0.4f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										game.playSoundLoop(R.music.addwater);
										String[] juices = { R.images.juice_cgreen, R.images.juice_pink, R.images.juice_sky, R.images.juice_yellow, };
										final Image img_water = game.getImage(juices[id]).setRate(0.8f)
												.setOrigin(Align.center)
												.setPosition(img_bowl.getWidth()/2-30, img_bowl.getHeight()/2-30,
														Align.center).setScale(0).show(img_bowl);
										// The chosen index 0–3 is saved for steps 4 and 9, which
										// cast it back to int to pick matching images.
										game.setUserData("candyid", id);
										game.setUserData("water3", img_water);
										
										// The juice layer sits 30 px left of and below the bowl
										// centre, then follows the same 4 s growth timeline.
										img_water.addAction(sequence(delay(1),
												scaleTo(0.05f, 0.1f, 0.5f),
												scaleTo(0.2f, 0.15f, 0.5f),
												scaleTo(1f, 1f, 2f),
												Actions.run(new Runnable() {
													
													@Override
													public void run() {
														btn_jam.addAction(sequence(rotateTo(0,0.3f),
																Vctions.parabolaTo(getWidth(), 460, 0.4f),
																Actions.run(new Runnable(){ 
																	public void run() {
																		playStep(4);
																	}
																})
																));
													}
												})));
										img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
											
											@Override
											public void run() {
												btn_jam.clearActions();
												game.stopSound(R.music.addwater);
											}
										})));
										// colors[id] tints the particles, and its order matches
										// juices and perfumes.
										final Color[] colors=new Color[]{Color.valueOf("29ff90"),Color.valueOf("fe1b66"),Color.valueOf("1dd8fe"),Color.valueOf("ffee98")};
										btn_jam.addAction(forever(sequence(delay(0.01f), Actions.run(new Runnable() {

											@Override
											public void run() {
												// Two particles per tick. Their target is the juice
												// layer's centre, turned into stage coordinates by
												// adding the bowl's position, since img_water is
												// bowl-local. Spread is ±3 px.
												for (int i = 0; i < 2; i++) {
													float x = btn_jam.getX()-8;
													float y = btn_jam.getTop()-100;
													float xx = img_bowl.getX()+img_water.getX(Align.center)+MathUtils.random(-3,  3);
													float yy = img_bowl.getY()+img_water.getY(Align.center)+MathUtils.random(1);
													game.getImage(R.images.star_01).setColor(colors[id]).setAlpha(0.7f)
													.setRate(0.15f).touchOff().setOrigin(Align.center).setPosition(x, y, Align.center)
													.show(game.getStage())
													.addAction(sequence(Vctions.parabolaToAligned(xx, yy, Align.center, 0.5f, 1),
															removeActor()));
												}
											}
										}))));
									}
								})));
						}
					});
			}
			break;
		}
		case 4: {//搅拌成型
			final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
			addActor(img_bowl);
			// Throws if step 3 has not stored candyid, so this step depends on step 3 having run.
			final int id=(int) game.getUserData("candyid");
			// The stick is rotated 80 degrees and then placed inside a group of its own.
			Image actor= game.getImage(R.images.stick).setRate(0.8f).setOrigin(Align.center)
					.setRotation(80).getActor();
			// The group's width and height are the stick's height and width swapped, to hold the
			// rotated stick. It starts at scale 0 on the bowl centre.
			final Group grp_spoon= game.getGroup(actor.getHeight(), actor.getWidth()).setOrigin(Align.center)
					.setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center))
					.setScale(0).show();
			actor.setPosition(grp_spoon.getWidth()/2, grp_spoon.getHeight()/2,Align.center);
			grp_spoon.addActor(actor);
			String[] marks = { R.images.readymixture2, R.images.readymixture1, R.images.readymixture3, R.images.readymixture4, };
			// The mixture for the chosen colour, from marks[id], starts at scale 0 and alpha 0 in
			// the bowl centre. Stirring makes it appear.
			final MenuCandyExt mixture= game.getUI(MenuCandyExt.class,marks[id]).setOrigin(Align.center)
					.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
					.setScale(0).setAlpha(0).show(img_bowl);
			// Resets the shared counter, since steps 7 and 9 use the same field.
			number=0;
			grp_spoon.addAction(sequence(scaleTo(1, 1, 0.4f),run(new Runnable(){
				public void run() {
					MyGame.addScaleing(grp_spoon);
					grp_spoon.addListener(new InputListener(){
						private float startX;
						private float startY;
						
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							// Starts the stirring loop sound, stops the spoon's running actions
							// and resets its scale so it is dragged at normal size.
							game.playSoundLoop(R.music.mix1);
							grp_spoon.clearActions();
							grp_spoon.setScale(1);
							startX=x;
							startY=y;
							// Returning true claims the touch, so this listener receives the
							// following touchDragged and touchUp events.
							return true;
						}
						
						public void touchDragged(InputEvent event, float x,
								float y, int pointer) {
							// x and y are local to the spoon. Moving by the offset from the grab
							// point keeps that point under the finger.
							grp_spoon.moveBy(x-startX, y-startY);
							limit(x,y);
						}

						// Runs after every drag. It clamps the spoon, advances the blend, shakes
						// the bowl and counts the event.
						private void limit(float x, float y) {
							// Keeps the spoon's left and right edges within the bowl's, and its
							// bottom between 20 px above the bowl bottom and 40 px below the bowl
							// top.
							if (grp_spoon.getRight()>img_bowl.getRight()) {
								grp_spoon.setX(img_bowl.getRight(),Align.right);
							}else if (grp_spoon.getX()<img_bowl.getX()) {
								grp_spoon.setX(img_bowl.getX());
							}
							if (grp_spoon.getY()<img_bowl.getY()+20) {
								grp_spoon.setY(img_bowl.getY()+20);
							}else if (grp_spoon.getY()> img_bowl.getTop()-40) {
								grp_spoon.setY(img_bowl.getTop()-40);
							}
							/*
							 * 5.设置mixture 每次大小改变
							 */
							mixture.setScale(number/500f);
							// Scale just above is number/500 and alpha is number/400. At number
							// 200 that is 0.4 and 0.5; at 400 it is 0.8 and 1.0.
							mixture.getColor().a=number/400f;
							// One degree per drag event, so about 400 degrees by the end.
							mixture.rotateBy(1);
							/*
							 * 6.从用户数据中获取原料，并改变大小
							 */
									Actor water1= (Actor) game.getUserData("water1");
									Actor water2= (Actor) game.getUserData("water2");
									Actor water3= (Actor) game.getUserData("water3");
									// While the layers exist they shrink as the mixture grows. At
									// mixture scale 0.4, glue and juice are 0.48 and water is 0.6;
									// at 0.8 they are 0.16 and 0.2. Only water1 is null-checked.
									if (water1!=null) {
										water1.setScale((1-mixture.getScaleX())*0.8f);
										water2.setScale((1-mixture.getScaleX()));
										water3.setScale(water1.getScaleX());
									}
							/*
							 * 6.1如果粒子特效已经播放完，点击才重新播放
							 */
							if (!mixture.control.hasActions()) {
								// Restarts the mixture's effect at the drag point scaled by 0.2,
								// but only when its control actor has no actions left.
								mixture.play(x*0.2f, y*0.2f,1);
							}
							/*
							 * 6.2容器晃动
							 */
							img_bowl.addAction(moveToAligned(getWidth()/2+MathUtils.random(-5f,5f), MathUtils.random(-5f,5f)+240, Align.bottom, 0.1f));
							number++;
							// number is compared after incrementing, so the step finishes on the
							// 401st drag event. At that event the scale was 400/500 = 0.8 and the
							// alpha 1.
							if (number>400) {
								game.stopSound(R.music.mix1);
								// Finishing removes the spoon and the three layers, fixes the
								// mixture opaque, and brings in the next items.
								grp_spoon.remove();
								if (water1!=null) {
									water1.remove();
									water2.remove();
									water3.remove();
								}
								mixture.clearActions();
								mixture.getColor().a=1;
								// After 0.5 s the orange bowl arcs left until its right edge sits
								// at x 0, off the stage. It keeps its mixture for step 8.
								img_bowl.addAction(sequence(delay(0.5f),Vctions.parabolaToAligned(0, img_bowl.getY(),Align.bottomRight, 0.4f)));
								// The kettle appears at the top and grows in after 0.5 s. It gets
								// no drag handling until step 5.
								final Image img_kettle= game.getImage(R.images.kettle).setRate(0.8f).setOrigin(Align.center)
										.setPosition(getWidth()/2, 740, Align.bottom).setScale(0).show(game.getStage());
								img_kettle.addAction(sequence(delay(0.5f),scaleTo(1,1,0.4f)));
								// The white bowl starts at the right edge and arcs to the centre
								// with its bottom at 250. When it lands, the references step 5
								// needs are stored.
								final GroupImage bowlWhite = game.getUI(GroupImage.class,R.images.bowl_white).touchOff()
										.setPosition(getWidth(),250)
										.show(game.getStage());
								bowlWhite.addAction(sequence(delay(0.5f),
										Vctions.parabolaToAligned(getWidth()/2, 250, Align.bottom, 0.4f),
										Actions.run(new Runnable() {
											
											@Override
											public void run() {
												game.setUserData("bowl2", bowlWhite);
												game.setUserData("img_kettle", img_kettle);
												// The finished mixture is stored as water4, so step
												// 9 can shrink it after the second mixture is poured
												// in.
												game.setUserData("water4", mixture);
												playStep(5);
											}
										})
										));
							}
						}
						
						public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
							game.stopSound(R.music.mix1);
							// On release the stirring sound stops and the spoon snaps back to 50
							// px right of and 30 px below the bowl centre.
							grp_spoon.setPosition(img_bowl.getX(Align.center)+50, img_bowl.getY(Align.center)-30);
						}
					});
					
				}})));
			
			
			break;
		}
		case 5: {//加入水
			// Works on the white bowl, not the orange one.
			final GroupImage img_bowl = (GroupImage) game.getUserData("bowl2");
			addActor(img_bowl);
			final Image img_kettle = (Image) game.getUserData("img_kettle");
			addActor(img_kettle);
			// The kettle is already full size from step 4, so drag handling is attached at once,
			// with no grow-in.
			MyGame.addScaleing(img_kettle);
			MyGame.addMoveListener(img_kettle, new Vector2(img_bowl.getX(Align.center), 
					img_bowl.getY(Align.center)),
					new Runnable() {
						public void run() {
							MyGame.playClicSound();
							img_kettle.clearActions();
							img_kettle.setScale(1);
							img_kettle.remove();
							addActor(img_kettle);
							img_kettle.setOrigin(50, img_kettle.getHeight()-55);
							img_kettle.addAction(sequence(
									Vctions.parabolaTo(250, 420, 0.4f),
									rotateTo(70 , 0.5f),
									Actions.run(new Runnable() {
										
										@Override
										public void run() {
											game.playSoundLoop(R.music.addwater);
											// Same pour pattern, with the kettle: it arcs to (250,
											// 420) and tilts to 70 degrees. The layer is at rate
											// 0.75 and is stored as water5 for step 7.
											final Image img_water = game.getImage(R.images.waterinbowl).setRate(0.75f)
													.setOrigin(Align.center)
													.setPosition(img_bowl.getWidth()/2, img_bowl.getHeight()/2,
															Align.center).setScale(0).show(img_bowl);
											game.setUserData("water5", img_water);
											img_water.addAction(sequence(delay(1),
													scaleTo(0.05f, 0.1f, 0.5f),
													scaleTo(0.2f, 0.15f, 0.5f),
													scaleTo(1f, 1f, 2f),
													Actions.run(new Runnable() {
														
														@Override
														public void run() {
															img_kettle.addAction(sequence(rotateTo(0,0.3f),
																	Vctions.parabolaTo(getWidth(), 460, 0.4f),
																	Actions.run(new Runnable(){ 
																		public void run() {
																			playStep(6);
																		}
																	})
																	));
														}
													})));
											img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
												
												@Override
												public void run() {
													img_kettle.clearActions();
													game.stopSound(R.music.addwater);
												}
											})));
											// Spout point is 70 px right of the kettle's left edge
											// and 110 px below its top.
											img_kettle.addAction(forever(sequence(delay(0.01f), Actions.run(new Runnable() {

												@Override
												public void run() {
													for (int i = 0; i < 3; i++) {
														float x = img_kettle.getX()+70;
														float y = img_kettle.getTop()-110;
														float xx = img_bowl.getX(Align.center)+MathUtils.random(-1,  1);
														float yy = img_bowl.getY(Align.center)+MathUtils.random(1);
														game.getImage(R.images.star_01).setColor(Color.valueOf("76ccfd")).setAlpha(0.4f)
														.setRate(0.15f).touchOff().setOrigin(Align.center).setPosition(x, y, Align.center)
														.show(game.getStage())
														.addAction(sequence(Vctions.parabolaToAligned(xx, yy, Align.center, 1, 1),
																removeActor()));
													}
												}
											}))));
										}
									})));
						}
					});
			break;
		}
		case 6: {//放入硼砂
			final GroupImage img_bowl = (GroupImage) game.getUserData("bowl2");
			addActor(img_bowl);
			// Same grow-in and drag as before. Borax is a Button, so transform is switched on next
			// for its scale and tilt to be drawn.
			final Button borax = game.getButton(R.images.borax1).setRate(0.8f).setOrigin(Align.center).setScale(0)
					.setPosition(getWidth()/2, 710, Align.bottom).show();	
			borax.setTransform(true);
			borax.addAction(sequence(scaleTo(1, 1, 0.4f),run(new Runnable(){
				public void run() {
					MyGame.addScaleing(borax);
					MyGame.addMoveListener(borax, new Vector2(img_bowl.getX(Align.center), 
							img_bowl.getY(Align.center)),
					new Runnable() {
						public void run() {
							MyGame.playClicSound();
							borax.clearActions();
							borax.setScale(1);
							borax.remove();
							addActor(borax);
							// Pivots about the top-left corner. It arcs to (330, 350) and tilts to
							// 120 degrees.
							borax.setOrigin(Align.topLeft);
							borax.addAction(sequence(
									Vctions.parabolaTo(330, 350, 0.4f),
									rotateTo(120 , 0.5f),
									Actions.run(new Runnable() {
										
										@Override
										public void run() {
											game.playSoundLoop(R.music.addpowder);
											// Borax layer at 20% alpha, stored as water6 for step
											// 7.
											final Image img_water = game.getImage(R.images.borax).setAlpha(0.2f).setRate(0.8f)
													.setOrigin(Align.center)
											.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,
															Align.center).setScale(0).show(img_bowl);
											game.setUserData("water6", img_water);
											img_water.addAction(sequence(delay(1),
													scaleTo(0.05f, 0.1f, 0.5f),
													scaleTo(0.2f, 0.15f, 0.5f),
													scaleTo(1f, 1f, 2f),
													Actions.run(new Runnable() {
														
														@Override
														public void run() {
															borax.addAction(sequence(rotateTo(0,0.3f),
																	Vctions.parabolaTo(getWidth(), 460, 0.4f),
																	Actions.run(new Runnable(){ 
																		public void run() {
																			playStep(7);
																		}
																	})
																	));
														}
													})));
											img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
												
												@Override
												public void run() {
													borax.clearActions();
													game.stopSound(R.music.addpowder);
												}
											})));
											// Ticks every 0.03 s instead of 0.01 s, from 30 px
											// above the button's top.
											borax.addAction(forever(sequence(delay(0.03f), Actions.run(new Runnable() {

												@Override
												public void run() {
													for (int i = 0; i < 3; i++) {
														float x = borax.getX()+15;
														float y = borax.getTop()+30;
														// random(-30, 30) and random(10) spread the
														// particles up to 30 px sideways and 0–10 px up,
														// wider than the liquids' spread.
														float xx = img_bowl.getX(Align.center)+MathUtils.random(-30,  30);
														float yy = img_bowl.getY(Align.center)+MathUtils.random(10);
														game.getImage(R.images.star_01)
														.setRate(0.2f).touchOff().setOrigin(Align.center).setPosition(x, y, Align.center)
														.show(game.getStage())
														.addAction(sequence(Vctions.parabolaToAligned(xx, yy, Align.center, 1, 1),
																removeActor()));
													}
												}
											}))));
										}
									})));
						}
					});
				}})));
			break;
		}
		case 7: {//搅拌成型
			final GroupImage img_bowl = (GroupImage) game.getUserData("bowl2");
			addActor(img_bowl);
			Image actor= game.getImage(R.images.stick).setRate(0.8f).setOrigin(Align.center)
					.setRotation(80).getActor();
			// Same stirring setup as step 4, on the white bowl.
			final Group grp_spoon7= game.getGroup(actor.getHeight(), actor.getWidth()).setOrigin(Align.center)
					.setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center))
					.setScale(0).show();
			actor.setPosition(grp_spoon7.getWidth()/2, grp_spoon7.getHeight()/2,Align.center);
			grp_spoon7.addActor(actor);
			// The stirred mixture here is always the same image, whatever the chosen colour. It is
			// stored as water7.
			final MenuCandyExt mixture7= game.getUI(MenuCandyExt.class,R.images.mixture).setOrigin(Align.center)
					.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
					.setScale(0).setAlpha(0).show(img_bowl);
			game.setUserData("water7", mixture7);
			number=0;
			grp_spoon7.addAction(sequence(scaleTo(1, 1, 0.4f),run(new Runnable(){
				public void run() {
					MyGame.addScaleing(grp_spoon7);
					grp_spoon7.addListener(new InputListener(){
						private float startX;
						private float startY;
						
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							game.playSoundLoop(R.music.mix1);
							grp_spoon7.clearActions();
							grp_spoon7.setScale(1);
							startX=x;
							startY=y;
							return true;
						}
						
						public void touchDragged(InputEvent event, float x,
								float y, int pointer) {
							grp_spoon7.moveBy(x-startX, y-startY);
							limit(x,y);
						}

						private void limit(float x, float y) {
							if (grp_spoon7.getRight()>img_bowl.getRight()) {
								grp_spoon7.setX(img_bowl.getRight(),Align.right);
							}else if (grp_spoon7.getX()<img_bowl.getX()) {
								grp_spoon7.setX(img_bowl.getX());
							}
							if (grp_spoon7.getY()<img_bowl.getY()+20) {
								grp_spoon7.setY(img_bowl.getY()+20);
							}else if (grp_spoon7.getY()> img_bowl.getTop()-40) {
								grp_spoon7.setY(img_bowl.getTop()-40);
							}
							/*
							 * 5.设置mixture 每次大小改变
							 */
							mixture7.setScale(number/500f);
							mixture7.getColor().a=number/400f;
							mixture7.rotateBy(1);
							/*
							 * 6.从用户数据中获取原料，并改变大小
							 */
									Actor water5= (Actor) game.getUserData("water5");
									Actor water6= (Actor) game.getUserData("water6");
									// Water and borax shrink together. Both are set to 1 minus the
									// mixture scale, reaching 0.2 by the end.
									if (water5!=null) {
										water5.setScale((1-mixture7.getScaleX()));
										water6.setScale(water5.getScaleX());
									}
							/*
							 * 6.1如果粒子特效已经播放完，点击才重新播放
							 */
							if (!mixture7.control.hasActions()) {
								mixture7.play(x*0.2f, y*0.2f,1);
							}
							/*
							 * 6.2容器晃动
							 */
							img_bowl.addAction(moveToAligned(getWidth()/2+MathUtils.random(-5f,5f), MathUtils.random(-5f,5f)+240, Align.bottom, 0.1f));
							number++;
							if (number>400) {
								game.stopSound(R.music.mix1);
								grp_spoon7.remove();
								if (water5!=null) {
									water5.remove();
									water6.remove();
								}
								mixture7.clearActions();
								mixture7.getColor().a=1;
								// After 0.5 s the white bowl arcs right until its left edge is at
								// the stage's right edge, leaving the stage.
								img_bowl.addAction(sequence(delay(0.5f),
										Vctions.parabolaToAligned(getWidth(), getRateY(0.5f), Align.bottomLeft, 1, 0.4f)));
								// A side bowl Button is built from three images: the inner image
								// hangs from its top and the top image sits at its bottom. It is
								// stored as bowl3 for step 8.
								final Button img_bowl72 = game.getButton(R.images.sidebowl).setRate(0.5f).setOrigin(Align.center)
										.setPosition(getWidth(), 760, Align.bottomLeft).show(game.getStage());
								game.setUserData("bowl3", img_bowl72);
								img_bowl72.setTransform(true);
								game.getImage(R.images.sidebowl_in).setRate(0.5f).setPosition(img_bowl72.getWidth()/2, img_bowl72.getHeight(), Align.top).show(img_bowl72);
								game.getImage(R.images.sidebowl_top).setRate(0.5f).setPosition(img_bowl72.getWidth()/2, 0, Align.bottom).show(img_bowl72);
								// The side bowl arcs in from the right edge to 100 px right of
								// centre, with its bottom at 760.
								img_bowl72.addAction(sequence(delay(0.5f),
										Vctions.parabolaToAligned(getWidth()/2+100, 760, Align.bottom, 0.4f)
										));
								
								// The orange bowl from step 1, still holding its mixture, comes
								// back from beyond the left edge to the centre. Its arrival starts
								// step 8.
								GroupImage img_bowl71 = game.getUI((GroupImage)game.getUserData("bowl")).touchOff()
										.setPosition(0, 250, Align.bottomRight)
										.show(game.getStage());
								img_bowl71.addAction(sequence(delay(0.5f),
										Vctions.parabolaToAligned(getWidth()/2, 250, Align.bottom, 0.4f),
										Actions.run(new Runnable() {
											
											@Override
											public void run() {
												playStep(8);
											}
										})
										));
							}
						}
						
						public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
							game.stopSound(R.music.mix1);
							grp_spoon7.setPosition(img_bowl.getX(Align.center)+50, img_bowl.getY(Align.center)-30);
						}
					});
					
				}})));
			break;
		}
		case 8: {//倒入混合液
			final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
			addActor(img_bowl);
			// The side bowl from step 7 is re-added and is the object dragged in this step.
			final Button btn_bowl73= (Button) game.getUserData("bowl3");
			addActor(btn_bowl73);
			MyGame.addScaleing(btn_bowl73);
			MyGame.addMoveListener(btn_bowl73, new Vector2(img_bowl.getX(Align.center), 
					img_bowl.getY(Align.center)),
			new Runnable() {
				public void run() {
					MyGame.playClicSound();
					btn_bowl73.clearActions();
					btn_bowl73.setScale(1);
					btn_bowl73.remove();
					addActor(btn_bowl73);
					// Same pour pattern as step 1. The side bowl arcs to (300, 550) and tilts to
					// 70 degrees over the orange bowl.
					btn_bowl73.setOrigin(50, btn_bowl73.getHeight()-55);
					btn_bowl73.addAction(sequence(
							Vctions.parabolaTo(300, 550, 0.4f),
							rotateTo(70 , 0.5f),
							Actions.run(new Runnable() {
								
								@Override
								public void run() {
									game.playSoundLoop(R.music.addwater);
									// The poured mixture image, at rate 0.9, goes into the orange
									// bowl and is stored as water8 for step 9.
									final Image img_water = game.getImage(R.images.mixture).setRate(0.9f)
											.setOrigin(Align.center)
											.setPosition(img_bowl.getWidth()/2, img_bowl.getHeight()/2,
													Align.center).setScale(0).show(img_bowl);
									game.setUserData("water8", img_water);
									img_water.addAction(sequence(delay(1),
											scaleTo(0.05f, 0.1f, 0.5f),
											scaleTo(0.2f, 0.15f, 0.5f),
											scaleTo(1f, 1f, 2f),
											Actions.run(new Runnable() {
												
												@Override
												public void run() {
													btn_bowl73.addAction(sequence(rotateTo(0,0.3f),
															Vctions.parabolaTo(getWidth(), 460, 0.4f),
															Actions.run(new Runnable(){ 
																public void run() {
																	playStep(9);
																}
															})
															));
												}
											})));
									img_water.addAction(sequence(delay(3), Actions.run(new Runnable() {
										
										@Override
										public void run() {
											btn_bowl73.clearActions();
											game.stopSound(R.music.addwater);
										}
									})));
									btn_bowl73.addAction(forever(sequence(delay(0.01f), Actions.run(new Runnable() {

										@Override
										public void run() {
											for (int i = 0; i < 3; i++) {
												float x = btn_bowl73.getX()+10;
												float y = btn_bowl73.getTop()-90;
												float xx = img_bowl.getX(Align.center)+MathUtils.random(-1,  1);
												float yy = img_bowl.getY(Align.center)+MathUtils.random(1);
												game.getImage(R.images.star_01).setAlpha(0.4f).setRate(0.15f)
												.touchOff().setOrigin(Align.center).setPosition(x, y, Align.center)
												.show(game.getStage())
												.addAction(sequence(Vctions.parabolaToAligned(xx, yy, Align.center, 1, 1),
														removeActor()));
											}
										}
									}))));
								}
							})));
				}
			});
			break;
		}
		case 9: {//搅拌成型
			final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
			addActor(img_bowl);
			// Reads back the colour index again to pick the final image for that colour.
			final int id9=(int) game.getUserData("candyid");
			Image actor= game.getImage(R.images.stick).setRate(0.8f).setOrigin(Align.center)
					.setRotation(80).getActor();
			final Group grp_spoon9= game.getGroup(actor.getHeight(), actor.getWidth()).setOrigin(Align.center)
					.setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center))
					.setScale(0).show();
			actor.setPosition(grp_spoon9.getWidth()/2, grp_spoon9.getHeight()/2,Align.center);
			grp_spoon9.addActor(actor);
			// final because the click listener below also reads marks6 to fetch the chosen
			// texture.
			final String[] marks6 = { R.images.playingslime1, R.images.playingslime2, R.images.playingslime3, R.images.playingslime4, };
			final MenuCandyExt mixture6= game.getUI(MenuCandyExt.class,marks6[id9]).setOrigin(Align.center)
					.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
					.setScale(0).setAlpha(0).show(img_bowl);
			number=0;
			grp_spoon9.addAction(sequence(scaleTo(1, 1, 0.4f),run(new Runnable(){
				public void run() {
					MyGame.addScaleing(grp_spoon9);
					grp_spoon9.addListener(new InputListener(){
						private float startX;
						private float startY;
						
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							game.playSoundLoop(R.music.mix1);
							grp_spoon9.clearActions();
							grp_spoon9.setScale(1);
							startX=x;
							startY=y;
							return true;
						}
						
						public void touchDragged(InputEvent event, float x,
								float y, int pointer) {
							grp_spoon9.moveBy(x-startX, y-startY);
							limit(x,y);
						}

						private void limit(float x, float y) {
							if (grp_spoon9.getRight()>img_bowl.getRight()) {
								grp_spoon9.setX(img_bowl.getRight(),Align.right);
							}else if (grp_spoon9.getX()<img_bowl.getX()) {
								grp_spoon9.setX(img_bowl.getX());
							}
							if (grp_spoon9.getY()<img_bowl.getY()+20) {
								grp_spoon9.setY(img_bowl.getY()+20);
							}else if (grp_spoon9.getY()> img_bowl.getTop()-40) {
								grp_spoon9.setY(img_bowl.getTop()-40);
							}
							/*
							 * 5.设置mixture 每次大小改变
							 */
							mixture6.setScale(number/500f);
							mixture6.getColor().a=number/400f;
							mixture6.rotateBy(1);
							/*
							 * 6.从用户数据中获取原料，并改变大小
							 */
							Actor water8= (Actor) game.getUserData("water8");
							Actor water4= (Actor) game.getUserData("water4");
							// water8 goes to 1 minus the mixture scale, and water4, the step 4
							// mixture, to 0.8 times that. Example: at mixture scale 0.5 they are
							// 0.5 and 0.4.
							if (water8!=null) {
								water8.setScale((1-mixture6.getScaleX()));
								water4.setScale(water8.getScaleX()*0.8f);
							}
							/*
							 * 6.1如果粒子特效已经播放完，点击才重新播放
							 */
							if (!mixture6.control.hasActions()) {
								mixture6.play(x*0.2f, y*0.2f,1);
							}
							/*
							 * 6.2容器晃动
							 */
							img_bowl.addAction(moveToAligned(getWidth()/2+MathUtils.random(-5f,5f), MathUtils.random(-5f,5f)+240, Align.bottom, 0.1f));
							number++;
							if (number>400) {
								// Finishing here does not move any bowl away. The final mixture
								// stays in place and a button appears instead.
								game.stopSound(R.music.mix1);
								grp_spoon9.remove();
								if (water8!=null) {
									water8.remove();
									water4.remove();
								}
								mixture6.clearActions();
								mixture6.getColor().a=1;
								
								MyGame.game.var3dListener.gamePause(0, 2);
								
								MyGame.playWowSound();
								// Button image placed with its top-left at the stage's right edge,
								// just off screen, 20 px below the top.
								final Image img_next = game.getImage(R.images.button_back).setRate(0.8f).addClicAction()
										.setPosition(getWidth(), getHeight()-20, Align.topLeft).show(game.getStage());
								// Slides in so its right edge is 20 px from the stage edge, then
								// bobs forever 30 px left and back, 0.3 s each way.
								img_next.addAction(sequence(moveToAligned(getWidth()-20, getHeight()-20, Align.topRight, 0.2f),
										Actions.run(new Runnable(){
											public void run() {
												img_next.addAction(forever(sequence(
														moveToAligned(getWidth()-50, getHeight()-20, Align.topRight, 0.3f),
														moveToAligned(getWidth()-20, getHeight()-20, Align.topRight, 0.3f))));
												img_next.addListener(new ClickListener(){
													public void clicked(InputEvent event,
															float x, float y) {
														// The texture of the chosen colour's final image is
														// stored under greencandytex before switching to
														// StageShowTime.
														final Texture texture= game.getTextureRegion(marks6[id9])
																.getTexture();
														game.setUserData("greencandytex", texture);
														game.setStage(StageShowTime.class);
													}
													
												});
											}
										})
										));
							}
						}
						
						public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
							game.stopSound(R.music.mix1);
							// Same release behaviour as the other stirring steps.
							grp_spoon9.setPosition(img_bowl.getX(Align.center)+50, img_bowl.getY(Align.center)-30);
						}
					});
					
				}})));
			
			break;
		}
		// Step numbers outside 1–9 leave only the home button on the stage.
		default:
			break;
		}
	}

	/**
	 * reStart, back, pause and resume have empty bodies, so none of them change the current step.
	 */
	@Override
	public void reStart() {
	}

	@Override
	public void back() {
	}

	public void pause() {
	}

	public void resume() {
	}

}
