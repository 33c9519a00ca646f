/*
 * A button made of a background image with a "CONTINUE" label centred on it. The group is sized to
 * the image, so the label sits at the middle of the image.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;

public class ButtonGroup extends Group {

    public ButtonGroup() {
        Image image = new Image(Asset.getAsset().getTexture(""));
        addActor(image);
        setSize(image.getWidth(), image.getHeight());

        Label label = new Label("", new Label.LabelStyle());
        label.setAlignment(Align.center);
        label.setText("CONTINUE");
        addActor(label);
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

}
