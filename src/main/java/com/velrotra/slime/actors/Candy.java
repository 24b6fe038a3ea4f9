/*
 * A candy image tied to a dynamic Box2D body, which is created on its first position change. Each
 * frame, act either lets physics drive the image or lets the image drive the body, chosen by
 * isBodyToActor. Clearing isSync stops both directions. Pixels map to metres at 32 per metre, so a
 * body centre at (5, 3) m places the image centre at (160, 96) px in stage space, less the
 * parent's offset.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.slime.MyGame;

import var3d.net.center.VGame;

public class Candy extends Image {

    // pixels per Box2D metre
    private static final float ACTOR_PER_METER = 32f;

    public Body body;
    public boolean isBodyToActor = false;
    /**
     * When false, the actor and the body drift apart freely until it is set again.
     */
    public boolean isSync = true;


    public Candy(String fileName) {
        super(VGame.game.getTextureRegion(fileName));
        // The size is cut to 70% before the first positionChanged, so the physics box is built
        // from this reduced size.
        setSize(getWidth() * 0.7f, getHeight() * 0.7f);
        setOrigin(Align.center);
    }

    @Override
    public void positionChanged() {
        super.positionChanged();
        // act reads body without a null check, so the actor must be positioned at least once
        // before it acts.
        if (body == null) {
            body = createBody(this, true);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isSync) {
            // Physics drives the actor: the body's world centre is turned into pixels, and the
            // parent's stage position is subtracted to get local coordinates.
            if (!isBodyToActor) {
                Group parent = getParent();
                setPosition(0 - parent.getX() + body.getWorldCenter().x * ACTOR_PER_METER, 0 - parent.getY() + body.getWorldCenter().y * ACTOR_PER_METER, Align.center);
                setRotation(body.getAngle() * MathUtils.radiansToDegrees);
            } else {
                // The actor drives the body, for example while it is being dragged: its local
                // centre plus the parent position, converted to metres, becomes the body's
                // transform.
                Group parent = getParent();
                body.setTransform((parent.getX() + getX(Align.center)) / ACTOR_PER_METER, (parent.getY() + getY(Align.center)) / ACTOR_PER_METER, getRotation() * MathUtils.degreesToRadians);
            }

        }
    }


    private Body createBody(Actor actor, boolean isDynamic) {

        PolygonShape shape = new PolygonShape();
        // The box is 10 px smaller than the image on each axis. A 70x70 candy gets a 60x60 box
        // with half-extents of 30/32 = 0.9375 m, so neighbouring sprites can overlap slightly.
        shape.setAsBox(
                (actor.getWidth() - 10) / 2 / ACTOR_PER_METER,
                (actor.getHeight() - 10) / 2 / ACTOR_PER_METER);


        BodyDef def = new BodyDef();
        if (isDynamic) {
            def.type = BodyDef.BodyType.DynamicBody;
        }


        // The start position uses the actor's parent-local centre as Box2D world metres.
        def.position.set(new Vector2(actor.getX(Align.center) / ACTOR_PER_METER, actor.getY(Align.center) / ACTOR_PER_METER));
        body = MyGame.world.createBody(def);
        body.setBullet(true);
        FixtureDef fix = new FixtureDef();
        fix.shape = shape;
        fix.friction = 0.1f;
        fix.density = 0.1f;
        fix.restitution = 0.5f;
        body.createFixture(fix);

        // The fixture holds its own copy of the shape, so disposing it here frees only the native
        // temporary.
        shape.dispose();

        return body;
    }

}
