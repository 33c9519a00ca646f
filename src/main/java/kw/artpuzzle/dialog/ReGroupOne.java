/*
 * Shows a notice whose "ok" button closes it through the dialog manager; the Runnable passed in
 * runs from close(), so it fires on whatever path closes the dialog, not only the button.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

@ScreenResource("cocos/Regroup1.json")
public class ReGroupOne extends BaseDialog {

    private Runnable runnable;

    public ReGroupOne(Runnable runnable) {
        this.runnable = runnable;
        novalue = true;
    }

    @Override
    public void show() {
        super.show();
        findActor("ok").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialogManager.closeDialog(ReGroupOne.this);
            }
        });
    }

    @Override
    public void close() {
        super.close();
        // Runs after super.close(), so the base closing work starts before the caller's callback.
        runnable.run();
    }
}
