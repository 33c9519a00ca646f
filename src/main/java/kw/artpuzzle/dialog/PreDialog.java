/*
 * Builds a preview dialog in code around a supplied group: the group is centered at (360, 641) and
 * scaled to about 0.94, a stretched frame is laid over it, and a close button sits near its
 * top-right corner.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.view.dialog.base.BaseDialog;

public class PreDialog extends BaseDialog {
    public PreDialog(Group group) {
        dialogGroup.setY(740.99194f, Align.center);
        dialogGroup.addActor(group);
        group.setPosition(360, 641, Align.center);
        group.setOrigin(Align.center);
        group.setScale(0.941048f);
        // The NinePatch keeps 65 left, 63 right, 63 top and 80 bottom pixels fixed while the
        // middle stretches to 750 by 970. It is added after the group, so it draws on top of it.
        Image image = new Image(new NinePatch(Asset.getAsset().getTexture("cocos/finish/img_frame.png"), 65, 63, 63, 80));
        dialogGroup.addActor(image);
        image.setSize(750, 970);
        image.setPosition(group.getX(Align.center), group.getY(Align.center) - 6, Align.center);
        Image image3 = new Image(Asset.getAsset().getTexture("cocos/finish/previewclose.png"));
        dialogGroup.addActor(image3);
        // An empty 100 by 100 group holds the close icon, giving a tap area larger than the icon.
        // It is centered 40 in from the group's right edge and 48 below its top.
        Group group2 = new Group();
        group2.setSize(100,100);
        Image image2 = new Image(Asset.getAsset().getTexture("cocos/finish/closeIncon.png"));
        dialogGroup.addActor(group2);
        group2.addActor(image2);
        image2.setPosition(group2.getWidth()/2, group2.getHeight()/2, Align.center);
        group2.setPosition(group.getX(Align.right) - 40, group.getY(Align.top) - 48, Align.center);
        group2.setOrigin(Align.center);
        group2.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialogManager.closeDialog(PreDialog.this);
            }
        });
        // The previewclose image sits 6 pixels left of the tap area's center.
        image3.setPosition(group2.getX(Align.center)-6, group2.getY(Align.center),Align.center);
    }
}
