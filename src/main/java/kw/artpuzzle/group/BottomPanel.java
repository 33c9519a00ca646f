package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.signlistener.SignListener;

/**
 * Choices for a level that was already played: the listener gets 0 to play it again, 1 to delete
 * its files, 2 to look at the finished picture. Closing answers nothing.
 */
@ScreenResource("cocos/bottomPanel.json")
public class BottomPanel extends BaseDialog {
    private SignListener listener;

    public BottomPanel(int levelId, SignListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        answer("replayBtn", 0);
        answer("deleteBtn", 1);
        answer("lookBtn", 2);
        findActor("closeBtn").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                BottomPanel.this.setTouchable(Touchable.disabled);
                dialogManager.closeDialog(BottomPanel.this);
            }
        });
    }

    private void answer(String button, final int choice) {
        findActor(button).addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The dialog is closed first, so what the answer opens comes on top.
                BottomPanel.this.setTouchable(Touchable.disabled);
                dialogManager.closeDialog(BottomPanel.this);
                listener.sign(choice);
            }
        });
    }
}
