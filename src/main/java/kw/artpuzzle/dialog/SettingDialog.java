/*
 * Settings dialog built from a cocos layout. show() finds the sound and haptic buttons and draws
 * each one from its stored preference. Each click flips the stored value, saves it, logs an
 * analytics event for the new state and redraws the button. The close button hands the dialog back
 * to the dialog manager.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

/**
 * The gear of the gallery: sound and haptic switches; saving them in the preferences applies them
 * at once (AudioProcess plays nothing while Constant.isSound is false; vibrate reads
 * Constant.isHaptic).
 */
@ScreenResource("cocos/setting.json")
public class SettingDialog extends BaseDialog {

    @Override
    public void show() {
        super.show();
        // The preference is read again on every click instead of being copied into a local, so the
        // toggle follows the stored value even if it changes elsewhere while the dialog is open.
        final ArtPuzzlePreferece preferece = ArtPuzzlePreferece.getInstance();
        final Group soundBtn = findActor("soundBtn");
        showSwitch(soundBtn, preferece.isSound());
        soundBtn.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The new value is the stored one flipped: stored true gives false, which is
                // saved, logged as off and then shown as OFF.
                boolean sound = !preferece.isSound();
                preferece.saveSound(sound);
                if (sound) {
                    FlurryConvertFireBaseUtils.uiSoundOn();
                } else {
                    FlurryConvertFireBaseUtils.uiSoundOff();
                }
                showSwitch(soundBtn, sound);
            }
        });
        final Group hapticBtn = findActor("hapticBtn");
        showSwitch(hapticBtn, preferece.isHaptic());
        hapticBtn.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The haptic switch follows the same flip, save, log and redraw order as sound.
                boolean haptic = !preferece.isHaptic();
                preferece.saveHaptic(haptic);
                if (haptic) {
                    FlurryConvertFireBaseUtils.uiHapicOn();
                } else {
                    FlurryConvertFireBaseUtils.uiHapicOff();
                }
                showSwitch(hapticBtn, haptic);
            }
        });
        findActor("closeBtn").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialogManager.closeDialog(SettingDialog.this);
            }
        });
    }

    /**
     * The button group must contain children named on, off and text; exactly one of the two images
     * is visible, and the label reads ON or OFF to match it.
     */
    private void showSwitch(Group button, boolean on) {
        button.findActor("on").setVisible(on);
        button.findActor("off").setVisible(!on);
        ((Label) button.findActor("text")).setText(on ? "ON" : "OFF");
    }
}
