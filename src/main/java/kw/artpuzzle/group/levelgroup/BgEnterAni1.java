/*
 * Full-size background image of the noise texture, tinted light tan. It is drawn through the
 * MiddleSpread shader with a time uniform that grows each frame.
 */
package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.kw.gdx.asset.Asset;

import kw.artpuzzle.shadermanager.ShaderManager;
import kw.artpuzzle.shadermanager.ShaderType;

public class BgEnterAni1 extends Group {

    private Texture texture = Asset.getAsset().getTexture("noise.png");

    private ShaderProgram shadowProgram = ShaderManager.getManager().getType(ShaderType.MiddleSpread);

    public BgEnterAni1(float worldwidth, float worldhight) {
        Image image = new Image(texture) {
            private float time = 0f;

            @Override
            public void act(float delta) {
                super.act(delta);
                // Time runs at a third of real time; e.g. 3 seconds of frames add about 0.99.
                time += delta * 0.33f;
            }

            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (shadowProgram != null) {
                    // setShader binds the program while the batch is drawing, so the uniform set
                    // next reaches it. Resetting to null afterwards keeps later actors on the
                    // default shader.
                    batch.setShader(shadowProgram);
                    shadowProgram.setUniformf(shadowProgram.getUniformLocation("time"), time);
                    super.draw(batch, parentAlpha);
                    batch.setShader(null);
                } else {
                    // Without the shader the tinted texture is drawn plainly.
                    super.draw(batch, parentAlpha);
                }
            }
        };
        image.setSize(worldwidth, worldhight);
        image.setPosition(0, 0);
        // Tint is RGB 240, 217, 187 scaled to the 0 to 1 range.
        image.setColor(240f / 255f, 217/ 255f, 187 / 255f,1);
        addActor(image);
    }
}
