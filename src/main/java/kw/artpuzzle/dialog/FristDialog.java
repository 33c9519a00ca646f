/*
 * Offers the first skip. Claiming runs an optional callback, records through saveFristSkip that
 * the skip was used, and closes the dialog; the close button only closes it. Both handlers first
 * turn off touch for the whole dialog, so extra clicks while it closes cannot run the callback or
 * the save a second time.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/fristSkip.json")
public class FristDialog extends BaseDialog {
    private Runnable skipRunnable;
    public FristDialog(Runnable skipRunnable) {
        this.skipRunnable = skipRunnable;
    }

    @Override
    public void show() {
        super.show();
        findActor("closeBtn").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FristDialog.this.setTouchable(Touchable.disabled);
                dialogManager.closeDialog(FristDialog.this);
            }
        });
        findActor("claim").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FristDialog.this.setTouchable(Touchable.disabled);
                // The callback may be null; the skip is still recorded either way.
                if(skipRunnable != null) {
                    skipRunnable.run();
                }
                // Recorded after the callback has run and before the close is requested.
                ArtPuzzlePreferece.getInstance().saveFristSkip();
                dialogManager.closeDialog(FristDialog.this);
            }
        });
    }
}
