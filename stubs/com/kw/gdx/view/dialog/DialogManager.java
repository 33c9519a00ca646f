// Replacement of the maker's framework class com.kw.gdx.view.dialog.DialogManager (the open dialogs of one screen).
package com.kw.gdx.view.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.view.dialog.base.BaseDialog;

public class DialogManager {
    public enum Type {
        /** Shown on top of the dialogs already open. */
        showOnTop,
        /** Closes the dialog on top, then shows this one. */
        closeOldShowCurr
    }

    private final Stage stage;
    private final Array<BaseDialog> dialogs = new Array<>();

    public DialogManager(Stage stage) {
        this.stage = stage;
    }

    public void showDialog(BaseDialog dialog) {
        if (dialog.type == Type.closeOldShowCurr && dialogs.size > 0) {
            closeDialog(dialogs.peek());
        }
        dialog.dialogManager = this;
        dialogs.add(dialog);
        stage.addActor(dialog);
        dialog.show();
        dialog.enterAnimation();
    }

    /** close() animates and removes the dialog; a dialog that is not open is left alone. */
    public void closeDialog(BaseDialog dialog) {
        if (dialogs.removeValue(dialog, true)) {
            dialog.close();
        }
    }

    /** The back key: closes the top dialog unless it is novalue, and returns it (null if none is open). */
    public BaseDialog back() {
        if (dialogs.size == 0) return null;
        BaseDialog top = dialogs.peek();
        if (!top.novalue) {
            closeDialog(top);
        }
        return top;
    }

    public void pause() {
        for (BaseDialog dialog : dialogs) {
            dialog.pause();
        }
    }

    public void resume() {
        for (BaseDialog dialog : dialogs) {
            dialog.resume();
        }
    }
}
