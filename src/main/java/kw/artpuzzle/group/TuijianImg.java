/*
 * Shows a recommendation tile: a border, a grey square backing and a looping loading spine are set
 * up on construction. A texture is supplied later through setImg. The texture is drawn on top of
 * the backing through the shader registered as ShaderType.Hui.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.asset.Asset;

import kw.artpuzzle.shadermanager.ShaderManager;
import kw.artpuzzle.shadermanager.ShaderType;

public class TuijianImg extends Group {

    private SpineActor loadingSpine;

    public TuijianImg() {
        Image border = new Image(Asset.getAsset().getTexture("common/tborder.png"));
        addActor(border);
        NinePatch ninePatch = new NinePatch(Asset.getAsset().getTexture("common/white_bg.png"), 1, 1, 1, 1);
        Image bg = new Image(ninePatch);
        addActor(bg);
        setSize(border.getWidth(), border.getHeight());
        // The backing is 375 pixels and raised 4 pixels, matching the image square in setImg so
        // the picture covers it.
        bg.setColor(0.827451f, 0.83137256f, 0.78039217f,1f);
        bg.setSize(375,375);
        bg.setPosition(getWidth() / 2, getHeight() / 2 + 4, Align.center);
        loadingSpine = new SpineActor("spine/jiazai");
        loadingSpine.setAnimation("1",true);
        addActor(loadingSpine);
        loadingSpine.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        loadingSpine.setScale(1.23f);
    }

    public void setImg(Texture texture){
        // The batch is flushed before switching shaders so that earlier queued sprites keep the
        // old shader. It is flushed again after drawing so this image is rendered with Hui before
        // the default shader is restored with null.
        Image img = new Image(texture) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.flush();
                batch.setShader(ShaderManager.getManager().getType(ShaderType.Hui));
                super.draw(batch, parentAlpha);
                batch.flush();
                batch.setShader(null);
            }
        };
        // Added after the spine, so the image draws over the loading animation. Each call adds
        // another image rather than replacing the previous one.
        addActor(img);
        img.setSize(374, 374);
        img.setPosition(getWidth() / 2, getHeight() / 2 + 4, Align.center);
    }
}
