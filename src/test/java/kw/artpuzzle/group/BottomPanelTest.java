package kw.artpuzzle.group;

import com.kw.gdx.screen.BaseScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kw.artpuzzle.HeadlessTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Opens a bottom panel built with 7 on a bare screen, taps one button, and returns what the
 * panel's listener received once the panel has closed.
 */
public class BottomPanelTest extends HeadlessTest {

    /** Taps the button on a new panel; what the listener got, once the panel has closed. */
    private List<Object> answer(String button) {
        BaseScreen screen = new BaseScreen(null);
        List<Object> answers = new ArrayList<>();
        BottomPanel panel = new BottomPanel(7, answers::add);
        screen.showDialog(panel);
        MainViews.tap(panel.findActor(button));
        // Three 0.5 s steps let the panel finish closing before the listener's record is read.
        for (int i = 0; i < 3; i++) {
            screen.getStage().act(0.5f);
        }
        assertNull(panel.getStage());
        return answers;
    }

    @Test
    public void aChoiceIsAnsweredAndCloseAnswersNothing() {
        // deleteBtn yields the single value 1; closeBtn yields nothing.
        assertEquals("[1]", answer("deleteBtn").toString());
        assertEquals("[]", answer("closeBtn").toString());
    }
}
