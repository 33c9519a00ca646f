/*
 * Draws its single child into a shared framebuffer instead of the screen, over a fixed background
 * colour, and returns the result as a region. The child is offset by 2 units, so the region is the
 * child's size plus 4 units, which adds a 2-unit margin on each side. For example, a 100x50 actor
 * gives a 104x54 region.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.kw.gdx.asset.Asset;

public class BufferBufferUtils1 extends Group {

    private FrameBuffer frameBuffer = Asset.getAsset().buffer();
    private Actor actor;

    public BufferBufferUtils1(Actor actor) {
        this.actor = actor;
        addActor(actor);
        this.actor.setPosition(2,2);
        setTouchable(Touchable.disabled);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Earlier batched draws are flushed first so they reach the screen rather than the buffer.
        batch.flush();
        frameBuffer.begin();
        Gdx.gl.glClearColor(0.8352941176470589f, 0.8392156862745098f, 0.7803921568627451f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        super.draw(batch, parentAlpha);
        // This flush pushes the group's draws into the buffer before end() switches back to the
        // screen.
        batch.flush();
        frameBuffer.end();
    }

    public TextureRegion getBufferTexture(float scale) {
        TextureRegion fbt = new TextureRegion(frameBuffer.getColorBufferTexture());

        fbt.setRegion(0,0, (int) actor.getWidth()+4, (int) actor.getHeight()+4);
        // The region is flipped vertically so it is not drawn upside down.
        fbt.flip(false, true);
        return fbt;
    }
}
