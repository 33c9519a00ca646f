/*
 * Shows a dialog that grants coins for watching a video ad. `show` wires the close button and the
 * video button. When `showNum` is set, each video spends one unit of an ad count stored in
 * preferences, and the count is shown on a label. When the first video callback fires, `out(500)`
 * credits the coins, flies 18 coin images toward the top-left coin group, and closes the dialog.
 * The shared `animationClose` flag, set by the listeners and callbacks, tells `close` whether to
 * shrink the panel at once or to run the delayed fade that refreshes the coin counters and may
 * open `SeconedSkip`.
 */
package kw.artpuzzle.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.group.ShadowImageUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

/*
*   this dialog grants coins for watching a video ad
* */
@ScreenResource("cocos/mainNoCoin.json")
public class MainCoinDialog extends BaseDialog {
    /**
     * Passed to `SeconedSkip` by the delayed close branch; the close button nulls it so that
     * branch opens nothing.
     */
    private Runnable skip;
    private MainLeftTopCoinGroup coinGroup;
    /**
     * Dark backdrop created in `show` and faded out by both `out` and `close`.
     */
    private Image imagSha;
    private Runnable update;

    public MainCoinDialog(Runnable skip) {
        // A `timeScale` of 1 keeps the scaled animation durations at their literal seconds;
        // `showShadow` is off because `show` adds its own backdrop image.
        this.timeScale = 1f;
        this.showShadow = false;
        this.skip = skip;
    }

    /**
     * When true, the video button checks and decrements the stored ad count, and the count label
     * stays visible.
     */
    private boolean showNum;

    public MainCoinDialog(Runnable skip, boolean showNum) {
        this(skip);
        this.showNum = showNum;
    }

    /**
     * Chooses the branch in `close`: true runs the immediate shrink, false runs the delayed fade
     * that refreshes coin counters.
     */
    private boolean animationClose = true;

    @Override
    public void show() {
        super.show();
        // The backdrop starts fully transparent, fades to its target alpha over 0.2s, and is sent
        // to the back so it sits behind the panel.
        imagSha = new ShadowImageUtils(null, this).getScreenShadow();
        addActor(imagSha);
        imagSha.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        imagSha.setColor(0, 0, 0, 0);
        imagSha.addAction(alpha(0.7019608f, 0.2f));
        imagSha.toBack();
        // Clearing `skip` before closing keeps this path from chaining into `SeconedSkip`.
        findActor("closeBtn").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                animationClose = true;
                skip = null;
                dialogManager.closeDialog(MainCoinDialog.this);
            }
        });
        Actor coinAvBtn = findActor("coinAvBtn");
        coinAvBtn.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // In counted mode the remaining ad count is checked before video readiness, so a
                // zero count shows the no-more-ads tip even when a video is loaded.
                if (showNum) {
                    FlurryConvertFireBaseUtils.adsforgold_used_main();
                    if (ArtPuzzlePreferece.getInstance().adTime() > 0) {
                        if (GameStaticInstance.gameListener.isVideoAlready()) {
                            FlurryConvertFireBaseUtils.coin_video_open();
                            // The button is disabled before the video starts so a second tap
                            // cannot launch another video.
                            coinAvBtn.setTouchable(Touchable.disabled);
                            animationClose = false;

                            // The count is spent before the video plays, so it is used up
                            // whichever callback ends it; for example a count of 3 is saved as 2
                            // and `resume` later shows 2.
                            ArtPuzzlePreferece.getInstance().saveAdTime(ArtPuzzlePreferece.getInstance().adTime() - 1);
                            GameStaticInstance.gameListener.showAdsVideo(0, new Runnable() {
                                @Override
                                public void run() {
                                    out(500);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    // `resume` refreshes the count label before the plain close
                                    // animation runs.
                                    resume();
                                    animationClose = true;
                                    dialogManager.closeDialog(MainCoinDialog.this);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    resume();
                                    animationClose = true;
                                    dialogManager.closeDialog(MainCoinDialog.this);
                                }
                            });
                        } else {
                            noAdsTip();
                        }
                    } else {
                        noMoreAdsTip();
                    }

                } else {
                    // In uncounted mode no ad limit is read; only video readiness decides between
                    // playing and the no-ads tip.
                    if (GameStaticInstance.gameListener.isVideoAlready()) {
                        animationClose = false;
                        coinAvBtn.setTouchable(Touchable.disabled);
                        GameStaticInstance.gameListener.showAdsVideo(0, new Runnable() {
                            @Override
                            public void run() {
                                FirebaseUtils.getTool("ads_for_gold");
                                out(500);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                animationClose = true;
                                dialogManager.closeDialog(MainCoinDialog.this);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                animationClose = true;
                                dialogManager.closeDialog(MainCoinDialog.this);
                            }
                        });
                    } else {
                        noAdsTip();
                    }
                }

            }
        });
        // The label text is set in both modes, but in uncounted mode the label and its circle are
        // hidden.
        if (showNum) {
            Label label = dialogGroup.findActor("timesad");
            label.setText(ArtPuzzlePreferece.getInstance().adTime() + "");


        } else {
            dialogGroup.findActor("adnumcir_1").setVisible(false);
            Label label = dialogGroup.findActor("timesad");
            label.setVisible(false);
            label.setText(ArtPuzzlePreferece.getInstance().adTime() + "");
        }
    }

    /**
     * Fades in over 0.1667s while scaling from 0.074 up to 1.03 and settling at 1. The coin group
     * is created here, so `close` and `out` depend on this having run.
     */
    @Override
    public void enterAnimation() {
        dialogGroup.setOrigin(Align.center);
        dialogGroup.setScale(0.0740f, 0.0740f);
        dialogGroup.addAction(
                Actions.parallel(
                        sequence(alpha(0, 0), alpha(1, 0.1667f * timeScale))
                        ,
                        sequence(scaleTo(0.0740f, 0.0740f, 0), scaleTo(1.03f, 1.03f, 0.3333f * timeScale, new BseInterpolation(0, 0, 0.75f, 1f)), scaleTo(1, 1, 0.16667f * timeScale, new BseInterpolation(0, 0, 1, 0.99f)))
                )
        );
        addActor(coinGroup = new MainLeftTopCoinGroup());
        coinGroup.toBack();
        // Positioned with the inherited `offsetX`/`offsetY`, the same adjustment `out` applies to
        // the coins' target point.
        coinGroup.setPosition(34 - offsetX, 1195 + offsetY);
        Color color = coinGroup.getColor();
        color.a = 0f;
        coinGroup.addAction(fadeIn(0.2f));


    }

    /**
     * Set while the no-ads tip is animating, so repeated taps do not restart it.
     */
    private boolean alreadyShowAds;
    private Image noAds;

    /**
     * Creates the tip image once and reuses it; it is made untouchable so it cannot block the
     * buttons underneath. One run rises from y 610 to 760 in 0.5s, holds 0.5s and rises to 910;
     * the alpha fades in over 0.3s, holds 0.85s and fades out over 0.3s, for 1.45s in all. The
     * image is then parked at (-1000, -1000) and the flag is cleared.
     */
    public void noAdsTip() {
        if (noAds == null) {
            noAds = new Image(Asset.getAsset().getTexture("common/noAds.png"));
            dialogGroup.addActor(noAds);
            noAds.setTouchable(Touchable.disabled);
        }
        if (alreadyShowAds)
            return;
        noAds.toFront();
        alreadyShowAds = true;
        noAds.clearActions();
        // Position and alpha are reset on every run because the previous run left the image
        // off-screen and transparent.
        noAds.setPosition(360, 610, Align.center);
        Color color = noAds.getColor();
        color.a = 0;
        noAds.addAction(parallel(
                sequence(
                        moveToAligned(360, 760, Align.center, 0.5f, new BseInterpolation(0, 0, 0.75f, 1f)),
                        delay(0.5f),
                        moveToAligned(360, 910, Align.center, 0.5f, new BseInterpolation(0.25f, 0, 1f, 1f))

                ),
                sequence(
                        fadeIn(0.3f),
                        delay(0.85f),
                        fadeOut(0.3f)
                        , moveToAligned(-1000, -1000, Align.topRight, 0), run(() -> {
                            alreadyShowAds = false;
                        })

                )


        ));
    }

    private Image noMoreAds;
    private boolean alreadyShowNoMoreAds;

    /**
     * Same pattern as `noAdsTip`, with a 0.45s hold between the two moves and its own guard flag.
     */
    public void noMoreAdsTip() {
        if (noMoreAds == null) {
            noMoreAds = new Image(Asset.getAsset().getTexture("cocos/finish/nomoreads.png"));
            dialogGroup.addActor(noMoreAds);
        }
        if (alreadyShowNoMoreAds)
            return;
        noMoreAds.toFront();
        alreadyShowNoMoreAds = true;
        noMoreAds.clearActions();
        noMoreAds.setPosition(360, 610, Align.center);
        Color color = noMoreAds.getColor();
        color.a = 0;
        noMoreAds.addAction(parallel(
                sequence(
                        moveToAligned(360, 760, Align.center, 0.5f, new BseInterpolation(0, 0, 0.75f, 1f)),
                        delay(0.45f),
                        moveToAligned(360, 910, Align.center, 0.5f, new BseInterpolation(0.25f, 0, 1f, 1f))
                ),
                sequence(
                        fadeIn(0.3f),
                        delay(0.85f),
                        fadeOut(0.3f),
                        moveToAligned(-1000, -1000, Align.topRight, 0), run(() -> {
                            alreadyShowNoMoreAds = false;
                        })
                )
        ));
    }

    /**
     * Input is disabled for the whole screen here and re-enabled only in `close`. The coin credit
     * and its log are applied 0.5s later, while the panel fades out over 0.1333s.
     */
    public void out(int xCoin) {
        if (noAds != null)
            noAds.remove();
        GameStaticInstance.baseScreen.touchDisable();
        dialogGroup.addAction(delay(0.5f, run(() -> {
            // `saveCoin` takes a signed delta (the collect dialog passes a negative price), so
            // `out(500)` adds 500.
            ArtPuzzlePreferece.getInstance().saveCoin(+xCoin);
            FlurryConvertFireBaseUtils.coinCollectNum(xCoin);
        })));
        dialogGroup.addAction(parallel(
                sequence(alpha(0f, 0.1333f * timeScale), run(() -> {

                }))

        ));
        // After its fade the backdrop is removed from the stage, not just hidden.
        imagSha.addAction(sequence(delay(0.2f), fadeOut(0.3f), Actions.removeActor()));

        Actor coin6 = dialogGroup.findActor("coin_6");
        // Every coin starts 40 units left of and below the center of `coin_6`.
        float x = coin6.getX(Align.center) - 40;
        float y = coin6.getY(Align.center) - 40;
        // One scatter offset per coin; the loop bound of 18 must match the length of this array.
        Vector2[] pos = {new Vector2(-31, 0.5f), new Vector2(-60, -14), new Vector2(30.7f, 43.02f), new Vector2(25.22f, -7.38f), new Vector2(54.05f, 14.44f), new Vector2(52.64f, -5.36f), new Vector2(37.5f, 16.48f), new Vector2(9.25f, -21.83f), new Vector2(-25.03f, 23.57f), new Vector2(56.12f, -7.14f), new Vector2(17.07f, -4.96f), new Vector2(78.57f, -15.7f), new Vector2(-24.42f, -26.73f), new Vector2(42.22f, -11.09f), new Vector2(-10.15f, 4.06f), new Vector2(6.09f, -32.87f), new Vector2(36.5f, -23.39f), new Vector2(-48.88f, 40f)};
        for (int i = 0; i < 18; i++) {
            Image coin = new Image(Asset.getAsset().getTexture("banner/flycoin.png"));
            addActor(coin);
            coin.setPosition(x, y, Align.center);
            coin.setVisible(false);
            coin.setOrigin(Align.center);
            coin.getColor().a = 0;
            VisibleAction visible = Actions.visible(true);
            // Start times are staggered by 0.01667s per coin, so the last coin (i = 17) starts
            // about 0.283s after the first.
            float delay = 0.01667f * i;
            // Each coin jumps to x - 7.26, waits its delay, bursts out to its `pos[i]` offset over
            // 0.3667s, then flies to (24 - offsetX, 1192 + offsetY) over 0.26667s. It triggers
            // `playFkAnimation` on arrival and is removed when the sequence ends.
            coin.addAction(sequence(parallel(visible, sequence(delay(delay), fadeIn(0.2f), delay(0.35f), fadeOut(0.2f)),
                    sequence(scaleTo(1, 1, 0), scaleTo(1, 1, 0.1667f + delay), scaleTo(0.99f, 0.99f, 0.26667f)),
                    sequence(moveTo(x - 7.26f, y), delay(delay), moveTo(pos[i].x + x, pos[i].y + y, 0.3667f, Interpolation.pow3Out), moveTo(24 - offsetX, 1192 + offsetY, 0.26667f, new BseInterpolation(0.684f, 0, 1, 1)), run(() -> {
                        coinGroup.playFkAnimation();
                    })
            )), Actions.removeActor()));
        }
        // `animationClose` is false on every path that reaches `out`, so this close takes the
        // delayed branch.
        addAction(delay(1.5f, run(() -> {
            dialogManager.closeDialog(this);
        })));
    }

    @Override
    public void close() {

        // Plain branch: shrinks to 0.074 over 0.2667s and then removes the dialog, while the alpha
        // fades out over 0.2333s.
        if (animationClose) {
            GameStaticInstance.baseScreen.touchEnable();
            coinGroup.addAction(fadeOut(0.3f));
            dialogGroup.addAction(
                    parallel(
                            sequence(scaleTo(0.074f, 0.074f, 0.2667f * timeScale, new BseInterpolation(0.25f, 0, 1f, 1f)), run(() -> remove()))
                            ,
                            sequence(alpha(0, 0.2333f * timeScale)))
            );
            imagSha.addAction(fadeOut(0.2667f * timeScale));
        } else {
            setOrigin(Align.center);
            playCloseAudio();
            // Delayed branch: waits 0.3s and fades over 0.2s, then refreshes every registered
            // `MainLeftTopCoinGroup` and opens `SeconedSkip` with `skip` and `update` if `skip` is
            // set. It runs `update` once, re-enables touch, and removes both the coin group and
            // the dialog.
            coinGroup.addAction(sequence(delay(0.3f, fadeOut(0.2f)), run(() -> {
                if (MainLeftTopCoinGroup.arrayList != null)
                    for (MainLeftTopCoinGroup group : MainLeftTopCoinGroup.arrayList)
                        group.setCoinNum1();
                if (skip != null) {
                    dialogManager.showDialog(new SeconedSkip(skip, update));
                }
                if (skip != null) {
                    skip = null;
                }
                if (update != null) {
                    update.run();
                    update = null;
                }
                GameStaticInstance.baseScreen.touchEnable();
                coinGroup.remove();
                remove();
            })));
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Only counted mode shows the count, and `dialogGroup` may not exist yet, so both cases
        // return early.
        if (!showNum)
            return;
        if (dialogGroup == null)
            return;
        Label timesad = dialogGroup.findActor("timesad");
        if (timesad != null)
            timesad.setText(ArtPuzzlePreferece.getInstance().adTime() + "");
    }
}
