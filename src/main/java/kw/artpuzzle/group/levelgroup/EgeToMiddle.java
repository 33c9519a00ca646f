/*
 * Draws a tinted noise texture through a shader whose time uniform advances each frame by delta
 * times speed once the optional delay has run out. Subclasses choose another shader type through
 * the protected constructor and add uniforms by overriding setUniforms, which draw calls with the
 * shader set.
 */
package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.kw.gdx.asset.Asset;

import kw.artpuzzle.shadermanager.ShaderManager;
import kw.artpuzzle.shadermanager.ShaderType;

/**
 * The warm noise layer of BgEnterAni1, shown from the top and bottom edges towards the middle as
 * its shader time runs from 0 to 1.
 */
public class EgeToMiddle extends Image {
    protected ShaderProgram program;
    private float time;
    private float delay;
    private float speed = 1;

    public EgeToMiddle(float width, float height) {
        this(width, height, ShaderType.outSpreadMiddle);
    }

    protected EgeToMiddle(float width, float height, ShaderType type) {
        super(Asset.getAsset().getTexture("noise.png"));
        program = ShaderManager.getManager().getType(type);
        setSize(width, height);
        setColor(240f / 255f, 217 / 255f, 187 / 255f, 1);
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartTime(float startTime) {
        time = startTime;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While delay is positive it only counts down and time stays put. The frame that takes it
        // to zero or below still does not advance time.
        if (delay > 0) {
            delay -= delta;
        } else {
            time += delta * speed;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // With no shader of that type, the plain tinted texture is drawn.
        if (program == null) {
            super.draw(batch, parentAlpha);
            return;
        }
        // The shader is set before the uniforms are written, so they go to this program.
        batch.setShader(program);
        setUniforms();
        super.draw(batch, parentAlpha);
        batch.setShader(null);
    }

    protected void setUniforms() {
        program.setUniformf(program.getUniformLocation("time"), time);
    }
}
