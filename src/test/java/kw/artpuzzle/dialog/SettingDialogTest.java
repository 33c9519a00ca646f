package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.screen.BaseScreen;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainViews;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Checks the settings dialog's sound and haptic switches. A tap flips the button text, the global
 * flag and the stored setting, and reports one event to the listener. A newly built dialog reads
 * the stored values back.
 */
public class SettingDialogTest extends HeadlessTest {

    /**
     * Reads the text of the Label named "text" inside the named button group.
     */
    private static String says(SettingDialog dialog, String button) {
        Group group = dialog.findActor(button);
        return ((Label) group.findActor("text")).getText().toString();
    }

    @Test
    public void switchesTakeEffectAreReportedAndPersist() {
        List<String> events = new ArrayList<>();
        // A proxy listener that logs the name of each method called on it, so the test can check
        // which events were sent and in what order.
        FlurryConvertFireBaseUtils.setLiterer((FirebaseUtils.FirebaseListener) Proxy.newProxyInstance(
                FirebaseUtils.FirebaseListener.class.getClassLoader(), new Class[]{FirebaseUtils.FirebaseListener.class},
                (proxy, method, args) -> events.add(method.getName())));
        // Both switches start on, so each tap turns one off.
        ArtPuzzlePreferece.getInstance().saveSound(true);
        ArtPuzzlePreferece.getInstance().saveHaptic(true);
        BaseScreen screen = new BaseScreen(null);

        SettingDialog dialog = new SettingDialog();
        screen.showDialog(dialog);
        assertEquals("ON", says(dialog, "soundBtn"));
        MainViews.tap(dialog.findActor("soundBtn"));
        MainViews.tap(dialog.findActor("hapticBtn"));
        assertEquals("OFF", says(dialog, "soundBtn"));
        assertEquals("OFF", says(dialog, "hapticBtn"));
        assertFalse(Constant.isSound);
        assertFalse(Constant.isHaptic);
        assertEquals("[uiSoundOff, uiHapicOff]", events.toString());
        MainViews.tap(dialog.findActor("closeBtn"));
        // Three 0.5 s steps let the closing animation end and the dialog leave the stage.
        for (int i = 0; i < 3; i++) {
            screen.getStage().act(0.5f);
        }
        assertNull(dialog.getStage());

        // A new dialog reads the stored settings.
        SettingDialog again = new SettingDialog();
        screen.showDialog(again);
        assertEquals("OFF", says(again, "soundBtn"));
        assertEquals("OFF", says(again, "hapticBtn"));
        // Turns both switches back on in storage and in the global flags, because the preferences
        // and Constant outlive this test.
        ArtPuzzlePreferece.getInstance().saveSound(true);
        ArtPuzzlePreferece.getInstance().saveHaptic(true);
        Constant.isSound = Constant.isHaptic = true;
    }
}
