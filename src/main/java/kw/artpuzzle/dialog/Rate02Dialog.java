/*
 * A confirmation dialog from rate02.json whose "ok" button closes it.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

@ScreenResource("cocos/rate02.json")
public class Rate02Dialog extends BaseDialog {

    public Rate02Dialog() {

        // show runs during construction, and novalue is set to true there, after super.show.
        show();
    }


    @Override
    public void show() {
        super.show();
        novalue=true;
        findActor("ok",Touchable.enabled).addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Rate02Dialog.this.closeDialog();

            }
        });
    }
}
