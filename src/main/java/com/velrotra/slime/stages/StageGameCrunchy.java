/*
 * Runs an eight-step slime-making activity on a scene2d stage in which the player adds water,
 * borax, glue, a colour, a jam and foam to one bowl, stirring twice along the way. Each step is
 * built by playStep, which wipes the root, puts the home button back and creates that step's
 * actors. A step ends from inside a chain of action callbacks, or from a drag handler, by calling
 * playStep with the next number. Actors and values that must outlive a step go through the game's
 * user-data map ("bowl", "water1" to "water3", "mixture", "candyid", "mixture7"). show starts the
 * music and step 1, and step 8 ends with a button that moves to StageShowTime.
 */
package com.velrotra.slime.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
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

public class StageGameCrunchy extends VStage {
	
	/**
	 * Created once in init and added back by every playStep after the root is cleared, so the home
	 * button stays on screen through every step.
	 */
	private Image img_home;
	 /**
	  * Counts drag events in the two stirring steps (4 and 7). It is reset to 0 when each of those
	  * steps starts and compared against 400 to decide when stirring is done.
	  */
	 private int number;
	 
    public StageGameCrunchy(VGame game) {
		super(game, true);
	}

	@Override
    public void init() {
		// Sets the background drawn behind every step; playStep clears only the root's children,
		// not this.
		setBackground(R.imagebig.crunchybg);
		
		// Home button at 60% size, pinned by its top-left corner 10 pixels in from the stage's
		// top-left.
		img_home = game.getImage(R.images.button_home)
				.setRate(0.6f)
				.addClicAction()
				.setPosition(10, getHeight()-10, Align.top|Align.left)
				.show();
		// Leaving stops the background music first, so it does not keep playing over the head
		// stage.
		img_home.addListener(new ClickListener()
		{

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.stopMusic();
				game.setStage(StageHead.class);
			}
        });
		
    }
    
    /**
     * Builds one step of the sequence. The root is emptied first, so anything a step needs from an
     * earlier one has to come back through game user data and be re-added; the bowl is handled
     * this way in steps 2 to 8. Any step number outside 1 to 8 hits the default branch and leaves
     * only the home button.
     */
    private void playStep(final int step) {
        // clearChildren drops the previous step's tools and particles, and clearListeners drops
        // any listeners left on the root, so no old input handler can fire in the new step.
        getRoot().clearChildren();
        getRoot().clearListeners();
        
        // Re-adds the home button, which clearChildren has just removed.
        addActor(img_home);
        
        switch (step) {
        case 1:
        {
            // Step 1, water. The bowl sits bottom-centred 250 pixels up and becomes the parent of
            // every liquid layer added in later steps.
            final GroupImage img_bowl = game.getUI(GroupImage.class, R.images.bowl_purple)
            		.touchOff()
            		.setPosition(getWidth()/2,250,Align.bottom)
            		.show(); 
            
            // The jug starts at scale 0 near the top of the screen and pops in over 0.4 s; it can
            // be dragged only after that grow action finishes.
            final Image jug = game.getImage(R.images.jug)
            		.setRate(0.8f)
            		.setOrigin(Align.center)
            		.setScale(0)
            		.setPosition(getWidth()/2,710,Align.bottom)
            		.show();
            // The Runnable given to addMoveListener carries the whole pouring sequence, and the
            // bowl's centre in stage coordinates is passed as the target.
            jug.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f),Actions.run(new Runnable() {
				
				@Override
				public void run() {
					MyGame.addScaleing(jug);
					
					MyGame.addMoveListener(jug, new Vector2(
							img_bowl.getX(Align.center),
							img_bowl.getY(Align.center)), new Runnable() {
						
						@Override
						public void run() {
							MyGame.playClicSound();
							// Clearing actions and resetting scale to 1 stops whatever the jug was
							// running. Removing it and adding it again puts it last among the
							// root's children, so it draws above the bowl.
							jug.clearActions();
							jug.setScale(1);
							jug.remove();
							addActor(jug);
							// Moves the pivot to a point 50 pixels in and 55 pixels below the
							// jug's top-left, so the 120-degree tilt swings the jug around that
							// point.
							jug.setOrigin(50, jug.getHeight()-55);
							jug.addAction(Actions.sequence(
										Vctions.parabolaTo(330, 400, 0.4f),
										Actions.rotateTo(120, 0.5f),
										Actions.run(new Runnable() {
											
											@Override
											public void run() {
												game.playSoundLoop(R.music.addwater);
												// The water layer is a child of the bowl, centred in
												// the bowl's own coordinates, and starts at scale 0.
												Image image = game.getImage(R.images.waterinbowl)
														.setRate(0.8f)
														.setOrigin(Align.center)
														.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
														.setScale(0)
														.show(img_bowl);
												// Kept under "water1" so the stirring in step 4 can
												// shrink it while the mixture grows.
												game.setUserData("water1", image);
												
												// Timeline from the start of the pour: 1 s delay,
												// then growth over 0.5 + 0.5 + 2.0 s, so the water
												// reaches full size at 4 s. Only then does the jug
												// tilt back, fly off to the right and hand over to
												// step 2.
												image.addAction(Actions.sequence(Actions.delay(1),
														Actions.scaleTo(0.05f, 0.1f, 0.5f),Actions.scaleTo(0.2f, 0.15f, 0.5f),Actions.scaleTo(1, 1, 2.0f),
														Actions.run(new Runnable() {
															
															@Override
															public void run() {
																jug.addAction(Actions.sequence(
																		Actions.rotateTo(0, 0.3f),
																		Vctions.parabolaTo(getWidth(), 460f, 0.4f),
																		Actions.run(new Runnable() {
																			
																			@Override
																			public void run() {
																				// The bowl is saved before playStep(2) clears the
																				// root; it survives only through this user-data
																				// entry.
																				game.setUserData("bowl", img_bowl);
																				playStep(2);
																			}
																}))
																);
															}
												})
												));
												
												// At 3 s this clears the jug's actions, which stops
												// the droplet stream started below one second before
												// the water finishes growing. It also ends the
												// looping pour sound.
												image.addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
													
													@Override
													public void run() {
														jug.clearActions();
														game.stopSound(R.music.addwater);
													}
												})));
												
												// About every 0.01 s, three light-blue star droplets
												// are emitted from the jug's spout and arc to the
												// bowl centre; each droplet removes itself on
												// arrival.
												jug.addAction(Actions.forever(Actions.sequence(Actions.delay(0.01f),Actions.run(new Runnable() {
													
													@Override
													public void run() {
														for (int j = 0; j < 3; j++) {
															
															// Fixed offsets from the jug's left edge and top
															// that place the spout after the tilt.
															float x = jug.getX()+40;
		        											float y = jug.getTop()-90;
		        											
		        											float tx = img_bowl.getX(Align.center)+MathUtils.random(-1, 1);
		        											// With int arguments MathUtils.random gives whole
		        											// numbers, so the target shifts by only -1, 0 or 1
		        											// horizontally and 0 or 1 vertically.
		        											float ty = img_bowl.getY(Align.center)+MathUtils.random(1);
		        											
		        											game.getImage(R.images.star_01)
		        													.setColor(Color.valueOf("76ccfd"))
		        													.setAlpha(0.4f)
		        													.setRate(0.15f)
		        													.touchOff()
		        													.setOrigin(Align.center)
		        													.setPosition(x, y, Align.center)
		        													.show(game.getStage())
		        													.addAction(Actions.sequence(
		        															Vctions.parabolaToAligned(tx, ty, Align.center, 1, 1),
		        															Actions.removeActor()
		        															));
														}
													}
										})
										)));
											}
								})
								));
								}
				});
				}
            })));
           
        }
		break;
		case 2:
		{
			 // Step 2, borax. The bowl is fetched from user data, where step 1 stored it, and
			 // added back to the emptied root.
			 final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
			 addActor(img_bowl);
			 
			 // The borax box is a Button, a Group, so it needs setTransform(true) below. Without
			 // it the scale and rotation actions would have no visible effect.
			 final Button borax = game.getButton(R.images.borax1)
					 .setRate(0.8f)
					 .setOrigin(Align.center)
					 .setScale(0)
					 .setPosition(getWidth()/2,710,Align.bottom)
					 .show();
			 
			 // The lid image starts as a child of the box, aligned by its top-left to the box's
			 // top edge, 10 pixels in.
			 final Image boraxtop = game.getImage(R.images.borax1top)
					 .setRate(1, 0.8f)
					 .touchOff()
					 .setPosition(10, borax.getHeight(), Align.topLeft)
					 .show(borax);
		        borax.setTransform(true);
		        borax.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						MyGame.addScaleing(borax);
						
						MyGame.addMoveListener(borax, new Vector2(
								img_bowl.getX(Align.center),
								img_bowl.getY(Align.center)), new Runnable() {
							
							@Override
							public void run() {
								MyGame.playClicSound();
								borax.clearActions();
								borax.setScale(1);
								borax.remove();
								addActor(borax);
								// Pivots the box on its top-left corner for the 120-degree pour.
								borax.setOrigin(Align.topLeft);
								borax.addAction(Actions.sequence(
											Vctions.parabolaTo(330, 350, 0.4f),
											Actions.rotateTo(120, 0.5f),
											Actions.run(new Runnable() {
												
												@Override
												public void run() {
													game.playSoundLoop(R.music.addpowder);
													// The lid is taken off the box, given the box's
													// current rotation and added to the root. It then
													// flies to x=0 (right-aligned) at height 400 over
													// 0.5 s and removes itself. Setting the position
													// after addAction still works, because moveToAligned
													// reads its start point when it first runs on the
													// next act.
													boraxtop.remove();
													boraxtop.setOrigin(Align.topLeft);
													boraxtop.setRotation(borax.getRotation());
													boraxtop.addAction( Actions.sequence(
															Actions.moveToAligned(0, 400, Align.right, 0.5f),
															Actions.removeActor()
															));
													boraxtop.setPosition(borax.getX()+15, borax.getTop()-20, Align.center);
													addActor(boraxtop);
													
													// The powder layer is drawn at 20% alpha inside the
													// bowl and grows on the same 4-second timeline as
													// the water.
													Image image = game.getImage(R.images.borax)
															.setAlpha(0.2f)
															.setRate(0.8f)
															.setOrigin(Align.center)
															.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
															.setScale(0)
															.show(img_bowl);
													// Stored for step 4, which shrinks this layer
													// together with "water1" and "water3".
													game.setUserData("water2", image);
													
													image.addAction(Actions.sequence(Actions.delay(1),
															Actions.scaleTo(0.05f, 0.1f, 0.5f),Actions.scaleTo(0.2f, 0.15f, 0.5f),Actions.scaleTo(1, 1, 2.0f),
															Actions.run(new Runnable() {
																
																@Override
																public void run() {
																	// The bowl is not stored again here; its "bowl"
																	// entry from step 1 is still in user data when step
																	// 3 reads it.
																	borax.addAction(Actions.sequence(
																			Actions.rotateTo(0, 0.3f),
																			Vctions.parabolaTo(getWidth(), 460f, 0.4f),
																			Actions.run(new Runnable() {
																				
																				@Override
																				public void run() {
																					playStep(3);
																				}
																	}))
																	);
																}
													})
													));
													
													// At 3 s this stops the powder stream and the
													// looping powder sound, one second before the layer
													// reaches full size.
													image.addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
														
														@Override
														public void run() {
															borax.clearActions();
															game.stopSound(R.music.addpowder);
														}
													})));
													
													// Every 0.03 s, three white star grains leave the
													// box's top and land within ±30 pixels horizontally
													// and 0 to 10 pixels above the bowl centre, a wider
													// spread than the water stream.
													borax.addAction(Actions.forever(Actions.sequence(Actions.delay(0.03f),Actions.run(new Runnable() {
														
														@Override
														public void run() {
															for (int j = 0; j < 3; j++) {
																
																float x = borax.getX()+15;
			        											float y = borax.getTop()+30;
			        											
			        											float tx = img_bowl.getX(Align.center)+MathUtils.random(-30, 30);
			        											float ty = img_bowl.getY(Align.center)+MathUtils.random(10);
			        											
			        											game.getImage(R.images.star_01)
			        													.setRate(0.2f)
			        													.touchOff()
			        													.setOrigin(Align.center)
			        													.setPosition(x, y, Align.center)
			        													.show(game.getStage())
			        													.addAction(Actions.sequence(
			        															Vctions.parabolaToAligned(tx, ty, Align.center, 1, 1),
			        															Actions.removeActor()
			        															));
															}
														}
											})
											)));
												}
									})
									));
									}
					});
					}
	            })));
			
    }
		break;
case 3:
{
	 // Step 3, glue. The same drag, pour and grow pattern runs again with the glue bottle and the
	 // oil-pouring sound.
	 final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
	 addActor(img_bowl);
	 
	 final Image glue = game.getImage(R.images.glue2)
			 .setRate(0.8f)
			 .setOrigin(Align.center)
			 .setScale(0)
			 .setPosition(getWidth()/2,710,Align.bottom)
			 .show();
	 
	 glue.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				MyGame.addScaleing(glue);
				
				MyGame.addMoveListener(glue, new Vector2(
						img_bowl.getX(Align.center),
						img_bowl.getY(Align.center)), new Runnable() {
					
					@Override
					public void run() {
						MyGame.playClicSound();
						glue.clearActions();
						glue.setScale(1);
						glue.remove();
						addActor(glue);
						// Top-left pivot for the 120-degree tilt, as with the borax box.
						glue.setOrigin(Align.topLeft);
						glue.addAction(Actions.sequence(
									Vctions.parabolaTo(330, 350, 0.4f),
									Actions.rotateTo(120, 0.5f),
									Actions.run(new Runnable() {
										
										@Override
										public void run() {
											game.playSoundLoop(R.music.addoil);
											
											// The glue layer is drawn at half alpha inside the
											// bowl, above the water and powder layers added
											// earlier.
											Image image = game.getImage(R.images.glue)
													.setRate(0.8f)
													.setOrigin(Align.center)
													.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
													.setAlpha(0.5f)
													.setScale(0)
													.show(img_bowl);
											// The third layer read by step 4's stirring code.
											game.setUserData("water3", image);
											
											// Full size at 4 s, after which the bottle tilts back,
											// leaves to the right and step 4 starts.
											image.addAction(Actions.sequence(Actions.delay(1),
													Actions.scaleTo(0.05f, 0.1f, 0.5f),Actions.scaleTo(0.2f, 0.15f, 0.5f),Actions.scaleTo(1, 1, 2.0f),
													Actions.run(new Runnable() {
														
														@Override
														public void run() {
															glue.addAction(Actions.sequence(
																	Actions.rotateTo(0, 0.3f),
																	Vctions.parabolaTo(getWidth(), 460f, 0.4f),
																	Actions.run(new Runnable() {
																		
																		@Override
																		public void run() {
																			playStep(4);
																		}
															}))
															);
														}
											})
											));
											
											// Stops the glue stream and the oil sound at 3 s.
											image.addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
												
												@Override
												public void run() {
													glue.clearActions();
													game.stopSound(R.music.addoil);
												}
											})));
											
											// Stream spawned every 0.01 s from a point 6 pixels
											// left of the bottle and 31 above its top, with the
											// same ±1 pixel target jitter as the water.
											glue.addAction(Actions.forever(Actions.sequence(Actions.delay(0.01f),Actions.run(new Runnable() {
												
												@Override
												public void run() {
													for (int j = 0; j < 3; j++) {
														
														float x = glue.getX()-6;
	        											float y = glue.getTop()+31;
	        											
	        											float tx = img_bowl.getX(Align.center)+MathUtils.random(-1, 1);
	        											float ty = img_bowl.getY(Align.center)+MathUtils.random(1);
	        											
	        											game.getImage(R.images.star_01)
	        													.setRate(0.15f)
	        													.touchOff()
	        													.setOrigin(Align.center)
	        													.setPosition(x, y, Align.center)
	        													.show(game.getStage())
	        													.addAction(Actions.sequence(
	        															Vctions.parabolaToAligned(tx, ty, Align.center, 1, 1),
	        															Actions.removeActor()
	        															));
													}
												}
									})
									)));
										}
							})
							));
							}
			});
			}
    })));
}
	break;
case 4://搅拌
{
	// Step 4, first stir. The drag counter starts from zero for this step.
	number = 0;
	 final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
	 addActor(img_bowl);
	 
	// The spatula is placed 50 pixels right of and 30 below the bowl centre in stage coordinates,
	// tilted -15 degrees. touchUp later snaps it back to this same point.
	final Image img_spoon = game.getImage(R.images.spatula)
    		.setRate(0.8f)
    		.setOrigin(Align.center)
    		.setRotation(-15)
    		.setPosition(img_bowl.getX(Align.center)+50,img_bowl.getY(Align.center)-30)
    		.setScale(0)
    		.show();
	
	// The mixed layer is added inside the bowl at scale 0 and grows with the number of drag
	// events.
	final Image mixture = game.getImage(R.images.mixture)
    		.setRate(0.8f)
    		.setOrigin(Align.center)
    		.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
    		.setScale(0)
    		.show(img_bowl);
	 
	// The drag listener is attached only after the spatula has finished popping in.
	img_spoon.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f),Actions.run(new Runnable() {
		
		@Override
		public void run() {
			MyGame.addScaleing(img_spoon);
			
			  img_spoon.addListener(new InputListener() {
		        	
		        	private float startX;
		        	private float startY;
		        	
		        	@Override
		        	public boolean touchDown(InputEvent event, float x, float y,
		        			int pointer, int button) {
		        		// Returning true from touchDown makes scene2d send this pointer's drag and
		        		// touchUp events to this listener. clearActions and setScale(1) end the
		        		// pop-in and any scaling effect first.
		        		game.playSoundLoop(R.music.mix1);
		        		img_spoon.clearActions();
		        		img_spoon.setScale(1);
		                startX = x;
		                startY = y;
		                return true;
		        	}
		        	
		        	@Override
		        	public void touchDragged(InputEvent event, float x, float y,
		        			int pointer) {
		        		// x and y are in the spoon's own coordinates. The spoon moves with the
		        		// finger, so the grab point stays at startX, startY and each event adds only
		        		// the new offset.
		        		img_spoon.moveBy(x-startX, y-startY);
		        		limit(x, y);
		        	}
		        	
		        	// Called once per drag event, so stirring progress depends on how many events
		        	// arrive, not on how far the finger moves. The spatula is kept inside a box:
		        	// right edge at most the bowl's right edge, left edge at least 60 pixels past
		        	// the bowl's left, and bottom between the bowl's bottom and 150 pixels below
		        	// its top.
		        	private void limit(float x,float y){
		        		if(img_spoon.getRight()>img_bowl.getRight()){
		        			// With Align.bottomRight, setX places the spatula's right edge exactly
		        			// on the bowl's right edge.
		        			img_spoon.setX(img_bowl.getRight(),Align.bottomRight);
		        		}else if(img_spoon.getX()<img_bowl.getX()+60){
		        			img_spoon.setX(img_bowl.getX()+60);
		        		}
		        		
		        		if(img_spoon.getY()<img_bowl.getY()){
		        			img_spoon.setY(img_bowl.getY());
		        		}else if(img_spoon.getY()>img_bowl.getTop()-150){
		        			img_spoon.setY(img_bowl.getTop()-150);
		        		}
		        		
		        		// Progress runs from 0 to 1: at number 200 the mixture is at scale 0.5 and
		        		// the three poured layers at 1 - 0.5 = 0.5, so the mixture gradually
		        		// covers them.
		        		mixture.setScale(number/400f);
		        		
		        		final Image image1 = (Image)game.getUserData("water1");
		        		final Image image2 = (Image)game.getUserData("water2");
		        		final Image image3 = (Image)game.getUserData("water3");
		        		// Only "water1" is null-checked; "water2" and "water3" are stored by steps
		        		// 2 and 3, which run before this step.
		        		if(image1!=null){
		        			image1.setScale(1-mixture.getScaleX());
		        			image2.setScale(image1.getScaleX());
		        			image3.setScale(image1.getScaleX());
		        		}
		        		
		        		// Every drag queues a 0.1 s move of the bowl's bottom centre to a random
		        		// point within ±5 pixels of (stage centre, 240), which makes the bowl
		        		// jitter while stirring.
		        		img_bowl.addAction(Actions.moveToAligned(getWidth()/2+MathUtils.random(-5f,5f), MathUtils.random(-5f,5f)+240, Align.bottom, 0.1f));
		        		
		        		number++;
		        		// The check comes after the increment, so the 401st drag event, whose
		        		// scale was 400/400 = 1, ends the step.
		        		if(number>400){
		        			game.stopSound(R.music.mix1);
		        			img_spoon.remove();
		        			if(image1!=null){
		        			image1.remove();
		        			image2.remove();
		        			image3.remove();
		        			}
		        			// Wipes all user data, including the three layer images, and keeps
		        			// only the mixture and the bowl for later steps.
		        			game.clearUserData();
		        			game.setUserData("mixture", mixture);
		        			game.setUserData("bowl", img_bowl);
		        			 playStep(5);
		        		}
		        	}
		        	
		        	@Override
		        	public void touchUp(InputEvent event, float x, float y,
		        			int pointer, int button) {
		        		// Letting go snaps the spatula back to its starting point and stops the
		        		// stirring sound. number is not reset, so stirring resumes where it left
		        		// off.
		        		img_spoon.setPosition(img_bowl.getX(Align.center)+50,img_bowl.getY(Align.center)-30);
		        		game.stopSound(R.music.mix1);
		        	}
		});
		}
}
    		)));
}
	break;
case 5: //颜色1
{
	final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
	 addActor(img_bowl);
	 
	 // Three parallel arrays indexed by button position: the button image, its droplet image and
	 // the liquid layer it adds. They must keep the same length and order, and the click handler
	 // loops over a fixed 4 buttons.
	 String[] btnNames = {R.images.cgreen2,R.images.parrot1,R.images.pink3,R.images.purple2};
	 String[] dropNameList = {R.images.drop_green,R.images.drop_parrot,R.images.drop_pink,R.images.drop_purple};
	 String[] liquidNameList = {R.images.cgreen,R.images.parrot,R.images.pink,R.images.purple};
	 
	final Array<Button> btn_colors = new Array<Button>();
	 
	 for (int i = 0; i < btnNames.length; i++) {
		 // The two middle buttons sit 30 pixels higher, so the heights are 600, 630, 630 and 600.
		 float y = 600;
		 if(i>0&&i<3){
			 y+=30;
		 }
		 
		 final Button btn_color = game.getButton(btnNames[i])
					.setRate(0.8f)
					.setOrigin(Align.center)
					.setPosition(getRateX(0.17f+0.22f*i),y,Align.bottom)
					.setScale(0)
					.show();
		 btn_color.setTransform(true);
			 btn_color.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f)));
			 btn_colors.add(btn_color);
		
			 // Each button carries its own dropper as a child, bottom-centred 10 pixels above the
			 // button's bottom.
			 final Image img_dropper = game.getImage(R.images.dropper)
					 .setRate(0.8f)
					 .setOrigin(Align.center)
					 .setPosition(btn_color.getWidth()/2, 10, Align.bottom)
					 .show(btn_color);
			
			 // Anonymous classes may only capture effectively final locals, so the loop index is
			 // copied into a final.
			 final int id = i;
			 btn_color.addListener(new ClickListener()
			 {

					@Override
					public void clicked(InputEvent event, float x, float y) {
						MyGame.playClicSound();
						// Any click strips the listeners from all four buttons so no second colour
						// can be picked, moves them to the top of the draw order and shrinks them
						// away.
						for (int j = 0; j < 4; j++) {
							final Button button = btn_colors.get(j);
							button.clearListeners();
							button.remove();
							addActor(button);
							
							button.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f)));
							
						}
						
						// The dropper's position is in button coordinates. Adding the button's
						// position converts it to stage coordinates before the dropper is moved
						// onto the root. For example, a local x of 30 on a button at (100, 600)
						// becomes x = 130.
						img_dropper.moveBy(btn_color.getX(), btn_color.getY());
						addActor(img_dropper);
						img_dropper.setOrigin(Align.bottom);
						img_dropper.addAction(Actions.rotateTo(-15, 0.4f));
						// The dropper tilts -15 degrees around its bottom while arcing to a spot
						// 60 pixels below the bowl's top.
						img_dropper.addAction( Actions.sequence(
								Vctions.parabolaToAligned(img_bowl.getX(Align.center), img_bowl.getY(Align.top)-60, Align.bottom, 0.4f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										game.playSoundLoop(R.music.addwater);
										// The colour layer becomes another child of the bowl and
										// is never stored. It stays part of the bowl, and so
										// travels with it into later steps.
										final Image mixture = game.getImage(liquidNameList[id])
								        		.setRate(0.8f)
								        		.setOrigin(Align.center)
								        		.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
								        		.setScale(0)
								        		.show(img_bowl);
										
										// After a 1 s delay the colour grows to full size over 3
										// s. The dropper then shrinks, arcs back to where its
										// button was and step 6 starts.
										mixture.addAction(Actions.sequence(Actions.delay(1),Actions.scaleTo(1, 1, 3),Actions.run(new Runnable() {
											
											@Override
											public void run() {
												game.stopSound(R.music.addwater);
												// Clearing actions ends the forever drip loop below
												// before the return flight is added.
												img_dropper.clearActions();
												img_dropper.addAction(Actions.scaleTo(0, 0, 0.4f));
												img_dropper.addAction( Actions.sequence(
														Vctions.parabolaToAligned(btn_color.getX(Align.center), btn_color.getY(Align.center), Align.bottom, 0.4f),
														Actions.run(new Runnable() {
															
															@Override
															public void run() {
																playStep(6);
															}
														}) 
														));
												
											}
										})));
										
										// Every 0.4 s one drop of the chosen colour falls from
										// below the dropper to the bowl centre over 1 s with
										// pow2In easing, speeding up as it falls.
										img_dropper.addAction(Actions.forever(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
											
											@Override
											public void run() {
												float x = img_dropper.getX()+25;
    											float y = img_dropper.getY()-10;
    											
    											float tx = img_bowl.getX(Align.center)+MathUtils.random(-1, 1);
    											float ty = img_bowl.getY(Align.center)+MathUtils.random(1);
    											
    											game.getImage(dropNameList[id])
    													.setRate(0.3f)
    													.touchOff()
    													.setOrigin(Align.center)
    													.setPosition(x, y, Align.center)
    													.show(game.getStage())
    													.addAction(Actions.sequence(
    															Vctions.moveToAligned(tx, ty, Align.center, 1, Interpolation.pow2In),
    															Actions.removeActor()
    															));
											}
								}))
								));
									}
						})
						));
					}
					 
			 });

	}
}
	
	break;
case 6://果酱1
{
	final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
	 addActor(img_bowl);
	 
	 // Jam choices. candyIcons gives the burst icons for each jam: the first has six icons and the
	 // other three have one each.
	 String[] btnNames = {R.images.candy7,R.images.lavender2,R.images.strawberry3,R.images.watermelon3};
	 String[] dropNameList = {R.images.drop_yellow,R.images.drop_purple,R.images.drop_pink,R.images.drop_red};
	 final String[][] candyIcons = {
			 {R.images.candyicons0,R.images.candyicons1,R.images.candyicons2,R.images.candyicons3,R.images.candyicons4,R.images.candyicons5},
			 {R.images.grape},
			 {R.images.strawberry},
			 {R.images.watermelonicon}};
	 
	final Array<Button> btn_jams = new Array<Button>();
	 
	 for (int i = 0; i < btnNames.length; i++) {
		 float y = 600;
		 if(i>0&&i<3){
			 y+=30;
		 }
		 
		 // Laid out at the same positions and heights as the colour buttons in step 5.
		 final Button btn_jam = game.getButton(btnNames[i])
					.setRate(0.8f)
					.setOrigin(Align.center)
					.setPosition(getRateX(0.17f+0.22f*i),y,Align.bottom)
					.setScale(0)
					.show();
		 btn_jam.setTransform(true);
			 btn_jam.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f)));
			 btn_jams.add(btn_jam);
		
			 // Final copy of the index for the anonymous listener; it also selects the drops, the
			 // icons and step 7's spiral.
			 final int id = i;
			 btn_jam.addListener(new ClickListener()
			 {

					@Override
					public void clicked(InputEvent event, float x, float y) {
						MyGame.playClicSound();
						for (int j = 0; j < 4; j++) {
							final Button button = btn_jams.get(j);
							button.clearListeners();
							button.remove();
							addActor(button);
							
							// Unlike step 5, the chosen jar stays on screen and is poured itself;
							// only the other three shrink away.
							if(j!=id){
								button.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f)));
							}
							
						}
						
						// The jar turns upside down while it arcs to a spot 60 pixels below the
						// bowl's top.
						btn_jam.addAction(Actions.rotateTo(180, 0.4f));
						btn_jam.addAction( Actions.sequence(
								Vctions.parabolaToAligned(img_bowl.getX(Align.center), img_bowl.getY(Align.top)-60, Align.bottom, 0.4f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										game.playSoundLoop(R.music.addwater);
										
										// After 4 s of pouring this stops the sound, clears the
										// jar's actions (ending the drop loop), records the chosen
										// index and starts step 7. The "bowl" entry written in
										// step 4 is still valid.
										btn_jam.addAction(Actions.sequence(Actions.delay(4),Actions.run(new Runnable() {
											
											@Override
											public void run() {
												game.stopSound(R.music.addwater);
												btn_jam.clearActions();
												game.setUserData("candyid", id);
												playStep(7);
											}
										})));
										
										// Every 0.4 s a drop falls from just below the jar's
										// bottom to the bowl centre and, when it arrives, sets off
										// a burst of icons before removing itself.
										btn_jam.addAction(Actions.forever(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
											
											@Override
											public void run() {
												float x = btn_jam.getX(Align.center);
    											float y = btn_jam.getY()-5;
    											
    											float tx = img_bowl.getX(Align.center)+MathUtils.random(-1, 1);
    											float ty = img_bowl.getY(Align.center)+MathUtils.random(1);
    											
    											game.getImage(dropNameList[id])
    													.setRate(0.6f)
    													.touchOff()
    													.setOrigin(Align.center)
    													.setPosition(x, y, Align.center)
    													.show(game.getStage())
    													.addAction(Actions.sequence(
    															Vctions.moveToAligned(tx, ty, Align.center, 1, Interpolation.pow2In),
    															Actions.run(new Runnable() {
																	
																	@Override
																	public void run() {
																		String[] iconNames = candyIcons[id];
																		for (int k = 0; k < 10; k++) {
																			// MathUtils.random(int) includes its upper bound, so
																			// the six-icon list picks indices 0 to 5 and the
																			// one-icon lists always pick index 0.
																			Image image = game.getImage(iconNames[MathUtils.random(iconNames.length-1)])
						        													.setOrigin(Align.center)
						        													.setPosition(img_bowl.getX(Align.center), img_bowl.getY(Align.center), Align.center)
						        													.setRotation(MathUtils.random(360))
						        													.show(game.getStage());
																			
																			// Each of the 10 burst icons flies a random offset
																			// of up to ±300 pixels on each axis in 0.1 to 0.6 s,
																			// then removes itself.
																			image.addAction(Actions.sequence(Actions.moveBy(MathUtils.random(-300, 300), MathUtils.random(-300, 300), 
																					MathUtils.random(0.1f, 0.6f)),Actions.removeActor()));
																		}
																	}
														}),
    															Actions.removeActor()
    															));
											}
								}))
								));
									}
						})
						));
					}
					 
			 });

	}
}
	
	break;
case 7://搅拌
{
	// Step 7, second stir, with the drag counter reset to zero.
	number = 0;
	final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
	 addActor(img_bowl);
	 // The jam index stored in step 6 chooses this step's spiral texture.
	 final int candyId = (Integer)game.getUserData("candyid");
	
	final Image img_spoon7 = game.getImage(R.images.spatula)
    		.setRate(0.8f)
    		.setOrigin(Align.center)
    		.setRotation(-15)
    		.setPosition(img_bowl.getX(Align.center)+50,img_bowl.getY(Align.center)-30)
    		.setScale(0)
    		.show();
	
	// Spiral textures in the same order as the four jam buttons of step 6.
	String[] spiralNames = {
			R.images.spiral_cgreen,
			R.images.spiral_green,
			R.images.spiral_pink,
			R.images.spiral_purple};
	 // The spiral starts inside the bowl at scale 0 and fully transparent; both values follow the
	 // drag count.
	 final MenuCandyExt candyMixture = game.getUI(MenuCandyExt.class,spiralNames[candyId])
    		.setOrigin(Align.center)
    		.setPosition(img_bowl.getWidth()/2,img_bowl.getHeight()/2,Align.center)
    		.setScale(0)
    		.setAlpha(0)
    		.show(img_bowl);
	 
	img_spoon7.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f),Actions.run(new Runnable() {
		
		@Override
		public void run() {
			MyGame.addScaleing(img_spoon7);
			
			  img_spoon7.addListener(new InputListener() {
		        	
		        	private float startX;
		        	private float startY;
		        	
		        	@Override
		        	public boolean touchDown(InputEvent event, float x, float y,
		        			int pointer, int button) {
		        		// Same grab handling as step 4: the stirring sound loops and the pop-in is
		        		// cancelled at full size.
		        		game.playSoundLoop(R.music.mix1);
		        		img_spoon7.clearActions();
		        		img_spoon7.setScale(1);
		                startX = x;
		                startY = y;
		                return true;
		        	}
		        	
		        	@Override
		        	public void touchDragged(InputEvent event, float x, float y,
		        			int pointer) {
		        		img_spoon7.moveBy(x-startX, y-startY);
		        		limit(x, y);
		        	}
		        	
		        	private void limit(float x,float y){
		        		// Same clamping box as in step 4.
		        		if(img_spoon7.getRight()>img_bowl.getRight()){
		        			img_spoon7.setX(img_bowl.getRight(),Align.bottomRight);
		        		}else if(img_spoon7.getX()<img_bowl.getX()+60){
		        			img_spoon7.setX(img_bowl.getX()+60);
		        		}
		        		
		        		if(img_spoon7.getY()<img_bowl.getY()){
		        			img_spoon7.setY(img_bowl.getY());
		        		}else if(img_spoon7.getY()>img_bowl.getTop()-150){
		        			img_spoon7.setY(img_bowl.getTop()-150);
		        		}
		        		
		        		// Divides by 500 while the step ends after 400 drags, so the spiral
		        		// reaches only 400/500 = 0.8 in scale and alpha. Alpha is set to 1 just
		        		// before moving on.
		        		candyMixture.setScale(number/500f);
		        		candyMixture.getColor().a = candyMixture.getScaleX();
		        		
		        		// The step-4 mixture shrinks as 1 - spiral scale, so it is about 0.2 at
		        		// the end before it is removed.
		        		Image mixture = (Image)game.getUserData("mixture");
		        		if(mixture!=null){
		        			mixture.setScale(1-candyMixture.getScaleX());
		        		}
		        		
		        		// A new play is started only when the spiral's control has no running
		        		// actions, so rapid drags do not pile up. The touch coordinates are scaled
		        		// down to a fifth.
		        		if(!candyMixture.control.hasActions()){
		        			candyMixture.play(x*0.2f, y*0.2f, 1.0f);
		        		}
		        		
		        		img_bowl.addAction(Actions.moveToAligned(getWidth()/2+MathUtils.random(-5f,5f), MathUtils.random(-5f,5f)+240, Align.bottom, 0.1f));
		        		
		        		number++;
		        		// As in step 4, the 401st drag event finishes the stir.
		        		if(number>400){
		        			game.stopSound(R.music.mix1);
		        			img_spoon7.remove();
		        			if(mixture!=null){
		        			mixture.remove();
		        			}
		        			// Clears user data again, then keeps the jam index, the bowl and the
		        			// finished spiral under "mixture7"; the old mixture entry is dropped.
		        			game.clearUserData();
		        			game.setUserData("candyid", candyId);
		        			game.setUserData("bowl", img_bowl);
		        			candyMixture.clearActions();
		        			candyMixture.getColor().a=1;
		        			game.setUserData("mixture7", candyMixture);
		        			
		        			playStep(8);
		        		}
		        	}
		        	
		        	@Override
		        	public void touchUp(InputEvent event, float x, float y,
		        			int pointer, int button) {
		        		game.stopSound(R.music.mix1);
		        		img_spoon7.setPosition(img_bowl.getX(Align.center)+50,img_bowl.getY(Align.center)-30);
		        	}
		});
		}
}
    		)));
}
	break;
case 8: 
{
	 // Step 8, foam. It reads the bowl, the jam index and the spiral saved at the end of step 7.
	 final GroupImage img_bowl = (GroupImage) game.getUserData("bowl");
	 addActor(img_bowl);
	 final int candyId = (Integer)game.getUserData("candyid");
	 final MenuCandyExt candyMixture = (MenuCandyExt) game.getUserData("mixture7");
	 
	 // With its origin at the bottom, the foam bag grows upward from its base when it pops in.
	 final Image img_beanbag = game.getImage(R.images.beanbag)
    		 .setRate(0.8f)
    		 .setOrigin(Align.bottom)
    		 .setPosition(getWidth()/2,700f,Align.bottom)
    		 .setScale(0)
    		 .show();
	 // Centres the bowl's pivot so the later 180-degree turn spins it in place.
	 img_bowl.setOrigin(Align.center);
	 img_beanbag.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				MyGame.addScaleing(img_beanbag);
				
				MyGame.addMoveListener(img_beanbag, new Vector2(
						img_bowl.getX(Align.center),
						img_bowl.getY(Align.center)), new Runnable() {
							
							@Override
				public void run() {
					MyGame.playClicSound();
	            // Removing the listeners ends dragging, so the drop callback cannot run a second
	            // time.
	            img_beanbag.clearListeners();
	            img_beanbag.remove();
	            addActor(img_beanbag);
	            
	            img_beanbag.clearActions();
	            img_beanbag.setScale(1);
	            img_beanbag.setOrigin(Align.topLeft);
	            // The same three foam images are used for the flying particles and for the pieces
	            // stamped into the spiral texture.
	            final String[] foamNames ={R.images.foamcolors0,R.images.foamcolors1,R.images.foamcolors3};
	            img_beanbag.addAction(Actions.sequence(
	            			Vctions.parabolaTo(330, 460f, 0.4f),
	                        Actions.rotateTo(60, 0.5f),
	                        Actions.run(new Runnable() {
								
								@Override
								public void run() {
									// One second after the tilt, the bowl starts a shake that
									// queues a small random move every 0.015 s, like the stirring
									// jitter. It runs until the bowl's actions are cleared.
									img_bowl.addAction(Actions.sequence(Actions.delay(1),Actions.run(new Runnable() {
										
										@Override
										public void run() {
											img_bowl.addAction(Actions.forever(Actions.sequence(
													Actions.delay(0.015f),
													Actions.run(new Runnable() {
														
														@Override
														public void run() {
															img_bowl.addAction(Actions.moveToAligned(getWidth()/2+MathUtils.random(-5f,5f), MathUtils.random(-5f,5f)+240, Align.bottom, 0.1f));
														}
											}))));
										}
									}),Actions.scaleTo(1, 1, 3)));
									
									// Timeline after the tilt: at 1 s the bowl turns to 180
									// degrees over 1.5 s, at 2.5 s the texture is baked, the bowl
									// turns back by 4 s, the foam stream stops, and 0.3 s later
									// the shake stops and the bag flies off.
									img_bowl.addAction(Actions.sequence(Actions.delay(1),Actions.rotateTo(180, 1.5f),
											Actions.run(new Runnable() {
												
												@Override
												public void run() {
												String[] spiralNames = {
														R.images.spiral_cgreen,
														R.images.spiral_green,
														R.images.spiral_pink,
														R.images.spiral_purple};
												 Pixmap pixmap1 = game.getPixmap(spiralNames[candyId]);
												 // Foam is scattered inside a disc whose radius is
												 // 45% of the spiral's width. For a 400-pixel-wide
												 // pixmap the radius is 180, and a piece lands at 200
												 // + cos(a)·r horizontally, with r from 0 to 180.
												 float maxw = pixmap1.getWidth() * 0.45f;
												 
												 // scatter 16 random foam pieces over the spiral texture
												 for (int j = 0; j < 16; j++) {
													Pixmap pixmap2 = game.getPixmap(foamNames[MathUtils.random(2)]);
													float a = MathUtils.random(MathUtils.PI2);
													int x = (int) ((pixmap1.getWidth()/2)+(MathUtils.cos(a)*MathUtils.random(maxw)));
													int y = (int) ((pixmap1.getHeight()/2)+(MathUtils.sin(a)*MathUtils.random(maxw)));
													
													// Pixmap rows count down from the top, so the upward
													// y computed above is flipped with height - y before
													// drawing the foam piece's top-left there.
													pixmap1.drawPixmap(pixmap2, x, pixmap1.getHeight()-y);
												}
												// A new Texture is built from the stamped pixmap and
												// given to the spiral. It is kept in user data under
												// "greencandytex".
												Texture texture = new Texture(pixmap1);
												candyMixture.setTextrue(new TextureRegion(texture));
												candyMixture.play(20, 20, 2);
												game.setUserData("greencandytex", texture);
												
												}
									}),Actions.rotateTo(0, 1.5f),
											Actions.run(new Runnable() {
												
												@Override
												public void run() {
													img_beanbag.clearActions();
												}
									}),Actions.delay(0.3f),Actions.run(new Runnable() {
										
										@Override
										public void run() {
											// Clearing the bowl's actions stops the forever shake,
											// leaving the bowl wherever its last small move put
											// it.
											img_bowl.clearActions();
											
											img_beanbag.addAction(Actions.sequence(
													Actions.rotateTo(0, 0.3f),
													Vctions.parabolaTo(getWidth(), 460f, 0.4f)
													,Actions.run(new Runnable() {
														
														@Override
														public void run() {
																MyGame.playWowSound();
																
																MyGame.game.var3dListener.gamePause(0, 1);
																// The next button starts just off the right edge,
																// pinned by its top-left corner at the stage width.
																// It slides in to 20 pixels from the right, then
																// bobs 30 pixels left and back every 0.6 s.
																final Image img_next = game.getImage(R.images.button_back)
																		 .setRate(0.8f)
																		 .addClicAction()
																		 .setPosition(
																				getWidth(),
																				getHeight()-20
																				,Align.topLeft)
																		 .show(game.getStage());
																 img_next.addAction(Actions.sequence(
																		 Actions.moveToAligned(
																				 getWidth()-20,
																				 getHeight()-20, Align.topRight, 0.2f),
																		 Actions.run(new Runnable() {
																			
																			@Override
																			public void run() {
																				 img_next.addAction(Actions.forever(Actions.sequence(
																				 		Actions.moveToAligned(
																				 				getWidth()-50,
																				 				getHeight()-20, Align.topRight, 0.3f),
																				 		Actions.moveToAligned(
																				 				getWidth()-20, 
																				 				getHeight()-20, Align.topRight, 0.3f)
																		 		)));
																				 
																				 img_next.addListener(new ClickListener()
																				 {

																						@Override
																						public void clicked(InputEvent event, float x, float y) {
																				        	// The bowl, carrying every layer and the spiral as
																				        	// children, is handed to StageShowTime through user
																				        	// data.
																				        	game.setUserData("bowl", img_bowl);
																				        	game.setStage(StageShowTime.class);
																						}
																						 
																				 });
																			}
															})
																 ));
																 
																 
														}
											})
											)
											);
											
										}
							})
							));
								}
				})
				));
					
					// While the bag is tilted, every 0.03 s three foam pieces leave a point near
					// its top-left and land within ±80 by ±60 pixels of the bowl centre. The
					// stream runs until the beanbag's actions are cleared at the 4-second mark.
					img_beanbag.addAction(Actions.forever(Actions.sequence(Actions.delay(0.03f),
							Actions.run(new Runnable() {
								
								@Override
								public void run() {
									for (int j = 0; j < 3; j++) {

										float x = img_beanbag.getX()+14;
		    							float y = img_beanbag.getTop()+10;
		    							float tx = img_bowl.getX(Align.center)+MathUtils.random(-80, 80);
		    							float ty = img_bowl.getY(Align.center)+MathUtils.random(-60, 60);
		    							
		    							game.getImage(foamNames[MathUtils.random(2)])
		    									.setRate(0.8f)
		    									.touchOff()
		    									.setOrigin(Align.center)
		    									.setPosition(x, y, Align.center)
		    									.show(game.getStage())
		    									.addAction(Actions.sequence(
		    											Vctions.parabolaToAligned(tx, ty, Align.center, 1, 1),
		    											Actions.removeActor()
		    											));
									}
								}
					})
					))
					);
					
				}
	});
    
		
	}
	})));
	

	 
	}
	
	break;

		default:
			break;
		}
    }
    
	@Override
	public void show() {
		// Music starts before step 1. The home button in step 1 is the object init created, so
		// init has to have run by now.
		game.playMusic(R.music.bg112);
		playStep(1);
	}
	/**
	 * The remaining lifecycle hooks are left empty; the stage does nothing extra on start, resize,
	 * back, pause, resume or restart.
	 */
	@Override
	public void start() {
		
	}
	@Override
	public void changing(float width, float height) {
		
	}
	@Override
	public void back() {
		
	}
	@Override
	public void pause() {
		
	}
	@Override
	public void resume() {
		
	}
	@Override
	public void reStart() {
		
	}

}
