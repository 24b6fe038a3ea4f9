/*
 * A bag image with a seal image on top, backed by a kinematic Box2D body shaped as an open-topped
 * U, so dynamic bodies can land inside it. The body is built lazily on the first position change,
 * so the actor's size must be final before it is first positioned. When isBodyToActor is set, each
 * act call moves the body to match the actor's centre and rotation, so the bag can be moved with
 * scene2d actions.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.MyGame;
import com.velrotra.slime.R;

import var3d.net.center.VGame;

public class Bag extends Group {

    // pixels per Box2D metre
    private static final float ACTOR_PER_METER = 32f;

    /**
     * Stays null until the first positionChanged call, which creates it exactly once.
     */
    private Body body;
    public Image img_seal;
    /**
     * When true, act copies the actor's centre and rotation into the body each frame. When false,
     * the body is left where it was created.
     */
    public boolean isBodyToActor = false;

    public Bag(String seal) {

        // The group takes its size from the back image as the builder chain returns it, so the
        // physics walls follow that size.
        Image img = VGame.game.getImage(R.images.alphabag).setRate(0.85f).show(this);
        setSize(img.getWidth(), img.getHeight());
        setOrigin(Align.center);

        // The seal is anchored by its top-centre to the middle of the bag's top edge, and its
        // centred origin lets it scale or rotate in place.
        img_seal = VGame.game.getImage(seal).
                setRate(0.85f).
                setOrigin(Align.center).
                touchOff().
                setPosition(getWidth() / 2, getHeight(), Align.top).
                show(this);


    }

    @Override
    public void positionChanged() {
        super.positionChanged();
        // The body is created here rather than in the constructor so that its start position is
        // the actor's real centre, not the default origin.
        if (body == null) {
            createBody();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Pixels are divided by 32 to get metres and degrees are converted to radians, because
        // Box2D works in metres and radians.
        if (isBodyToActor) {
            body.setTransform(getX(Align.center) / ACTOR_PER_METER, getY(Align.center) / ACTOR_PER_METER, getRotation() * MathUtils.degreesToRadians);
        }
    }

    public void createBody() {
        BodyDef def = new BodyDef();
        // A kinematic body is moved only by setTransform and velocity, not by collisions, so
        // falling candies cannot push the bag around.
        def.type = BodyDef.BodyType.KinematicBody;
        def.position.set(new Vector2(getX(Align.center) / ACTOR_PER_METER, getY(Align.center) / ACTOR_PER_METER));
        body = MyGame.world.createBody(def);
        body.setBullet(true);

        FixtureDef fixture = new FixtureDef();
        PolygonShape polygon = new PolygonShape();
        // Ten pixels is the half-thickness of each wall, making every wall 20 pixels thick.
        int offset = 10;


        // Left wall: the centre offset simplifies to -width/2, so the wall straddles the left edge
        // at full height. For example, a bag 200 wide and 160 tall gives a centre at -3.125 m and
        // half-extents of 0.3125 by 2.5 m.
        polygon.setAsBox((offset) / ACTOR_PER_METER,
                getHeight() / 2 / ACTOR_PER_METER,
                new Vector2((0 - getWidth() + offset - offset) / ACTOR_PER_METER / 2, 0),
                0);

        fixture.shape = polygon;
        fixture.density = 1;
        fixture.restitution = 0f;
        fixture.friction = 1f;
        body.createFixture(fixture);

        // Right wall: it mirrors the left wall at +width/2, reusing the same FixtureDef, whose
        // shape is the polygon as reshaped here.
        polygon.setAsBox((offset) / ACTOR_PER_METER,
                getHeight() / 2 / ACTOR_PER_METER,
                new Vector2((0 + getWidth() - offset + offset) / ACTOR_PER_METER / 2, 0),
                0);
        body.createFixture(fixture);


        // Floor: it spans the full width and is centred on the bottom edge at -height/2. No top
        // fixture is added, so the bag stays open at the top.
        polygon.setAsBox(getWidth() / 2 / ACTOR_PER_METER,
                (offset) / ACTOR_PER_METER,
                new Vector2(0, (0 - getHeight() + offset - offset) / ACTOR_PER_METER / 2),
                0);
        body.createFixture(fixture);

        // Box2D copies the shape into each fixture, so the one polygon can be disposed after the
        // last createFixture call.
        polygon.dispose();
    }


}
