/*
 * Image that looks up the CirBorderNew shader and the img_loading.png texture at construction and
 * keeps them in fields; drawing is inherited unchanged from Image.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.kw.gdx.asset.Asset;

import kw.artpuzzle.shadermanager.ShaderManager;
import kw.artpuzzle.shadermanager.ShaderType;

public class ImageCirBorder1 extends Image {
    private int type=2;
    private ShaderProgram program;
    private Texture model;
    private Texture modelPic;
    public ImageCirBorder1(Texture texture) {
        super(texture);
        setName("left_daily_pic");
        if (program==null){
            program= ShaderManager.getManager().getType(ShaderType.CirBorderNew);
        }
        modelPic=Asset.getAsset().getTexture("img_loading.png");
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }

    public void setHui(boolean black) {
        // The mapping is the reverse of ImageCirBorder: true gives 2 and false gives 1, with 2 as
        // the default.
        type = black ? 2 : 1;
    }
}
