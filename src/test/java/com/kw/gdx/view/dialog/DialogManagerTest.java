package com.kw.gdx.view.dialog;

import com.badlogic.gdx.Input;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.view.dialog.base.BaseDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kw.artpuzzle.HeadlessTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DialogManagerTest extends HeadlessTest {
    private final List<String> calls = new ArrayList<>();

    private class Dialog extends BaseDialog {
        private final String name;

        Dialog(String name) {
            this.name = name;
        }

        @Override
        public void show() {
            super.show();
            calls.add(name + ".show " + (dialogManager != null) + " " + (getStage() != null));
        }

        @Override
        public void enterAnimation() {
            calls.add(name + ".enter");
        }

        @Override
        public void close() {
            calls.add(name + ".close");
            remove();
        }
    }

    @Test
    public void showThenEnterCloseOnceAndBackClosesTheTop() {
        BaseScreen screen = new BaseScreen(null);
        Dialog a = new Dialog("a");
        Dialog b = new Dialog("b");
        screen.showDialog(a);
        screen.showDialog(b);
        // The manager is set and the dialog is on the stage before show(); enterAnimation follows.
        assertEquals("[a.show true true, a.enter, b.show true true, b.enter]", calls.toString());

        calls.clear();
        screen.getDialogManager().closeDialog(b);
        screen.getDialogManager().closeDialog(b);
        assertEquals("[b.close]", calls.toString());

        // Back closes the top dialog unless it is novalue.
        calls.clear();
        a.novalue = true;
        screen.getStage().keyDown(Input.Keys.BACK);
        assertEquals("[]", calls.toString());
        a.novalue = false;
        screen.getStage().keyDown(Input.Keys.BACK);
        assertEquals("[a.close]", calls.toString());
        assertNull(a.getStage());

        // closeOldShowCurr closes the dialog on top first.
        calls.clear();
        Dialog c = new Dialog("c");
        Dialog d = new Dialog("d");
        d.type = DialogManager.Type.closeOldShowCurr;
        screen.showDialog(c);
        screen.showDialog(d);
        assertEquals("[c.show true true, c.enter, c.close, d.show true true, d.enter]", calls.toString());
    }
}
