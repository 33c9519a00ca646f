/*
 * Plays a coin-reward dialog: the amount is shown as "+N" beside a coin spine animation, and after
 * one second a burst of coin images scatters and flies toward a coin counter group at the top
 * left. The amount goes to ArtPuzzlePreferece three times: +N with the false flag in show, −N with
 * the false flag one second later, and +N through the one-argument call 0.7 seconds after that,
 * together with FlurryConvertFireBaseUtils.coinCollectNum. The dialog closes itself 1.5 seconds
 * after the burst starts, and its close shrinks and fades the panel and the counter group.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/ReawrdCoinDialog.json")
public class ReawardCoinDialog extends BaseDialog {
    private MainLeftTopCoinGroup mainLeftTopCoinGroup;
    private int coinNum;
    /**
     * Offsets applied to every scatter target in flyCoin; that method sets them to 50 and 60,
     * which moves each coin's scatter point 50 units left and 60 units down.
     */
    float offCoinX = 0;
    float offCoinY = 0;

    public ReawardCoinDialog(int num) {
        this.coinNum = num;
        mainLeftTopCoinGroup = new MainLeftTopCoinGroup();
        // The counter group is a direct child of the dialog, not of dialogGroup, so the panel's
        // scale and fade in enterAnimation and close do not act on it.
        addActor(mainLeftTopCoinGroup);
    }

    @Override
    public void enterAnimation() {
        dialogGroup.setAphlaZero();
        dialogGroup.setOrigin(Align.center);
        // Pop-in: alpha goes from 0 to 1 over timeScale·0.1667 s, while scale jumps to 0.074,
        // grows to 1.03 over timeScale·0.3333 s and settles at 1 over timeScale·0.16667 s.
        dialogGroup.addAction(Actions.parallel(
                Actions.sequence(Actions.alpha(0, 0), Actions.alpha(1, timeScale * 0.1667f))
                , Actions.sequence(
                        Actions.scaleTo(0.074f, 0.074f, 0)
                        , Actions.scaleTo(1.03f, 1.03f, timeScale * 0.3333f, new BseInterpolation(0, 0, 0.75f, 1f))
                        , Actions.scaleTo(1f, 1f, timeScale * 0.16667f, new BseInterpolation(0, 0, 1f, 0.99f)))));
        // x and y are half the game area's extra width and height beyond a 720 by 1280 layout.
        // With a 720 by 1280 area both are 0 and the group lands at (34, 1195); every 2 extra
        // units of width move it 1 unit left, and every 2 extra units of height move it 1 unit up.
        float y = (Constant.GAMEHIGHT - 1280) / 2;
        float x = (Constant.GAMEWIDTH - 720) / 2;
        mainLeftTopCoinGroup.setPosition(34 - x, y + 1195);
    }

    @Override
    public void show() {
        super.show();
        ((Label) findActor("coinnum")).setText("+" + coinNum);
        Group coin = findActor("coin");
        SpineActor skeletonActor = new SpineActor("spine/coin/skeleton");
        coin.addActor(skeletonActor);
        skeletonActor.setPosition(coin.getWidth() / 2, coin.getHeight() / 2, Align.center);
        // An amount of exactly 50 plays "animation2"; every other amount plays "animation".
        if (coinNum == 50) {
            skeletonActor.setAnimation("animation2", false);
        } else {
            skeletonActor.setAnimation("animation", false);
        }
        Actor coinLabel = findActor("coinnum");
        coinLabel.getColor().a = 0;
        // The label is held at alpha 0 until the fade-in and is faded out again after 0.9 seconds.
        coinLabel.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(0.5f), Actions.fadeOut(0.2f)));
        ArtPuzzlePreferece.getInstance().saveCoin(this.coinNum, false);
        addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Takes back the same amount that show added with the false flag, before the
                // one-argument save adds it again 0.7 seconds later.
                ArtPuzzlePreferece.getInstance().saveCoin(-coinNum, false);
                dialogGroup.addAction(Actions.delay(0.7f, Actions.run(() -> {
                    ArtPuzzlePreferece.getInstance().saveCoin(coinNum);
                    FlurryConvertFireBaseUtils.coinCollectNum(coinNum);
                })));
                flyCoin(coin);
                addAction(Actions.delay(1.5f, Actions.run(() -> {
                    dialogManager.closeDialog(ReawardCoinDialog.this);
                })));
            }
        })));
    }

    private void flyCoin(Actor pannel) {
        Actor coin = findActor("Panel_1");
        coin.addAction(Actions.fadeOut(0.2f));
        float cx = coin.getX(Align.center);
        float cy = coin.getY(Align.center);
        Vector2[] offsets = {
                new Vector2(-31, 0.50f), new Vector2(-60, -14), new Vector2(30.7f, 43.02f)
                , new Vector2(25.22f, -7.38f), new Vector2(54.05f, 14.44f), new Vector2(52.64f, -5.36f)
                , new Vector2(37.5f, 16.48f), new Vector2(9.25f, -21.83f), new Vector2(-25.03f, 23.57f)
                , new Vector2(56.12f, -7.14f), new Vector2(17.07f, -4.96f), new Vector2(78.57f, -15.7f)
                , new Vector2(-24.42f, -26.73f), new Vector2(42.22f, -11.09f), new Vector2(-10.15f, 4.06f)
                , new Vector2(6.09f, -32.87f), new Vector2(36.5f, -23.39f), new Vector2(-48.88f, 40f)
        };
        // Loop stride: 1 sends a coin for each of the 18 offsets, while 2 (for an amount of 50)
        // uses only the even indexes 0, 2, …, 16, so 9 coins fly.
        int j = 1;
        if (coinNum == 50) {
            j = 2;
        }
        offCoinX = 50f;
        offCoinY = 60f;
        for (int i = 0; i < offsets.length; i = i + j) {
            Image flycoin = new Image(Asset.getAsset().getTexture("banner/flycoin.png"));
            addActor(flycoin);
            flycoin.setPosition(cx, cy, Align.center);
            flycoin.setVisible(false);
            flycoin.setOrigin(Align.center);
            flycoin.getColor().a = 0;
            VisibleAction visible = Actions.visible(true);
            // Each coin starts 0.01667 s after the previous index, so index 16 waits about 0.27 s;
            // its flight then takes 0.3667 s to scatter and 0.26667 s to reach the counter.
            float delayT = i * 0.01667f;
            // Each coin runs its fade, scale and movement tracks in parallel and is removed once
            // all three finish; the fade track is the longest at 0.75 s plus the coin's delay.
            flycoin.addAction(Actions.sequence(Actions.parallel(
                    visible
                    , Actions.sequence(Actions.delay(delayT), Actions.fadeIn(0.2f), Actions.delay(0.35f), Actions.fadeOut(0.2f))
                    , Actions.sequence(Actions.scaleTo(1, 1, 0), Actions.scaleTo(1, 1, 0.1667f + delayT), Actions.scaleTo(0.99f, 0.99f, 0.26667f))
                    , Actions.sequence(Actions.moveTo(cx - 7.26f, cy, 0),
                            Actions.delay(delayT),
                            Actions.moveTo(offsets[i].x + cx - offCoinX, offsets[i].y + cy - offCoinY, 0.3667f, Interpolation.pow3Out),
                            Actions.moveTo(24f - offsetX, offsetY+1192f, 0.26667f, new BseInterpolation(0.684f, 0, 1f, 1f))
                            , Actions.run(() -> {
                                // Every arriving coin triggers the counter's animation, so it
                                // plays once per coin.
                                if (mainLeftTopCoinGroup != null) {
                                    mainLeftTopCoinGroup.playFkAnimation();
                                }
                            })
                    )
            ), Actions.removeActor())
            );
        }

    }

    @Override
    public void close() {
        setOrigin(Align.center);
        playCloseAudio();
        // The panel shrinks to 0.074 over timeScale·0.2667 s while fading over timeScale·0.2333 s;
        // the end of the shrink removes the counter group and the dialog itself.
        dialogGroup.addAction(Actions.parallel(
                Actions.sequence(Actions.scaleTo(0.074f, 0.074f, timeScale * 0.2667f, new BseInterpolation(0.25f, 0, 1f, 1f)), Actions.run(() -> {
                    if (mainLeftTopCoinGroup != null) {
                        mainLeftTopCoinGroup.clearActions();
                        mainLeftTopCoinGroup.remove();
                    }
                    remove();
                }))
                , Actions.sequence(
                        Actions.alpha(0, timeScale * 0.2333f)
                )));
        if (mainLeftTopCoinGroup != null) {
            // The counter group fades separately over 0.3 s because dialogGroup's fade does not
            // reach it.
            mainLeftTopCoinGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        }
    }
}
