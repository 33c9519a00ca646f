/*
 * Runs a store dialog, built from a cocos layout, with four offers: a free 50-coin claim locked by
 * a 24-hour timer kept in preferences, a 500-coin reward per watched video limited by a stored
 * count, a skip bought for 1500 coins, and a hint granted for watching a video. show() looks up
 * the layout actors and attaches their listeners. The timed offer switches between its button and
 * a countdown, which an Action on a hidden actor drives. Skip and hint rewards play flyProp, which
 * flies an icon into a spine effect, refreshes the game group and closes the dialog. close() picks
 * one of three exit animations from animationClose, and each of them ends by running the stored
 * callbacks and removing the dialog.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;
import com.ui.plist.PlistAtlas;

import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.group.GameGroup;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.group.NoAdsTip;
import kw.artpuzzle.group.NoMoreAds;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.utils.CollectUtils;

@ScreenResource("cocos/store.json")
public class StoreDialog extends BaseDialog {


    /**
     * Stored by the two-argument constructor; it is cleared by the close button and again in
     * close() teardown.
     */
    private Runnable skipLevel;
    private Runnable weekReward;
    /**
     * Epoch milliseconds when the free coin offer unlocks again; read from preferences in show()
     * and pushed 24 hours ahead after each claim.
     */
    private long nextTime;
    private NoAdsTip noAdsTip;
    private NoMoreAds noMoreAdsTip;
    private Label timeLabel;
    private Actor timepanel;
    /**
     * The item_1 claim button. The countdown action re-enables this field when time runs out, even
     * though show() later declares a local with the same name for item_4.
     */
    private Actor free_31;
    /**
     * Latest clock reading, taken from CollectUtils.l unless that is under 100, in which case the
     * system clock is used.
     */
    private long currentTime;
    private SpineActor rewardSpine;
    private Runnable updateBtnStatus;
    /**
     * Chooses the close animation: 0 shrinks and tears down at once, 1 shrinks and then waits 2s
     * before teardown, and 2 waits 2s before shrinking; any other value makes close() do nothing.
     */
    private int animationClose = 0;
    /**
     * Coin counter shown over the dialog; it is added in the constructor, placed in enterAnimation
     * and faded out and removed in close().
     */
    private MainLeftTopCoinGroup mainLeftTopCoinGroup = new MainLeftTopCoinGroup();

    public StoreDialog() {
        addActor(mainLeftTopCoinGroup);
    }

    /**
     * Chains to this() so that the coin group is added before the callbacks are stored.
     */
    public StoreDialog(Runnable skipLevel, Runnable updateBtnStatus) {
        this();
        this.skipLevel = skipLevel;
        this.updateBtnStatus = updateBtnStatus;
    }

    @Override
    public void show() {
        super.show();
        // Clears skipLevel before closing, so that no path from this button keeps the callback.
        dialogGroup.findActor("close").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                skipLevel = null;
                closeDialog();
            }
        });
        Group item_1 = dialogGroup.findActor("item_1");
        free_31 = item_1.findActor("free_3");
        free_31.setTouchable(Touchable.enabled);
        timepanel = item_1.findActor("timePanel");
        timeLabel = item_1.findActor("BitmapFontLabel_2");
        // Both times are epoch milliseconds. A CollectUtils.l value under 100 counts as not set,
        // and the device clock stands in for it.
        nextTime = ArtPuzzlePreferece.getInstance().getNextTime();
        currentTime = CollectUtils.l;
        if (currentTime < 100) {
            currentTime = System.currentTimeMillis();
        }
        // For example, nextTime = claim time + 86400000 and the dialog opens one hour later, so
        // the countdown shows "23h 00m"; once the time has passed, the claim button shows instead.
        if (nextTime > currentTime) {
            showDaojiS(free_31);
        } else {
            daojisEnd(free_31);
        }

        free_31.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Blocks repeat taps while the reward dialog is open, and animationClose = 1 makes
                // the later close wait 2s before teardown.
                setTouchable(Touchable.disabled);
                animationClose = 1;
                FirebaseUtils.getTool("free_gold");
                dialogManager.showDialog(new ReawardCoinDialog(50));
                long now = CollectUtils.l;
                // As in show(), a value under 100 is unset and the system clock stands in.
                if (now < 100) {
                    now = System.currentTimeMillis();
                }
                // 86400000 ms is 24 hours; a claim at now = 1000 gives next = 86401000, which is
                // saved and also used by the new countdown.
                long next = now + 86400000;
                ArtPuzzlePreferece.getInstance().saveNextTime(next);
                nextTime = next;
                showDaojiS(free_31);
            }
        });

        Group item_2 = dialogGroup.findActor("item_2");
        Actor panel5 = item_2.findActor("Panel_5");
        panel5.setTouchable(Touchable.enabled);

        Label adnum = item_2.findActor("adnum");
        // adTime is the number of video rewards left; the label shows it on open and after each
        // use.
        adnum.setText(ArtPuzzlePreferece.getInstance().adTime());
        panel5.setOrigin(Align.center);

        panel5.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Three outcomes: no views left shows the NoMoreAds tip, a video that isn't ready
                // shows the NoAdsTip, otherwise the count drops by one before the video is
                // requested.
                if (ArtPuzzlePreferece.getInstance().adTime() > 0) {
                    if (GameStaticInstance.gameListener.isVideoAlready()) {
                        setTouchable(Touchable.disabled);
                        animationClose = 1;
                        ArtPuzzlePreferece.getInstance().saveAdTime(ArtPuzzlePreferece.getInstance().adTime() - 1);
                        adnum.setText(ArtPuzzlePreferece.getInstance().adTime());
                        // The first Runnable grants the 500-coin reward dialog and the second
                        // restores touch on the whole dialog.
                        GameStaticInstance.gameListener.showAdsVideo(0, new Runnable() {
                            @Override
                            public void run() {

                                FirebaseUtils.getTool("ads_for_gold");
                                dialogManager.showDialog(new ReawardCoinDialog(500));

                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                StoreDialog.this.setTouchable(Touchable.enabled);
                            }
                        });

                    } else {
                        showtipGroup();
                    }

                } else {
                    showNoMore();
                }
            }
        });

        Group item_3 = dialogGroup.findActor("item_3");
        Actor free_32 = item_3.findActor("free_3");
        free_32.setTouchable(Touchable.enabled);
        free_32.setOrigin(Align.center);

        Actor huiPanel = item_3.findActor("huiPanel");
        // Chooses between the buy button and the grey huiPanel once, from the balance at show();
        // spending later doesn't update it here.
        if (ArtPuzzlePreferece.getInstance().getCoin() < 1500) {
            free_32.setVisible(false);
            huiPanel.setVisible(true);
            free_32.setTouchable(Touchable.disabled);
        } else {
            free_32.setVisible(true);
            huiPanel.setVisible(false);
            free_32.setTouchable(Touchable.enabled);
        }

        Actor coin50_11 = item_3.findActor("coin50_1");


        free_32.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Checks the balance again on tap, because the visibility set above may be stale.
                if (ArtPuzzlePreferece.getInstance().getCoin() >= 1500) {
                    setTouchable(Touchable.disabled);
                    ArtPuzzlePreferece.getInstance().saveCoin(-1500);
                    ArtPuzzlePreferece.getInstance().saveSkipNum(1);
                    // Type 1 selects the skip skin and the skip icon in flyProp.
                    flyProp(coin50_11, 1);
                }
            }
        });


        Group item_4 = dialogGroup.findActor("item_4");
        Actor coin50_1 = item_4.findActor("coin50_1");
        // This local hides the free_31 field; only the field (the item_1 button) is seen by the
        // countdown action.
        Actor free_31 = item_4.findActor("free_3");
        free_31.setTouchable(Touchable.enabled);
        free_31.setOrigin(Align.center);
        free_31.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The first Runnable adds one hint and plays the fly animation; the second sets
                // animationClose to 0, closes the dialog and restores touch.
                if (GameStaticInstance.gameListener.isVideoAlready()) {
                    setTouchable(Touchable.disabled);
                    GameStaticInstance.gameListener.showAdsVideo(
                            0, new Runnable() {
                                @Override
                                public void run() {
                                    ArtPuzzlePreferece.getInstance().updateHintNum(1);
                                    flyProp(coin50_1, 2);
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    animationClose = 0;
                                    closeDialog();
                                    StoreDialog.this.setTouchable(Touchable.enabled);
                                }
                            }
                    );
                } else {
                    showtipGroup();
                }
            }
        });
    }

    /**
     * Ends the countdown state: hides the timer panel and shows the claim button again.
     */
    private void daojisEnd(Actor free_3) {
        free_3.setTouchable(Touchable.enabled);
        timepanel.setVisible(false);
        free_3.setVisible(true);
    }

    /**
     * Plays the reward effect. A spine actor sits at (offsetX + 670, offsetY + 1225) with a skin
     * chosen by type, and an icon flies from (360, 640) into it. When the flight lands, the game
     * group is refreshed and the dialog closes.
     */
    public void flyProp(Actor coin50_1, int type) {
        rewardSpine = new SpineActor("spine/cliam_fk");
        addActor(rewardSpine);
        if (type == 1) {
            rewardSpine.setSkin("skip");
        } else if (type == 2) {
            rewardSpine.setSkin("hint");
        }
        rewardSpine.setAnimation("animation", false);
        rewardSpine.setPosition(offsetX + 670, offsetY + 1225, Align.center);
        // The listener removes itself on the first completion, so animation3 plays once and does
        // not start the listener again.
        rewardSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                rewardSpine.getAnimaState().clearListeners();
                rewardSpine.setAnimation("animation3", false);
            }
        });

        PlistAtlas plist = Asset.getAsset().getPlist("cocos/store.plist");
        TextureAtlas.AtlasRegion region = null;
        // Any type other than 1 uses the hint icon, but the spine skin is only set for 1 or 2.
        if (type == 1) {
            region = plist.findRegion("store/skip");
        } else {
            region = plist.findRegion("store/hint");
        }
        Image image = new Image(region);
        addActor(image);
        Vector2 vector2 = new Vector2(360, 640);
        image.setPosition(vector2.x, vector2.y, Align.center);
        // Starts fully transparent; the fade track below makes it visible.
        image.getColor().a = 0f;
        image.setOrigin(Align.center);
        image.setScale(1f);
        // Three parallel tracks. Fade: 0.017 + 0.2 + 1.02 + 0.08 ≈ 1.317s. Scale: up to 1.6 and
        // back, ≈ 1.27s. Move: starts at 0.717s, nudges (-80, -80) in 0.26s and reaches the spine
        // at ≈ 1.31s, then triggers animation2. The game refresh and close run 0.2s later, at ≈
        // 1.51s, and the image is removed after all three tracks finish.
        image.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.delay(0.01667f),
                                Actions.fadeIn(0.2f),
                                Actions.delay(1.02007f),
                                Actions.fadeOut(0.08f)
                        ),
                        Actions.sequence(
                                Actions.delay(0.01667f),
                                Actions.scaleTo(1.6f, 1.6f, 0.3f, Interpolation.pow2Out),
                                Actions.delay(0.62007f),
                                Actions.scaleTo(1f, 1f, 0.3333f, Interpolation.pow2In)
                        ),
                        Actions.sequence(
                                Actions.delay(0.71667f),
                                Actions.moveToAligned(vector2.x - 80, vector2.y - 80, Align.center, 0.26f, Interpolation.pow2Out),
                                Actions.moveToAligned(offsetX + 670, offsetY + 1225, Align.center, 0.3333f, Interpolation.pow2In),
                                Actions.run(() -> {
                                    rewardSpine.setAnimation("animation2", false);
                                }),
                                Actions.delay(0.2f, Actions.run(() -> {
                                    // Lookup failures, such as a missing "ad" group, are caught,
                                    // so the close call after the block still runs.
                                    try {
                                        GameGroup gameGroup = getStage().getRoot().findActor("gamegroup");
                                        if (gameGroup != null) {
                                            Group ad = gameGroup.findActor("ad");
                                            gameGroup.setTipShow((Group) ad.findActor("top_ad_g"));
                                            Group skipNumGroup = gameGroup.findActor("skipNumGroup");
                                            Actor coinSkip = gameGroup.findActor("coinSkip");
                                            gameGroup.updateStatus(skipNumGroup, coinSkip, null);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Inside the lambda, this refers to the StoreDialog.
                                    dialogManager.closeDialog(this);
                                }))
                        )
                ),
                Actions.removeActor()
        ));
    }

    /**
     * Each call adds a new hidden "beitai" actor to carry the countdown, because actions only
     * update on an actor in the stage.
     */
    private void showDaojiS(Actor free_3) {
        Action action = daoJiShiAction();
        Actor beitai = new Actor();
        beitai.setName("beitai");
        addActor(beitai);
        beitai.addAction(action);
        free_3.setTouchable(Touchable.enabled);
        free_3.setVisible(false);
        timepanel.setVisible(true);
    }

    /**
     * Recomputes the time left every frame from nextTime. Returning true ends the action once time
     * is up, and daojisEnd then brings the button back.
     */
    private Action daoJiShiAction() {
        return new Action() {
            @Override
            public boolean act(float delta) {
                currentTime = CollectUtils.l;
                if (currentTime < 100) {
                    currentTime = System.currentTimeMillis();
                }
                // Example: left = 5,000,000 ms gives totalSS 5000, totalMM 83 and hour 1, so the
                // label reads "01h 23m". Example: left = 125,000 ms gives totalMM 2, hour 0 and ss
                // 5, so the label reads "02m 05s".
                long left = nextTime - currentTime;
                long totalSS = left / 1000;
                long totalMM = totalSS / 60;
                long hour = totalMM / 60;
                long ss = totalSS % 60;
                if (timepanel != null && timeLabel != null) {
                    if (hour > 0) {
                        // hour % 24 wraps, so a wait of 25 hours shows as "01h".
                        timeLabel.setText(formatNum((int) (hour % 24)) + "h " + formatNum((int) (totalMM % 60)) + "m");
                    } else {
                        timeLabel.setText(formatNum((int) (totalMM % 60)) + "m " + formatNum((int) (ss % 60)) + "s");
                    }
                }
                if (left <= 0) {
                    daojisEnd(free_31);
                    return true;
                } else {
                    return false;
                }
            }
        };
    }

    /**
     * Zero-pads to at least two digits: 7 becomes "07" and 123 stays "123".
     */
    public String formatNum(int num) {
        return String.format("%02d", num);
    }


    /**
     * The tip actor is created on the first call and reused afterwards, so repeated taps don't
     * stack new actors.
     */
    private void showNoMore() {
        if (noMoreAdsTip == null) {
            noMoreAdsTip = new NoMoreAds();
            addActor(noMoreAdsTip);
        }
        noMoreAdsTip.showTip(589f);
    }

    /**
     * Fades the dialog in over 0.1667 × timeScale. At the same time it scales from 0.074 to an
     * overshoot of 1.03, then settles at 1.
     */
    @Override
    public void enterAnimation() {
        dialogGroup.setOrigin(Align.center);
        dialogGroup.setAphlaZero();
        dialogGroup.addAction(Actions.parallel(Actions.sequence(
                Actions.alpha(0f, 0.0f),
                Actions.alpha(1f, timeScale * 0.1667f)

        ), Actions.sequence(
                Actions.scaleTo(0.074f, 0.074f, 0f),
                Actions.scaleTo(1.03f, 1.03f, timeScale * 0.3333f, new BseInterpolation(0.0f, 0f, 0.75f, 1f)),
                Actions.scaleTo(1f, 1f, timeScale * 0.16667f, new BseInterpolation(0.00f, 0f, 1f, 0.99f))
        )));
        // Offsets from the 720×1280 design size. For example, GAMEWIDTH 800 and GAMEHIGHT 1400
        // give base_hw 40 and base_hx 60, so the coin group sits at (-6, 1255).
        float base_hx = (Constant.GAMEHIGHT - 1280) / 2f;
        float base_hw = (Constant.GAMEWIDTH - 720) / 2f;
        mainLeftTopCoinGroup.setPosition(34 - base_hw, base_hx + 1195f);
    }

    private void showtipGroup() {
        if (noAdsTip == null) {
            noAdsTip = new NoAdsTip();
            addActor(noAdsTip);
        }
        noAdsTip.showTip(589f);
    }

    /**
     * The three branches share the same shrink, fade and teardown and differ only in where the 2s
     * delay sits. The teardown removes the coin group, runs weekReward, clears skipLevel, runs
     * updateBtnStatus and then sets it to null, and finally removes the dialog.
     */
    @Override
    public void close() {
        if (animationClose == 0) {
            setOrigin(Align.center);
            playCloseAudio();
            // The alpha fade (0.2333 × timeScale) runs alongside the shrink (0.2667 × timeScale),
            // so the dialog is invisible just before it finishes shrinking.
            dialogGroup.addAction(Actions.parallel(
                    Actions.sequence(
                            Actions.scaleTo(0.074f, 0.074f, timeScale * 0.2667f, new BseInterpolation(0.25f, 0f, 1f, 1f)),
                            Actions.run(() -> {
                                if (mainLeftTopCoinGroup != null) {
                                    mainLeftTopCoinGroup.clearActions();
                                    mainLeftTopCoinGroup.remove();
                                }
                                if (weekReward != null) {
                                    weekReward.run();
                                }
                                if (skipLevel != null) {
                                    skipLevel = null;
                                }
                                if (updateBtnStatus != null) {
                                    updateBtnStatus.run();
                                    updateBtnStatus = null;
                                }
                                remove();
                            })
                    ),
                    Actions.sequence(
                            Actions.alpha(0f, timeScale * 0.2333f)
                    )));
            if (mainLeftTopCoinGroup != null) {
                mainLeftTopCoinGroup.addAction(
                        Actions.sequence(
                                Actions.fadeOut(0.3f),
                                Actions.removeActor()
                        )
                );
            }
        } else if (animationClose == 1) {
            setOrigin(Align.center);
            playCloseAudio();
            // The 2s delay comes after the shrink, so the dialog vanishes at once but teardown and
            // callbacks wait.
            dialogGroup.addAction(Actions.parallel(
                    Actions.sequence(
                            Actions.scaleTo(0.074f, 0.074f, timeScale * 0.2667f, new BseInterpolation(0.25f, 0f, 1f, 1f)),
                            Actions.delay(2f),
                            Actions.run(() -> {
                                if (mainLeftTopCoinGroup != null) {
                                    mainLeftTopCoinGroup.clearActions();
                                    mainLeftTopCoinGroup.remove();
                                }
                                if (weekReward != null) {
                                    weekReward.run();
                                }
                                if (skipLevel != null) {
                                    skipLevel = null;
                                }
                                if (updateBtnStatus != null) {
                                    updateBtnStatus.run();
                                    updateBtnStatus = null;
                                }
                                remove();
                            })
                    ),
                    Actions.sequence(
                            Actions.alpha(0f, timeScale * 0.2333f)
                    )));
            if (mainLeftTopCoinGroup != null) {
                mainLeftTopCoinGroup.addAction(
                        Actions.sequence(
                                Actions.fadeOut(0.3f),
                                Actions.removeActor()
                        )
                );
            }

        } else if (animationClose == 2) {
            setOrigin(Align.center);
            playCloseAudio();
            // Both the shrink and the fade start after 2s, so the dialog stays fully visible
            // during the wait.
            dialogGroup.addAction(Actions.parallel(
                    Actions.sequence(
                            Actions.delay(2f),
                            Actions.scaleTo(0.074f, 0.074f, timeScale * 0.2667f, new BseInterpolation(0.25f, 0f, 1f, 1f)),
                            Actions.run(() -> {
                                if (mainLeftTopCoinGroup != null) {
                                    mainLeftTopCoinGroup.clearActions();
                                    mainLeftTopCoinGroup.remove();
                                }
                                if (weekReward != null) {
                                    weekReward.run();
                                }
                                if (skipLevel != null) {
                                    skipLevel = null;
                                }
                                if (updateBtnStatus != null) {
                                    updateBtnStatus.run();
                                    updateBtnStatus = null;
                                }
                                remove();
                            })
                    ),
                    Actions.sequence(
                            Actions.delay(2f),
                            Actions.alpha(0f, timeScale * 0.2333f)
                    )));
            if (mainLeftTopCoinGroup != null) {
                mainLeftTopCoinGroup.addAction(
                        Actions.sequence(
                                Actions.delay(2f),
                                Actions.fadeOut(0.3f),
                                Actions.removeActor()
                        )
                );
            }


        }
    }

    /**
     * The callback runs during close teardown whenever it is set, in every animationClose branch.
     */
    public void setWeekReward(Runnable weekReward) {
        this.weekReward = weekReward;
    }
}
