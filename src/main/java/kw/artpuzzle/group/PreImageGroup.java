/*
 * Shows a preview image whose texture may not be available yet. The group is 240×240 and the image
 * is drawn at 270×270 around the same centre, so it extends 15 px past each edge. act keeps
 * retrying the lookup until it succeeds.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;

public class PreImageGroup extends Group {
    private String localTexture;
    /**
     * Becomes true once the texture has been found and the image added. After that, act stops
     * retrying and isValue returns true.
     */
    private boolean value;
    private float time = 0;

    public PreImageGroup(String localTexture) {
        this.localTexture = localTexture;
        setSize(240, 240);
        setImage();
    }

    private void setImage() {
        Texture r = Asset.getAsset().getTexture(localTexture);
        // A null texture leaves value false, and act tries again later.
        if (r != null) {
            value = true;
            Image image = new Image(r);
            addActor(image);
            image.setSize(270, 270);
            image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        }
    }

    public boolean isValue() {
        return value;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // retry loading the texture every 3 seconds until it is available
        if (!value) {
            time += delta;
            if (time > 3) {
                time = 0;
                setImage();
            }
        }
    }
}
