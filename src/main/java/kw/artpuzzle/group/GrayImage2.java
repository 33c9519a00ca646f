/*
 * Draws its region through the grey shader. The batch is flushed before and after, so only this
 * image uses that shader and later actors draw with the default one.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import kw.artpuzzle.shadermanager.ShaderManager;
import kw.artpuzzle.shadermanager.ShaderType;

/**
 * The region drawn in grey with the Hui shader.
 */
public class GrayImage2 extends Image {

    public GrayImage2(TextureRegion region) {
        super(region);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.flush();
        batch.setShader(ShaderManager.getManager().getType(ShaderType.Hui));
        super.draw(batch, parentAlpha);
        batch.flush();
        batch.setShader(null);
    }
}
