/*
 * Draws a texture either as a plain image or through the CirBorder shader from ShaderManager, with
 * the choice made by setHui.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import kw.artpuzzle.shadermanager.ShaderManager;
import kw.artpuzzle.shadermanager.ShaderType;

public class ImageCirBorder extends Image {
    private int type=1;
    private ShaderProgram program;
    public ImageCirBorder(Texture texture) {
        super(texture);
        setName("left_daily_pic");
        if (program==null) {
            program= ShaderManager.getManager().getType(ShaderType.CirBorder);
        }
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (type == 2) {
            // Flushing first keeps sprites already batched from being drawn with this shader;
            // resetting to null afterwards restores the batch's default shader for later actors.
            batch.flush();
            batch.setShader(program);
            super.draw(batch, parentAlpha);
            batch.setShader(null);
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * true：不使用着色器绘制，false：使用圆形边框着色器绘制
     *
     * @param black
     */
    public void setHui(boolean black) {
        // true gives type 1, the plain path, which is also the default; false gives type 2, the
        // shader path.
        type = black ? 1 : 2;
    }
}
