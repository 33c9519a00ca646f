/*
 * A dialog whose only behaviour is an OK button that closes it through dialogManager. Its layout
 * comes from the json named in ScreenResource.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

@ScreenResource("cocos/unabledownload.json")
public class UnloadLevelDialog extends BaseDialog {

    @Override
    public void show() {
        super.show();
        findActor("okbtn",Touchable.enabled).addListener(new OrdinaryButtonListener(0.9f){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialogManager.closeDialog(UnloadLevelDialog.this);
            }
        });
    }
}
