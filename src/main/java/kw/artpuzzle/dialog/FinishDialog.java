/*
 * Shows the result of a finished week: a trophy that depends on the player's rank, and a 100-coin
 * reward that the player claims. show() fills the texts, stores the week's year, number and rank,
 * and credits the coins; enterAnimation creates the coin counter and the trophy spine actor, which
 * out, flyTropky, flyToTarget and closeAnimation all use, so those need enterAnimation to have run
 * first. Clicking OK hides the panel contents and calls out(100). out rebooks the coins, sends 18
 * coin images to the counter and later starts flyTropky. The trophy flight ends by asking
 * dialogManager to close the dialog, and that leads to closeAnimation.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.ImageUtils;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.bean.LastWeekBean;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.PhbWeekAPreference;

@ScreenResource("cocos/finishdialog.json")
public class FinishDialog extends BaseDialog {
    private boolean claim = false;
    /**
     * Holds the rank, week number and year shown and saved by this dialog.
     */
    private LastWeekBean lastWeekBean;

    public FinishDialog(LastWeekBean lastWeekBean) {
        this.lastWeekBean = lastWeekBean;
        novalue = true;
    }

    @Override
    public void show() {
        super.show();
        // Ranks 1, 2 and 3 pick the matching trophy; any other value, including 0 or a negative
        // one, gets trophy4. Every branch replaces the starting value.
        int mingci = lastWeekBean.getMingci();
        String trophyname = "roompic/trophy1.png";
        if(mingci == 1) {
            trophyname = "roompic/trophy1.png";
        } else if(mingci == 2){
            trophyname = "roompic/trophy2.png";
        }else if(mingci == 3) {
            trophyname = "roompic/trophy3.png";
        } else {
            trophyname = "roompic/trophy4.png";
        }

        Image trophyIcon = findActor("trophyIcon");

        // A glow created here stays hidden until flyTropky. Its listener switches from the
        // one-shot "guang" to a looping "guang_idle" at the first completion, then removes itself
        // so the switch happens only once.
        bgLight  = new SpineActor("spine/jaingbei_right");

        trophyIcon.getParent().addActor(bgLight);
        bgLight.setPosition(100,130, Align.center);
        bgLight.setAnimation("guang", false);
        bgLight.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                bgLight.getAnimaState().clearListeners();
                bgLight.setAnimation("guang_idle", true);
            }
        });
        bgLight.setVisible(false);
        Label label2 = findActor("label2");
        // Fixed text that matches the 100 coins credited in this class.
        label2.setText("+100");
        Group dialogPanel = dialogGroup.findActor("dialogPanel");

        // The glow was added to the same parent after the trophy, so the trophy is brought to the
        // front to draw above it.
        trophyIcon.toFront();
        ImageUtils.changeImageTexture(trophyIcon, Asset.getAsset().getTexture(trophyname));

        Actor okBtn = findActor("okBtn");
        okBtn.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hides the panel contents so that only the coin and trophy animations remain.
                // Disabling OK stops a second click from starting out(100) again.
                for (Actor child : dialogPanel.getChildren()) {
                    child.setVisible(false);
                }
               okBtn.setTouchable(Touchable.disabled);
                claim = true;
                out(100);
            }
        });
        Label starNum = findActor("titleLabel");
        starNum.setText("Week "+lastWeekBean.getWeeknum()+" Finished");

        // Stored as soon as the dialog is shown, whether or not OK is ever clicked.
        PhbWeekAPreference.getPreferences().saveData1(lastWeekBean.getYear(), lastWeekBean.getWeeknum(), lastWeekBean.getMingci());

        // The two-argument call adds the reward on show; out later subtracts and re-adds it.
        ArtPuzzlePreferece.getInstance().saveCoin(100, false);
    }
    /**
     * Created in enterAnimation; out, flyToTarget's coin targets and closeAnimation all use it.
     */
    private MainLeftTopCoinGroup coinGroup;

    /**
     * Glow behind the trophy; it is made visible and replayed in flyTropky.
     */
    private SpineActor bgLight;
    @Override
    public void enterAnimation() {
        dialogGroup.setOrigin(Align.center);
        dialogGroup.setScale(0.074f, 0.074f);
        dialogGroup.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.alpha(0, 0),
                        Actions.alpha(1, timeScale * 0.1667f)
                ),
                Actions.sequence(
                        Actions.scaleTo(0.074f, 0.074f, 0),
                        Actions.scaleTo(1.03f, 1.03f, timeScale * 0.3333f, new BseInterpolation(0, 0, 0.75f, 1)),
                        Actions.scaleTo(1.0f, 1.0f, timeScale * 0.16667f, new BseInterpolation(0, 0, 1f, 0.99f))
                )
        ));
        // Placed behind the dialog's other children, with the same top-left placement rule as the
        // other dialogs, using offsetX and offsetY. It fades in from alpha 0 over 0.2 s.
        addActor(coinGroup = new MainLeftTopCoinGroup());
        coinGroup.toBack();
        coinGroup.setPosition(34 - offsetX, 1195 + offsetY);
        coinGroup.getColor().a = 0;
        coinGroup.addAction(Actions.fadeIn(0.2f));

        // Trophy target at the top right. It loops "jiangbei_chuxian" until the first completion,
        // then switches once to "jiangbei_idle"; flyToTarget later plays "jiangbei_fankui" on it.
        addActor(jiangbei = new SpineActor("spine/jaingbei_right"));
        jiangbei.setAnimation("jiangbei_chuxian", true);
        jiangbei.setPosition(670 + offsetX, 1225 + offsetY, Align.center);
        jiangbei.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                jiangbei.getAnimaState().clearListeners();
                jiangbei.setAnimation("jiangbei_idle", true);
            }
        });

    }

    @Override
    public void close() {
        // All closing goes through the animation, which removes the dialog when it ends.
        closeAnimation();
    }
    private void closeAnimation() {
        setOrigin(Align.center);
        playCloseAudio();
        // After the fade, every MainLeftTopCoinGroup is refreshed so the new balance shows
        // everywhere. This sequence then removes the dialog.
        coinGroup.addAction(Actions.sequence(
                Actions.delay(0.3f, Actions.fadeOut(0.2f)),
                Actions.run(() -> {
                    if(MainLeftTopCoinGroup.arrayList != null) {
                        for (MainLeftTopCoinGroup mainLeftTopCoinGroup : MainLeftTopCoinGroup.arrayList) {
                            mainLeftTopCoinGroup.setCoinNum1();
                        }
                    }
                    coinGroup.remove();
                    remove();
                })
        ));
        // Shrinks and fades the panel in parallel. The dialog itself is removed by the counter's
        // sequence above, about 0.5 s after close starts.
        dialogGroup.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.scaleTo(0.074f, 0.074f, timeScale * 0.2667f, new BseInterpolation(0.25f, 0, 1f, 1))
                ),
                Actions.sequence(
                        Actions.alpha(0, timeScale * 0.2333f)
                )
        ));
    }

    /**
     * Used by flyToTarget to play the trophy-landing feedback.
     */
    private SpineActor jiangbei;
    public void out(int coinNum) {
        coinGroup.setDelay(0.6f);

        dialogGroup.addAction(Actions.delay(0.4f));
        // After 0.1333 × timeScale, the coins are taken off with the two-argument call and added
        // back with the one-argument call, and the gain is logged. 1.2 s later the counter fades
        // and the trophy flight starts.
        dialogGroup.addAction(
                Actions.parallel(
                        Actions.sequence(
                                Actions.delay(timeScale * 0.1333f),
                                Actions.run(() -> {
                                    ArtPuzzlePreferece.getInstance().saveCoin(-coinNum, false);
                                    ArtPuzzlePreferece.getInstance().saveCoin(coinNum);
                                    FlurryConvertFireBaseUtils.coinCollectNum(coinNum);
                                }),
                                Actions.delay(1.2f, Actions.run(() -> {
                                    coinGroup.addAction(Actions.fadeOut(0.2f));
                                    flyTropky();
                                }))
                        )
                ));
        // One burst offset per coin, measured from (289, 556); its 18 entries match the loop count
        // below.
        Vector2[] vectors = new Vector2[]{new Vector2(-31, 0.5f),
                new Vector2(-60, -14),
                new Vector2(30.7f, 43.02f),
                new Vector2(25.22f, -7.38f),
                new Vector2(54.05f, 14.44f),
                new Vector2(52.64f, -5.36f),
                new Vector2(37.5f, 16.48f),
                new Vector2(9.25f, -21.83f),
                new Vector2(-25.03f, 23.57f),
                new Vector2(56.12f, -7.14f),
                new Vector2(17.07f, -4.96f),
                new Vector2(78.57f, -15.70f),
                new Vector2(-24.42f, -26.73f),
                new Vector2(42.22f, -11.09f),
                new Vector2(-10.15f, 4.06f),
                new Vector2(6.09f, -32.87f),
                new Vector2(36.5f, -23.39f),
                new Vector2(-48.88f, 40),};
        // Each coin starts i × 0.01667 s later than the one before, so coin 17 starts about 0.283
        // s after coin 0. It bursts out over 0.3667 s and then flies to the counter over 0.26667
        // s, and each arrival plays the counter's animation once. Its fade lasts 0.75 s after its
        // stagger, which is longer than its movement, so each coin is removed only after it has
        // faded out.
        for (int i = 0; i < 18; i++) {
            Image coin = new Image(Asset.getAsset().getTexture("banner/flycoin.png"));
            addActor(coin);
            coin.setPosition(289, 556, Align.center);
            coin.setVisible(false);
            coin.setOrigin(Align.center);
            coin.getColor().a = 0;

            VisibleAction visible = Actions.visible(true);

            coin.addAction(Actions.sequence(Actions.parallel(
                    visible,
                    Actions.sequence(
                            Actions.delay(i * 0.01667f),
                            Actions.fadeIn(0.2f),
                            Actions.delay(0.35f),
                            Actions.fadeOut(0.2f)
                    ),
                    Actions.sequence(
                            Actions.scaleTo(1, 1, 0),
                            Actions.scaleTo(1, 1, 0.1667f + i * 0.01667f),
                            Actions.scaleTo(0.99f, 0.99f, 0.26667f)
                    ),
                    Actions.sequence(
                            Actions.moveTo(281.74f, 556, 0),
                            Actions.delay(i * 0.01667f),
                            Actions.moveTo(289 + vectors[i].x, 556 + vectors[i].y, 0.3667f, Interpolation.pow3Out),
                            Actions.moveTo(24 - offsetX, 1192 + offsetY, 0.26667f, new BseInterpolation(0.684f, 0, 1f, 1)),
                            Actions.run(() -> {
                                coinGroup.playFkAnimation();
                            })
                    )
            ), Actions.removeActor()));
        }
    }

    /**
     * The target is the trophy actor's position, 5 units lower. It goes from dialogGroup space to
     * the stage and then into Panel_2's local space before it is given to flyToTarget.
     */
    public void flyTropky() {
        Actor tropkyIcon = dialogGroup.findActor("Panel_2");
        Vector2 targetVector2 = new Vector2(670 + offsetX, 1225 + offsetY - 5);
        dialogGroup.localToStageCoordinates(targetVector2);
        tropkyIcon.stageToLocalCoordinates(targetVector2);
        Actor trophyIcon = dialogGroup.findActor("trophyIcon");
        trophyIcon.setVisible(true);
        tropkyIcon.setVisible(true);
        // Replays the one-shot glow at 1.15 scale. Alpha is set to 0 and a fade-in of 0.2 s starts
        // at once, while a second action waits 0.4667 s and then fades the glow out over 0.5333 s;
        // the two actions run at the same time.
        bgLight.setVisible(true);
        bgLight.setAnimation("guang", false);
        bgLight.setScale(1.15f);
        bgLight.addAction(Actions.sequence(Actions.delay(0.46670002f),Actions.parallel(
                Actions.fadeOut(0.5333f, Interpolation.pow2Out)
        )));
        bgLight.getColor().a = 0;
        bgLight.addAction(Actions.fadeIn(0.2f, Interpolation.pow2In));
        flyToTarget(trophyIcon, targetVector2);

    }

    /**
     * Timeline from the start: the actor fades in by 0.2167 s and fades out from about 1.237 s to
     * 1.317 s. It scales to 1 by 0.3167 s and shrinks to 0.3 between 0.9367 and 1.27 s. It tilts
     * 10 degrees from 0.9367 s, backs off 80 units down and to the left from 0.7167 s, and reaches
     * the target at 1.31 s. At that point the trophy feedback plays, the close is requested 0.1 s
     * later, and then the actor is removed.
     */
    public void flyToTarget(Actor actor, Vector2 targetVector2) {
        float x = actor.getX(Align.center);
        float y = actor.getY(Align.center);
        actor.setScale(0.8f);
        actor.getColor().a = 0;

        actor.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.visible(true),
                                Actions.sequence(
                                        Actions.delay(0.01667f),
                                        Actions.fadeIn(0.2f),
                                        Actions.delay(1.02007f),
                                        Actions.fadeOut(0.08f)
                                ),
                                Actions.sequence(
                                        Actions.delay(0.01667f),
                                        Actions.scaleTo(1,1,0.30f, Interpolation.pow2Out),
                                        Actions.delay(0.62007f),
                                        Actions.scaleTo(0.3f,0.3f,0.3333f, Interpolation.pow2In)
                                ),
                                Actions.sequence(
                                        Actions.delay(0.93666995f),
                                        Actions.rotateTo(10,0.2f, Interpolation.pow2),
                                        Actions.rotateTo(0,0.1333f, Interpolation.slowFast)
                                ),
                                Actions.sequence(
                                        Actions.delay(0.71667f),
                                        Actions.moveToAligned(x - 80, y - 80, Align.center, 0.26f, Interpolation.pow2Out),
                                        Actions.moveToAligned(targetVector2.x, targetVector2.y, Align.center, 0.3333f, Interpolation.pow2In),
                                        Actions.run(()->{
                                            jiangbei.setAnimation("jiangbei_fankui", false);
                                        }),
                                        Actions.delay(0.1f, Actions.run(() -> dialogManager.closeDialog(this)))
                                )
                        ),
                        Actions.removeActor()
                )
        );
    }
}
