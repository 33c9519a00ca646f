/*
 * A confirmation dialog for skipping a level again at a cost of 1500 coins. show wires the close
 * button and, based on the balance when show runs, makes the coin button either hand both
 * callbacks to a not-enough-coins dialog or spend the coins, run the skip callback and close.
 * enterAnimation pops the panel in and fades in a coin counter; close shrinks the panel and
 * removes both. Each callback field is nulled after the coin button is clicked so this dialog no
 * longer holds it.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/secondSkip.json")
public class SeconedSkip extends BaseDialog {
    /**
     * Created in enterAnimation; close uses it without a null check, so enterAnimation must run
     * before close.
     */
    private MainLeftTopCoinGroup coinGroup;
    private Runnable skipLevel;
    private Runnable updateBtnStatus;
    public SeconedSkip(Runnable skipLevel,Runnable updateBtnStatus) {
        this.skipLevel = skipLevel;
        this.updateBtnStatus = updateBtnStatus;
    }

    @Override
    public void show() {
        super.show();
        findActor("closeBtn").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SeconedSkip.this.dialogManager.closeDialog(SeconedSkip.this);
            }
        });
        Group coinBtn = findActor("coinBtn");

        // Hiding the grey state keeps the button looking active whatever the balance.
        coinBtn.findActor("button_gray").setVisible(false);
        // The balance is read once, when show runs, not on click; with 1499 coins the button opens
        // SkipNoCoin even if coins arrive while the dialog is open.
        if (ArtPuzzlePreferece.getInstance().getCoin() < 1500) {
            coinBtn.addListener(new OrdinaryButtonListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Blocking input here stops repeat clicks while the close animation plays.
                    SeconedSkip.this.setTouchable(Touchable.disabled);
                    SeconedSkip.this.dialogManager.closeDialog(SeconedSkip.this);
                    // 二次跳关金币不足
                    SeconedSkip.this.dialogManager.showDialog(new SkipNoCoin(skipLevel, updateBtnStatus, true));
                    if (skipLevel != null) {
                        // The callbacks were already passed to SkipNoCoin, so only this dialog's
                        // references are dropped.
                        skipLevel = null;
                    }
                    if (updateBtnStatus!= null) {
                        updateBtnStatus = null;
                    }

                }
            });
        }else {
            coinBtn.addListener(new OrdinaryButtonListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The fee is passed as a negative amount both to the stored balance and to
                    // analytics.
                    ArtPuzzlePreferece.getInstance().saveCoin(-1500);
                    FlurryConvertFireBaseUtils.coinUse(-1500);

                    SeconedSkip.this.setTouchable(Touchable.disabled);
                    if (skipLevel != null) {
                        // The skip runs before closing, so it starts while the panel is still
                        // animating out.
                        skipLevel.run();
                        skipLevel = null;
                    }
                    if (updateBtnStatus != null) {
                        updateBtnStatus = null;
                    }
                    SeconedSkip.this.dialogManager.closeDialog(SeconedSkip.this);

                }
            });
        }
    }

    @Override
    public void close() {
        coinGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        // The panel shrinks to 0.074 over 0.2667 × timeScale while alpha reaches 0 after 0.2333 ×
        // timeScale; removal waits for the longer scale sequence.
        dialogGroup.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0.074f, 0.074f,0.2667f * timeScale,new BseInterpolation(0.25f, 0.0f, 1.0f, 1.0f)), Actions.run(() -> {
            if (coinGroup != null)
                coinGroup.remove();
            remove();
        })), Actions.sequence(Actions.alpha(0.0f, 0.2333f * timeScale))));
    }

    @Override
    public void enterAnimation() {
        dialogGroup.setOrigin(Align.center);
        dialogGroup.setScale(0.074f, 0.074f);
        // Alpha jumps to 0, then rises over 0.1667; scale runs 0.074 to 1.03 over 0.3333, then
        // settles to 1.0 over 0.16667, half a second at timeScale 1.
        dialogGroup.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0.0f, 0.0f), Actions.alpha(1.0f, 0.1667f * timeScale)), Actions.sequence(Actions.scaleTo(0.074f, 0.074f,0.0f), Actions.scaleTo(1.03f, 1.03f,0.3333f * timeScale,new BseInterpolation(0.0f, 0.0f, 0.75f, 1.0f)), Actions.scaleTo(1.0f, 1.0f, 0.16667f * timeScale,new BseInterpolation(0.0f, 0.0f, 1.0f, 0.99f)))));

        addActor(coinGroup = new MainLeftTopCoinGroup());
        // Sent to the back so it draws behind the panel.
        coinGroup.toBack();
        coinGroup.setPosition(34 - offsetX, 1195 + offsetY);
        coinGroup.getColor().a = 0f;
        coinGroup.addAction(Actions.fadeIn(0.2f));
    }
}
