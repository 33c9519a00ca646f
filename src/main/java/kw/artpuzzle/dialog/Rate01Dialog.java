/*
 * Asks whether the player likes the game, with a rate spine over the "icon1_3" icon. "love" closes
 * this dialog and either asks gameListener for newRate and runs the callback, or opens
 * Rate03Dialog with the same callback and novalue. "notlove" closes the dialog and runs the
 * callback directly.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.DialogManager;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/rate01.json")
public class Rate01Dialog extends BaseDialog {

    /**
     * Run after the choice, either here or by Rate03Dialog; both listeners call it without a null
     * check, so it must not be null.
     */
    private Runnable runnable;

    public Rate01Dialog(Runnable runnable, boolean novalue) {
        type = DialogManager.Type.closeOldShowCurr;
        this.runnable = runnable;
        this.novalue = novalue;
    }

    @Override
    public void show() {
        super.show();
        SpineActor actor = new SpineActor("spine/4_3_1_rate");
        ((Group) dialogGroup.findActor("Panel")).addActor(actor);
        actor.setAnimation("animation", false);
        Actor icon = findActor("icon1_3");
        // Centered 8 pixels below the icon's top edge.
        actor.setPosition(icon.getX(Align.center), icon.getY(Align.top) - 8, Align.center);

        actor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Clearing the listeners on the first completion makes this run once, so the
                // looping "1" animation is not restarted on each loop.
                actor.getAnimaState().clearListeners();
                actor.setAnimation("1", true);
            }
        });
        findActor("love", Touchable.enabled).addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                Rate01Dialog.this.closeDialog();

                // upAndroidRate runs whenever isAndroidRate is true. The direct newRate path also
                // needs getVersion, the Android API level, to be above 21; every other case opens
                // Rate03Dialog.
                if (ArtPuzzlePreferece.getInstance().isAndroidRate()) {
                    ArtPuzzlePreferece.getInstance().upAndroidRate();
                    if (Gdx.app.getVersion() > 21) {
                        GameStaticInstance.gameListener.newRate();
                        runnable.run();
                    } else {
                        dialogManager.showDialog(new Rate03Dialog(runnable, novalue));
                    }
                } else {
                    dialogManager.showDialog(new Rate03Dialog(runnable, novalue));
                }


            }
        });
        findActor("notlove",Touchable.enabled).addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                Rate01Dialog.this.closeDialog();
                runnable.run();

            }
        });

    }



}
