/*
 * Shows a rating prompt whose spine animation appears 0.1 seconds after the dialog opens, is
 * placed against the "phone_3" layout actor, plays once and then loops a second animation.
 * Pressing "submit" asks the game listener to rate, runs the caller's Runnable and then closes the
 * dialog, in that order.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.constant.GameStaticInstance;

@ScreenResource("cocos/rate03.json")
public class Rate03Dialog extends BaseDialog {

    private Runnable runnable;

    public Rate03Dialog(Runnable runnable, boolean hasNoValue) {
        this.runnable = runnable;
        this.novalue = hasNoValue;
    }

    @Override
    public void show() {
        super.show();
        Group panelGroup = dialogGroup.findActor("Panel");

        // The spine actor is built inside a delayed action, so the panel shows no animation for
        // the first 0.1 seconds; super.show() has already run, so the layout actors can be found
        // by then.
        addAction(Actions.delay(0.1f, Actions.run(() -> {
            SpineActor spineActor = new SpineActor("spine/4_3_3_rate");
            panelGroup.addActor(spineActor);
            Actor phone = dialogGroup.findActor("phone_3");
            // Anchored by its bottom edge, 2 units left of the phone's horizontal centre and 26
            // units below the phone's top.
            spineActor.setPosition(phone.getX(Align.center) - 2, phone.getY(Align.top) - 26, Align.bottom);
            spineActor.setAnimation("animation", false);
            spineActor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    // A looping track completes on every loop, so without clearing the listeners
                    // first this callback would restart "animation2" each time.
                    spineActor.getAnimaState().clearListeners();
                    spineActor.setAnimation("animation2", true);
                }
            });
        })));
        Actor submit = findActor("submit");
        submit.setOrigin(Align.center);
        findActor("submit", Touchable.enabled).addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameStaticInstance.gameListener.rate();
                runnable.run();
                closeDialog();
            }
        });
    }
}
