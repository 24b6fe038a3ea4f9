/*
 * Draws a texture as a triangle fan whose rim vertices follow hidden marker images on the stage,
 * so moving those markers deforms the picture. On its first act call it builds one centre vertex
 * and 13 rim vertices from the actor's bounds, together with one marker per distinct point. Each
 * later act copies only marker positions into the vertex array and leaves colours and texture
 * coordinates as they were first set, which stretches the texture with the markers. Drawing binds
 * the texture set through updataTexture and renders with the batch's shader.
 */
package com.velrotra.slime.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import var3d.net.center.VGame;

public class DefCandy extends Actor {

    public TextureRegion region;
    public Mesh mesh;
    /**
     * Each vertex holds five floats: x, y, one packed colour float (its four byte components count
     * as one float), u and v.
     */
    public static final int POSITION_COMPONENTS = 2;
    public static final int COLOR_COMPONENTS = 4;
    public static final int TEXCOORD_COMPONENTS = 2;
    public static final int TOTAL_COMPONENTS = 5;
    /**
     * 38 is the capacity; the fan uses 14 vertices, the centre plus 13 rim points.
     */
    public static final int MAX_VERTICES = 38;
    /**
     * No index buffer is used; the fan is drawn straight from vertex order.
     */
    public static final int MAX_INDICES = 0;

    /**
     * 70 floats are filled after createVertices (14 vertices × 5). The array stays null until the
     * first act, and draw relies on it being filled.
     */
    public float[] vertices;

    public Texture textrue;

    /**
     * The actor's size equals the region's pixel size, which getUV uses to map offsets to texture
     * coordinates.
     */
    public DefCandy(String name) {
        this.region = VGame.game.getTextureRegion(name);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setOrigin(Align.center);
        mesh = new Mesh(Mesh.VertexDataType.VertexArray, false, MAX_VERTICES, MAX_INDICES, new VertexAttribute(VertexAttributes.Usage.Position, POSITION_COMPONENTS, "a_position"), new VertexAttribute(VertexAttributes.Usage.ColorPacked, COLOR_COMPONENTS, "a_color"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, TEXCOORD_COMPONENTS, "a_texCoord0"));
    }

    public void updataTexture(Texture texture) {
        this.textrue = texture;
    }

    /**
     * Markers in vertex order: index 0 is the centre, and indices 1 to 12 are the distinct rim
     * points.
     */
    public Array<Image> images = new Array<Image>();

    @Override
    public void act(float delta) {
        super.act(delta);
        // Geometry is built on the first act rather than in the constructor, so it uses the
        // actor's position as set by then.
        if (vertices == null) {
            createVertices();
        } else {
            refushVertices();
        }

    }

    /**
     * Write cursor into vertices. After either pass it equals the number of floats filled, which
     * draw passes to setVertices.
     */
    public int idx = 0;

    public void createVertices() {
        // Both passes write through idx, which starts at 0 here.
        vertices = new float[MAX_VERTICES * TOTAL_COMPONENTS];

        // centre vertex of the fan
        {
            vertices[idx++] = getX(Align.center);
            vertices[idx++] = getY(Align.center);
            Vector2 tempUv = getUV(region, getX(Align.center) - getX(), getY(Align.center) - getY());
            vertices[idx++] = Color.WHITE.toFloatBits();
            vertices[idx++] = tempUv.x;
            vertices[idx++] = tempUv.y;

            // The marker is added to the stage, not to this actor, so its position is in the same
            // space as the vertices.
            Image mini = VGame.game.getImage(10, 10, Color.CYAN).setPosition(getX(Align.center), getY(Align.center), Align.center).setVisible(false).show(VGame.game.getStage());

            images.add(mini);

        }

        // rim vertices around the centre
        int count = 13;

        for (int i = 0; i < count; i++) {

            // Dividing by count-1 = 12 means i = 0 and i = 12 lie a full turn apart, so the
            // thirteenth rim vertex repeats the first and closes the fan. The 3.5 step offset
            // rotates where the ring starts.
            float h = (i + 3.5f) * MathUtils.PI2 / (count - 1);
            // With the centred origin the radius is half the height plus 8 px. On a 100-pixel-tall
            // candy that is 58 px, so the rim reaches past the image and its UVs can fall outside
            // the region.
            float r = getOriginY() + 8;
            float x = getX(Align.center) + MathUtils.cos(h) * r;
            float y = getY(Align.center) + MathUtils.sin(h) * r;

            vertices[idx++] = x;
            vertices[idx++] = y;

            Vector2 tempUv = getUV(region, x - getX(), y - getY());
            vertices[idx++] = Color.WHITE.toFloatBits();
            vertices[idx++] = tempUv.x;
            vertices[idx++] = tempUv.y;

            // The closing vertex duplicates the first rim point, so it gets no marker; this leaves
            // 12 rim markers.
            if (i < count - 1) {
                Image mini = VGame.game.getImage(10, 10, Color.YELLOW).setVisible(false).setPosition(x, y, Align.center).show(VGame.game.getStage());
                images.add(mini);
            }

        }

    }

    /**
     * Writes the 13 marker positions, then repeats marker 1 as vertex 14 so the fan stays closed.
     * The three floats for colour and UV are skipped, keeping the values written at creation.
     */
    public void refushVertices() {
        idx = 0;
        for (int i = 0; i < images.size; i++) {
            Image mini = images.get(i);
            vertices[idx++] = mini.getX(Align.center);
            vertices[idx++] = mini.getY(Align.center);
            idx += 3;
        }

        Image mini = images.get(1);
        vertices[idx++] = mini.getX(Align.center);
        vertices[idx++] = mini.getY(Align.center);
        idx += 3;

    }

    /**
     * Maps a local pixel offset to a texture coordinate, with v flipped because texture rows run
     * downward. For a region spanning u 0 to 0.5, an x of 50 on a 100-wide actor gives u = 0.25,
     * and y = 0 gives v2.
     */
    public Vector2 getUV(TextureRegion region, float x, float y) {
        float u = region.getU();
        float v = region.getV();
        float u2 = region.getU2();
        float v2 = region.getV2();
        return new Vector2((u + x / getWidth() * (u2 - u)), (v2 - y / getHeight() * (v2 - v)));
    }

    /**
     * Returns the middle of the bounding box of the images' bottom-left corners. With no images
     * the two extremes cancel and the result is (0, 0).
     */
    public Vector2 getCenter(Image... images) {
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (Image image : images) {
            minX = Math.min(minX, image.getX());
            minY = Math.min(minY, image.getY());
            maxX = Math.max(maxX, image.getX());
            maxY = Math.max(maxY, image.getY());
        }
        return new Vector2(minX + (maxX - minX) / 2, minY + (maxY - minY) / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // 绑定纹理
        textrue.bind();
        // Only the idx floats filled by the last pass are uploaded, so the vertex count follows
        // what act produced.
        mesh.setVertices(vertices, 0, idx);
        // 用batch的ShaderProgram渲染mesh
        mesh.render(batch.getShader(), GL20.GL_TRIANGLE_FAN);
    }
}
