package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.kw.gdx.asset.Asset;

import kw.artpuzzle.group.CirGroup;

/**
 * The warm noise layer shown through a circle growing from the centre.
 */
public class CirSpreed extends CirGroup {

    public CirSpreed(float width, float height) {
        super(new TextureRegion(Asset.getAsset().getTexture("noise.png")));
        setSize(width, height);
        setColor(240f / 255f, 217 / 255f, 187 / 255f, 1);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
