/*
 * Presents a reward panel where an arrow sweeps across seven multiplier slots, and the player
 * either claims the highlighted amount by watching a video or continues with a base 150 coins.
 * enterAnimation fades in the shadow, coin counter and panels. show wires the arrow, labels, coin
 * spine and buttons, and act maps the arrow's x to a slot every frame until a button sets click.
 * Both buttons end in out, which credits coins, flies sprites to the counter and closes the
 * dialog; close removes everything and runs the callback if out never did.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.group.ShadowImageUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/newreward.json")
public class NewRewardCoinDialog extends BaseDialog {

    /**
     * True while the no-ads tip is animating, so repeated taps do not restart it.
     */
    private boolean alreadyShowAds;
    /**
     * Callback run once the dialog is done: by out after 1.9 seconds, or by close when out never
     * ran.
     */
    private Runnable runnable;
    private MainLeftTopCoinGroup coinGroup;
    private SpineActor jinbi, actorSpine;
    private Actor arrow_2;
    /**
     * Set by either button; stops act from moving the highlight or changing finalCoinNum after a
     * choice.
     */
    private boolean click = false;
    private Label btnNum, coinBNum;
    /**
     * Amount the claim button pays; the initial 200 is replaced on the first act call by 300, 450,
     * 600 or 750.
     */
    private int finalCoinNum = 200;
    private Actor current = null;
    private Actor beifive, fourL, fourR, threeL, threeR, twoL, twoR;
    private Image noAds, imagSha;
    /**
     * Marks that out has run, so close does not call runnable a second time.
     */
    boolean outAlready = false;
    /**
     * The seven slot actors; hide makes all of them invisible before showing the chosen one.
     */
    private Array<Actor> all;

    public NewRewardCoinDialog(Runnable runnable) {
        this.runnable = runnable;
        showShadow = false;
        novalue = true;
        all = new Array<Actor>();
    }

    @Override
    public void enterAnimation() {
        // Sent to the back so the panels and flying coins draw over it; the shadow's own toBack
        // below then puts the shadow behind it.
        addActor(coinGroup = new MainLeftTopCoinGroup());
        coinGroup.toBack();
        // The shadow starts fully transparent and fades to 0.9 alpha over 0.2 seconds.
        imagSha = new ShadowImageUtils(null, this).getScreenShadow();
        imagSha.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        imagSha.setColor(0, 0, 0, 0);
        imagSha.addAction(Actions.alpha(0.9f, 0.2f));
        imagSha.toBack();
        // Placed 34 from the left and 1195 up, corrected by offsetX and offsetY; out flies the
        // coins to nearly the same spot, (24, 1192).
        coinGroup.setPosition(34 - offsetX, offsetY + 1195);
        coinGroup.getColor().a = 0;
        coinGroup.addAction(Actions.fadeIn(0.2f));


        Group group = findActor("bottom");
        Actor claim = group.findActor("claim");
        claim.getColor().a = 0;
        claim.addAction(Actions.alpha(1, 0.3f));
        // The bottom buttons move down by offsetY while the title moves up by the same amount.
        group.setY(group.getY() - offsetY);
        Actor continueA = group.findActor("continue");
        continueA.getColor().a = 0;
        continueA.addAction(Actions.sequence(Actions.delay(0.1f), Actions.alpha(1f, 0.3f)));
        Actor toptitle = findActor("toptitle");
        toptitle.getColor().a = 0;
        toptitle.addAction(Actions.delay(0.2f, Actions.fadeIn(0.3f)));
        toptitle.setY(toptitle.getY() + offsetY);
        Actor biac = findActor("biac");
        biac.getColor().a = 0;
        biac.addAction(Actions.delay(0.2f, Actions.fadeIn(0.3f)));
    }

    @Override
    public void show() {
        super.show();
        arrow_2 = ((Group) dialogGroup.findActor("biac")).findActor("arrow_2");
        arrow_2.setX(160);
        // The arrow's center sweeps between x 160 and 558 in one-second eased moves with
        // 0.2-second pauses, repeating until a button clears its actions.
        arrow_2.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.2f),
                Actions.moveToAligned(558, 21, Align.center, 1, new BseInterpolation(0.6f, 0.18f, 0.38f, 0.92f)),
                Actions.delay(0.2f),
                Actions.moveToAligned(160, 21, Align.center, 1, new BseInterpolation(0.6f, 0.18f, 0.38f, 0.92f))
        )));
        btnNum = dialogGroup.findActor("btncoinnum");
        btnNum.setColor(Color.valueOf("ecebdb"));
        btnNum.setY(btnNum.getY(Align.center) + 4, Align.center);
        coinBNum = dialogGroup.findActor("coinblnum");
        // The layout's label is swapped for one using the 60-size bitmap font, keeping its parent
        // and name; it stays hidden until out shows the amount.
        Label label = new Label("", new Label.LabelStyle() {
            {
                font = Asset.getAsset().loadBitFont("cocos/font/inter-ssemi-60.fnt");
            }
        });
        coinBNum.getParent().addActor(label);
        label.setName(coinBNum.getName());
        coinBNum.remove();
        coinBNum = label;
        label.setColor(Color.valueOf("fffbef"));
        coinBNum.setVisible(false);
        // The coin spine plays "1" once, then the listener switches it to looping "2".
        jinbi = new SpineActor("spine/jinbi");
        dialogGroup.addActor(jinbi);
        jinbi.setAnimation("1", false);
        jinbi.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                jinbi.setAnimation("2", true);
            }
        });
        jinbi.setPosition(360, 640, Align.center);
        // A provisional 150 coins saved with the false flag; each button path that reaches out
        // first takes it back with -150.
        ArtPuzzlePreferece.getInstance().saveCoin(150, false);
        dialogGroup.findActor("claim").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Claim proceeds only with a video ready; otherwise the no-ads tip rises over the
                // panel.
                if (GameStaticInstance.gameListener.isVideoAlready()) {
                    click = true;
                    arrow_2.clearActions();
                    NewRewardCoinDialog.this.setTouchable(Touchable.disabled);
                    // Multiplier from the amount: 750 / 150 = 5 picks spine x5, 300 / 150 = 2
                    // picks x2, and any other quotient falls back to 2. The right-hand 2 slot uses
                    // its own x2you spine.
                    int c = finalCoinNum / 150;
                    if (c != 2 && c != 3 && c != 4 && c != 5)
                        c = 2;
                    if (current.getName().equals("2r"))
                        actorSpine = new SpineActor("spine/x2you");

                    else {
                        actorSpine = new SpineActor("spine/x" + (c));
                    }

                    if (current != null) {
                        float x1 = current.getX(Align.center);
                        float y1 = current.getY(Align.center);
                        actorSpine.setPosition(x1, y1, Align.center);
                    }

                    // The effect spine plays "5" once at the highlighted slot's center, with the
                    // arrow kept in front of it.
                    arrow_2.getParent().addActor(actorSpine);
                    actorSpine.setAnimation("5", false);
                    arrow_2.toFront();
                    // After 0.8 seconds the video is requested; the first callback pays
                    // finalCoinNum, the other two pay the base 150.
                    addAction(Actions.delay(0.8f, Actions.run(() -> {
                        if (noAds != null) {
                            noAds.setVisible(false);
                        }
                        GameStaticInstance.gameListener.showAdsVideo(0, new Runnable() {
                            @Override
                            public void run() {
                                ArtPuzzlePreferece.getInstance().saveCoin(-150, false);
                                out(finalCoinNum);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                ArtPuzzlePreferece.getInstance().saveCoin(-150, false);
                                out(150);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                ArtPuzzlePreferece.getInstance().saveCoin(-150, false);
                                out(150);
                            }
                        });

                    })));

                } else {
                    noAdsTip();
                }
            }
        });
        dialogGroup.findActor("continue").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Freezes the arrow as claim does, but pays the base 150 without a video.
                click = true;
                arrow_2.clearActions();
                NewRewardCoinDialog.this.setTouchable(Touchable.disabled);
                ArtPuzzlePreferece.getInstance().saveCoin(-150, false);
                out(150);
            }
        });
        beifive = findActor("5");
        fourL = findActor("4l");
        fourR = findActor("4r");
        threeL = findActor("3l");
        threeR = findActor("3r");
        twoL = findActor("2l");
        // Starts on the left 2 slot, matching the arrow's start at x 160.
        current = twoL;
        twoR = findActor("2r");

        all.add(beifive);
        all.add(fourL);
        all.add(fourR);
        all.add(threeL);
        all.add(threeR);
        all.add(twoL);
        all.add(twoR);
    }

    /**
     * Returns at once if actor is already current, so act can call this every frame without
     * restarting fades. Otherwise it hides every slot, shows the old current only to fade it out
     * in 0.05 seconds, and fades the new one in over the same time. The caller assigns current
     * afterwards.
     */
    public void hide(Actor actor) {
        if (actor == current) {
            return;
        }
        for (Actor slot : all) {
            slot.setVisible(false);
        }
        if (current != null) {
            current.setVisible(true);
            current.addAction(Actions.sequence(Actions.fadeOut(
                    0.05f
            ), Actions.visible(false)));
        }
        actor.addAction(Actions.sequence(
                Actions.visible(true),
                Actions.fadeIn(
                        0.05f
                )));

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (click) {
            return;
        }
        // Bands of the arrow's center x, mirrored around 360, pick the slot and payout: x = 360
        // falls in 318..402, giving the center slot and 750; x = 200 falls in 189..245, giving
        // threeL and 450.
        float x = arrow_2.getX(Align.center);
        if (x < 189) {
            hide(twoL);
            current = twoL;
            finalCoinNum = 300;
        } else if (x < 245) {
            hide(threeL);
            current = threeL;
            finalCoinNum = 450;
        } else if (x < 318) {
            hide(fourL);
            current = fourL;
            finalCoinNum = 600;
        } else if (x < 402) {
            hide(beifive);
            current = beifive;
            finalCoinNum = 750;
        } else if (x < 474) {
            hide(fourR);
            current = fourR;
            finalCoinNum = 600;
        } else if (x < 532) {
            hide(threeR);
            current = threeR;
            finalCoinNum = 450;
        } else {
            hide(twoR);
            current = twoR;
            finalCoinNum = 300;
        }
        // The button text follows the highlighted amount each frame, e.g. "Claim 600".
        btnNum.setText("Claim " + finalCoinNum);
    }


    /**
     * The image is created once, added as non-touchable, and reused; while a run is in progress
     * the call does nothing.
     */
    public void noAdsTip() {
        if (noAds == null) {
            noAds = new Image(Asset.getAsset().getTexture("common/noAds.png"));
            dialogGroup.addActor(noAds);
            noAds.setTouchable(Touchable.disabled);
        }
        if (alreadyShowAds) {
            return;
        }
        noAds.toFront();
        alreadyShowAds = true;
        noAds.clearActions();
        // Rises from y 610 to 760 in 0.5 seconds, pauses 0.5, then rises to 910. Meanwhile it
        // fades in for 0.3, holds 0.85 and fades out for 0.3, then it is parked at -1000, -1000
        // and the flag is cleared so the next tap replays it.
        noAds.setPosition(360, 610, Align.center);
        noAds.getColor().a = 0;
        noAds.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.moveToAligned(360, 760, Align.center, 0.5f, new BseInterpolation(0, 0, 0.75f, 1)),
                        Actions.delay(0.5f),
                        Actions.moveToAligned(360, 910, Align.center, 0.5f, new BseInterpolation(0.25f, 0, 1, 1))
                ),
                Actions.sequence(
                        Actions.fadeIn(0.3f),
                        Actions.delay(0.85f),
                        Actions.fadeOut(0.3f),
                        Actions.moveToAligned(-1000, -1000, Align.topRight, 0),
                        Actions.run(() -> {
                            alreadyShowAds = false;
                        })
                )
        ));
    }


    /**
     * All steps run on timers. The "+coin" label fades in at y 630 and fades out after 0.8
     * seconds, and every panel child fades out over timeScale × 0.1333 seconds, after which the
     * coins are saved and logged. Eighteen sprites fly to the counter, the dialog closes through
     * dialogManager at 1.5 seconds, and runnable runs at 1.9.
     */
    public void out(int coin) {
        coinBNum.setVisible(true);
        coinBNum.getColor().a = 0;
        coinBNum.setY(630);
        coinBNum.addAction(
                Actions.fadeIn(0.4f)
        );
        outAlready = true;
        if (noAds != null) {
            noAds.remove();
        }
        coinGroup.setDelay(0.6f);
        dialogGroup.addAction(Actions.delay(1.9f, Actions.run(() -> {
            if (runnable != null) {
                runnable.run();
            }
        })));
        coinBNum.setText("+" + coin);
        // pack sizes the label to its new text so it can be centered on x 360.
        coinBNum.pack();
        coinBNum.setX(360, Align.center);
        for (Actor actor : dialogGroup.getChildren()) {
            actor.addAction(Actions.parallel(
                    Actions.sequence(Actions.alpha(0, timeScale * 0.1333f))
            ));
        }
        dialogGroup.addAction(Actions.sequence(
                Actions.delay(timeScale * 0.1333f),
                Actions.run(() -> {
                    ArtPuzzlePreferece.getInstance().saveCoin(coin);

                    FlurryConvertFireBaseUtils.coinCollectNum(coin);
                })
        ));
        // The coins spawn 20 left of and 120 above the coin spine's center.
        float centerX = jinbi.getX(Align.center) - 20;
        float centerY = jinbi.getY(Align.center) + 120;
        // One sprite per offset in vector2s, so the count must not exceed its 18 entries.
        float allCoinNum = 18;
        Vector2[] vector2s = {new Vector2(-31, 0.5f), new Vector2(-60, -14), new Vector2(30.7f, 43.02f), new Vector2(25.22f, -7.38f),
                new Vector2(54.05f, 14.44f), new Vector2(52.64f, -5.36f), new Vector2(37.50f, 16.48f), new Vector2(9.25f, -21.83f),
                new Vector2(-25.03f, 23.57f), new Vector2(56.12f, -7.14f), new Vector2(17.07f, -4.96f), new Vector2(78.57f, -15.7f),
                new Vector2(-24.42f, -26.73f), new Vector2(42.22f, -11.09f), new Vector2(-10.15f, 4.06f),
                new Vector2(6.09f, -32.87f), new Vector2(36.50f, -23.39f), new Vector2(-48.88f, 40.00f)};
        coinBNum.addAction(Actions.delay(0.8f, Actions.fadeOut(0.3f)));
        // Sprite i starts i × 0.01667 seconds late, bursts to its offset in 0.3667 seconds, then
        // flies to the counter in 0.26667 seconds, so the last lands about 0.92 seconds in.
        // Arrival plays the counter's playFkAnimation, and then the sprite is removed.
        for (int i = 0; i < allCoinNum; i++) {
            Image image = new Image(Asset.getAsset().getTexture("banner/flycoin.png"));
            addActor(image);
            image.setPosition(centerX, centerY, Align.center);
            image.setVisible(false);
            image.setOrigin(Align.center);
            image.getColor().a = 0;
            image.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.visible(true),
                            Actions.sequence(Actions.delay(i * 0.01667f), Actions.fadeIn(0.2f), Actions.delay(0.35f), Actions.fadeOut(0.2f)),
                            Actions.sequence(Actions.scaleTo(1, 1, 0), Actions.scaleTo(1f, 1f, 0.1667f + i * 0.01667f), Actions.scaleTo(0.99f, 0.99f, 0.26667f)),
                            Actions.sequence(Actions.moveTo(centerX - 7.26f, centerY, 0), Actions.delay(i * 0.01667f),
                                    Actions.moveTo(vector2s[i].x + centerX, vector2s[i].y + centerY, 0.3667f, Interpolation.pow3Out),
                                    Actions.moveTo(24 - offsetX, offsetY + 1192, 0.26667f, new BseInterpolation(0.684f, 0, 1, 1)),
                                    Actions.run(() -> {
                                        coinGroup.playFkAnimation();
                                    })
                            )
                    ), Actions.removeActor()));
        }
        addAction(Actions.delay(1.5f, Actions.run(() -> {
            dialogManager.closeDialog(this);
        })));
    }

    /**
     * Fades the shadow after 0.2 seconds and the counter after 0.3. At about 0.5 seconds it runs
     * runnable if out never did, refreshes every counter in MainLeftTopCoinGroup.arrayList, and
     * removes the counter and the dialog. runnable is then nulled so later checks skip it.
     */
    @Override
    public void close() {
        setOrigin(Align.center);
        playCloseAudio();
        imagSha.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f), Actions.removeActor()));
        coinGroup.addAction(Actions.sequence(
                Actions.delay(0.3f, Actions.fadeOut(0.2f)),
                Actions.run(() -> {
                    if (runnable != null && !outAlready) {
                        runnable.run();
                    }
                    if (MainLeftTopCoinGroup.arrayList != null)
                        for (MainLeftTopCoinGroup group : MainLeftTopCoinGroup.arrayList)
                            group.setCoinNum1();
                    coinGroup.remove();
                    runnable = null;
                    this.remove();
                }))
        );
    }


}
