/*
 * Offers a coin reward with two buttons: "claim" pays 200 directly, while "threeclaim_0" plays a
 * video when the game listener reports one ready and pays 600 or 200 depending on which of three
 * callbacks runs. show adds 200 with the false flag, and each payout path first takes those 200
 * back with the false flag. out() then hands the final amount to the one-argument save, scatters
 * 18 coin images toward the top-left counter group and closes the dialog 1.5 seconds later.
 * enterAnimation must run before out() or close(), because it creates the counter group both of
 * them use.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.group.ShadowImageUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/rewardDialog.json")
public class RewardCoinDialog extends BaseDialog {

    private Runnable runnable;
    private MainLeftTopCoinGroup coinGroup;
    private Image imagSha;
    private boolean alreadyShowAds;
    private Image noAds;
    /**
     * Set by out() so that close() knows the Runnable was already scheduled and does not run it
     * again.
     */
    boolean outAlready = false;

    public RewardCoinDialog(Runnable runnable) {
        this.runnable = runnable;
        // timeScale is fixed at 1, so the enter animation takes 0.5 s and the fade in out() takes
        // 0.1333 s.
        timeScale = 1;
        showShadow = false;
        novalue = true;
    }

    @Override
    public void show() {
        super.show();
        // The shadow is the dialog's own child, sent behind everything, and fades to alpha 179/255
        // (about 0.7) over 0.2 s; out() later fades it and removes it.
        addActor(imagSha = new ShadowImageUtils(null, this).getScreenShadow());
        imagSha.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        imagSha.setColor(0, 0, 0, 0);
        imagSha.addAction(Actions.alpha(179f / 255f, 0.2f));
        imagSha.toBack();
        dialogGroup.findActor("coinnum500").setVisible(false);
        dialogGroup.findActor("coinnum150").setVisible(false);
        ArtPuzzlePreferece.getInstance().saveCoin(200, false);
        findActor("threeclaim_0").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameStaticInstance.gameListener.isVideoAlready()) {
                    // Touch is disabled before the video is requested so a second tap cannot start
                    // another one; when no video is ready the dialog stays touchable and only the
                    // tip is shown.
                    setTouchable(Touchable.disabled);
                    // Only the first callback pays 600; the second and third both pay 200, and
                    // each of them first reverses the 200 added in show.
                    GameStaticInstance.gameListener.showAdsVideo(0, new Runnable() {
                        @Override
                        public void run() {
                            ArtPuzzlePreferece.getInstance().saveCoin(-200, false);
                            out(600);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            ArtPuzzlePreferece.getInstance().saveCoin(-200, false);
                            out(200);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            ArtPuzzlePreferece.getInstance().saveCoin(-200, false);
                            out(200);
                        }
                    });
                } else {
                    noAdsTip();
                }
            }
        });
        findActor("claim").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Disabled first so that repeated taps cannot trigger the payout twice.
                setTouchable(Touchable.disabled);
                ArtPuzzlePreferece.getInstance().saveCoin(-200, false);
                out(200);
            }
        });
    }

    public void out(int coinNum) {
        outAlready = true;
        if (noAds != null) {
            noAds.remove();
        }
        coinGroup.setDelay(0.6f);
        // The caller's Runnable runs 0.4 s in, while the coins are still in flight.
        dialogGroup.addAction(Actions.delay(0.4f, Actions.run(() -> {
            if (runnable != null) {
                runnable.run();
            }
        })));
        // The final save and the coinCollectNum report run once the panel has faded,
        // timeScale·0.1333 s (0.1333 s here) after out() starts.
        dialogGroup.addAction(Actions.parallel(
                Actions.sequence(Actions.alpha(0, timeScale * 0.1333f), Actions.run(() -> {
                    ArtPuzzlePreferece.getInstance().saveCoin(coinNum);
                    FlurryConvertFireBaseUtils.coinCollectNum(coinNum);
                }))
        ));
        imagSha.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f), Actions.removeActor()));
        Actor coin = findActor("coin");
        // The burst starts 40 units left of and below the "coin" actor's centre; unlike
        // ReawardCoinDialog, the scatter targets get no further shift.
        float cx = coin.getX(Align.center) - 40;
        float cy = coin.getY(Align.center) - 40;
        Vector2[] offsets = {
                new Vector2(-31, 0.50f), new Vector2(-60, -14), new Vector2(30.7f, 43.02f)
                , new Vector2(25.22f, -7.38f), new Vector2(54.05f, 14.44f), new Vector2(52.64f, -5.36f)
                , new Vector2(37.5f, 16.48f), new Vector2(9.25f, -21.83f), new Vector2(-25.03f, 23.57f)
                , new Vector2(56.12f, -7.14f), new Vector2(17.07f, -4.96f), new Vector2(78.57f, -15.7f)
                , new Vector2(-24.42f, -26.73f), new Vector2(42.22f, -11.09f), new Vector2(-10.15f, 4.06f)
                , new Vector2(6.09f, -32.87f), new Vector2(36.5f, -23.39f), new Vector2(-48.88f, 40f)
        };
        // All 18 offsets are used, and each coin is delayed by its index times 0.01667 s, so the
        // last coin leaves about 0.28 s after the first.
        for (int i = 0; i < offsets.length; i++) {
            Image flycoin = new Image(Asset.getAsset().getTexture("banner/flycoin.png"));
            addActor(flycoin);
            flycoin.setPosition(cx, cy, Align.center);
            flycoin.setVisible(false);
            flycoin.setOrigin(Align.center);
            flycoin.getColor().a = 0;
            VisibleAction visible = Actions.visible(true);
            float delayT = i * 0.01667f;
            flycoin.addAction(Actions.sequence(Actions.parallel(
                    visible
                    , Actions.sequence(Actions.delay(delayT), Actions.fadeIn(0.2f), Actions.delay(0.35f), Actions.fadeOut(0.2f))
                    , Actions.sequence(Actions.scaleTo(1, 1, 0), Actions.scaleTo(1, 1, 0.1667f + delayT), Actions.scaleTo(0.99f, 0.99f, 0.26667f))
                    , Actions.sequence(Actions.moveTo(cx - 7.26f, cy, 0),
                            Actions.delay(delayT),
                            Actions.moveTo(offsets[i].x + cx, offsets[i].y + cy, 0.3667f, Interpolation.pow3Out),
                            Actions.moveTo(24f - offsetX, offsetY+1192f, 0.26667f, new BseInterpolation(0.684f, 0, 1f, 1f))
                            , Actions.run(() -> coinGroup.playFkAnimation())
                    )
            ), Actions.removeActor())
            );
        }
        // Closing at 1.5 s leaves time for the slowest coin, which ends its fade at about 0.28 +
        // 0.75 ≈ 1.03 s.
        addAction(Actions.delay(1.5f, Actions.run(() -> {
            dialogManager.closeDialog(RewardCoinDialog.this);
        })));
    }

    @Override
    public void enterAnimation() {
        dialogGroup.setOrigin(Align.center);
        dialogGroup.setScale(0.074f, 0.074f);
        dialogGroup.addAction(Actions.parallel(
                Actions.sequence(Actions.alpha(0, 0), Actions.alpha(1, timeScale * 0.1667f))
                , Actions.sequence(
                        Actions.scaleTo(0.074f, 0.074f, 0)
                        , Actions.scaleTo(1.03f, 1.03f, timeScale * 0.3333f, new BseInterpolation(0, 0, 0.75f, 1f))
                        , Actions.scaleTo(1f, 1f, timeScale * 0.16667f, new BseInterpolation(0, 0, 1f, 0.99f)))));
        addActor(coinGroup = new MainLeftTopCoinGroup());
        coinGroup.toBack();
        coinGroup.setPosition(34 - offsetX, offsetY + 1195);
        coinGroup.getColor().a = 0;
        coinGroup.addAction(Actions.fadeIn(0.2f));
    }

    @Override
    public void close() {
        setOrigin(Align.center);
        playCloseAudio();
        // Runs the Runnable only when no payout happened, because out() has already scheduled it
        // otherwise.
        if (runnable != null && !outAlready) {
            runnable.run();
        }
        // After a 0.3 s delay and a 0.2 s fade, every MainLeftTopCoinGroup in the shared static
        // list is refreshed with setCoinNum1; then the counter group and the dialog are removed
        // and the Runnable is dropped.
        coinGroup.addAction(Actions.sequence(Actions.delay(0.3f, Actions.fadeOut(0.2f)), Actions.run(() -> {
            if (MainLeftTopCoinGroup.arrayList != null) {
                for (MainLeftTopCoinGroup group : MainLeftTopCoinGroup.arrayList) {
                    group.setCoinNum1();
                }
            }
            coinGroup.remove();
            runnable = null;
            remove();
        })));
    }

    public void noAdsTip() {
        // The tip image is created on first use and then reused.
        if (noAds == null) {
            noAds = new Image(Asset.getAsset().getTexture("common/noAds.png"));
            dialogGroup.addActor(noAds);
        }
        // Taps are ignored while a tip animation is running, because the flag is cleared only at
        // the end of that animation.
        if (alreadyShowAds) {
            return;
        }
        noAds.toFront();
        alreadyShowAds = true;
        noAds.clearActions();
        // The tip rises from (360, 610) to 760 over 0.5 s, holds for 0.5 s, then rises to 910;
        // meanwhile it fades in over 0.3 s, holds for 0.85 s and fades out over 0.3 s.
        noAds.setPosition(360, 610, Align.center);
        noAds.getColor().a = 0;
        noAds.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.moveToAligned(360, 760, Align.center, 0.5f, new BseInterpolation(0f, 0, 0.75f, 1))
                        , Actions.delay(0.5f), Actions.moveToAligned(360, 910, Align.center, 0.5f, new BseInterpolation(0.25f, 0, 1, 1)))
                , Actions.sequence(
                        Actions.fadeIn(0.3f)
                        , Actions.delay(0.85f)
                        , Actions.fadeOut(0.3f)
                        , Actions.moveToAligned(-1000, -1000, Align.topRight, 0f)
                        , Actions.run(() -> {
                            // Cleared last, after the image is parked off screen at (-1000,
                            // -1000), so the next tap replays the tip from the start.
                            alreadyShowAds = false;
                        }))
        ));
    }

}
