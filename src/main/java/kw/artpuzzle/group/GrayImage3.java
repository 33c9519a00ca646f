/*
 * Stacks a mask texture over a GrayImage2 of the given region, stretching the mask to the image's
 * size and sizing the group to match, so both cover the same area.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.kw.gdx.asset.Asset;

public class GrayImage3 extends Group {

    public GrayImage3(TextureRegion region) {
        GrayImage2 image = new GrayImage2(region);
        addActor(image);
        Image mask=new Image(Asset.getAsset().getTexture("common/mask.png"));
        addActor(mask);
        mask.setSize(image.getWidth(), image.getHeight());
        setSize(image.getWidth(), image.getHeight());
    }
}
