/*
 * Shows a no-internet notice from its layout with a looping spine animation in the panel's
 * "Group"; its button closes the dialog through dialogManager.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

@ScreenResource("cocos/NoInterNet.json")
public class NoInterNetDialog extends BaseDialog {
    @Override
    public void show() {
        super.show();
        SpineActor actor = new SpineActor("spine/4_1_no_internet");
        ((Group) findActor("Group")).addActor(actor);
        // The y value of 501 sets the bottom edge, while x 251 sets the animation's horizontal
        // center.
        actor.setY(501);
        actor.setX(251, Align.center);
        actor.setAnimation("animation", true);
        findActor("nointernet_button").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialogManager.closeDialog(NoInterNetDialog.this);
            }
        });
    }
}
