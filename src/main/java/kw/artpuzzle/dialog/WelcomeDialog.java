/*
 * Shows a welcome-back dialog, laid out from a JSON resource, whose coin button trades a rewarded
 * video for three hints. show wires up the close and coin buttons. After a reward, the dialog
 * either hands the hint animation to a game view on the stage and closes, or shrinks its own panel
 * and calls flyProp. flyProp plays the reward spine animations and then closes the dialog through
 * the dialog manager. close replaces the default closing with a shrink-and-fade of the panel
 * followed by removal.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.group.GameGroup;
import kw.artpuzzle.group.NoAdsTip;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/welcomeback.json")
public class WelcomeDialog extends BaseDialog {
    /**
     * Created on the first click without a ready video and kept as a child, so later clicks reuse
     * the same tip.
     */
    private NoAdsTip noAdsTip;
    /**
     * Kept as a field because its completion listener reaches it again to clear listeners and
     * start the follow-up animation.
     */
    private SpineActor rewardSpine;

    @Override
    public void show() {
        super.show();
        // The close button goes through closeDialog, which leads to the overridden close below.
        findActor("close").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                closeDialog();
            }
        });

        findActor("coinBtn").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (GameStaticInstance.gameListener.isVideoAlready()) {
                    // The whole dialog ignores touches while the video runs, so the button cannot
                    // start a second video; the second and third callbacks turn touch back on.
                    setTouchable(Touchable.disabled);
                    GameStaticInstance.gameListener.showAdsVideo(0, new Runnable() {
                        @Override
                        public void run() {
                            // The three hints are stored before any animation runs, whichever
                            // branch follows.
                            ArtPuzzlePreferece.getInstance().updateHintNum(3);
                            try {
                                // The game group is looked up by name on the stage root; a null
                                // result means no game group is on stage.
                                GameGroup gameGroup = getStage().getRoot().findActor("gamegroup");
                                if (gameGroup != null) {
                                    // With no game view open, the reward is shown in the dialog
                                    // itself. The panel shrinks to 7.4% and fades, and only when
                                    // the shrink ends does flyProp run; the dialog stays on stage
                                    // so the spine actors added to it remain visible.
                                    if (gameGroup.getGameView() == null) {
                                        Actor actor = dialogGroup.findActor("unlimited_16");
                                        dialogGroup.setOrigin(Align.center);
                                        dialogGroup.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0.074f, 0.074f, 0.2667f * timeScale, new BseInterpolation(0.25f, 0f, 1f, 1f))
                                                , Actions.run(() -> flyProp(actor, 1))), Actions.sequence(
                                                Actions.alpha(0f, 0.2333f * timeScale))));

                                    } else {
                                        // With a game view open, the dialog closes at once and the
                                        // game group plays its own hint animation for the 3 hints.
                                        closeDialog();
                                        gameGroup.flyHintAnimation1(3);

                                    }
                                } else {
                                    Actor actor = dialogGroup.findActor("unlimited_16");
                                    dialogGroup.setOrigin(Align.center);
                                    dialogGroup.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0.074f, 0.074f, 0.2667f * timeScale, new BseInterpolation(0.25f, 0f, 1f, 1f))
                                            , Actions.run(() -> flyProp(actor, 1))), Actions.sequence(
                                            Actions.alpha(0f, 0.2333f * timeScale))));

                                }
                            } catch (Exception e) {

                            }

                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            setTouchable(Touchable.enabled);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            setTouchable(Touchable.enabled);
                        }
                    });
                } else {
                    // No video is ready, so no reward is given and only the tip is shown.
                    if (noAdsTip == null) {
                        noAdsTip = new NoAdsTip();
                        addActor(noAdsTip);
                    }
                    noAdsTip.showTip();
                }
            }
        });

    }

    /**
     * Plays two reward animations on the dialog. One is a spine shown at the hint target point
     * (offsetX+670, offsetY+1225). The other is a lamp spine at (360, 640) with a glow image
     * behind it, which flies to that target point. The dialog closes when the flight ends.
     */
    public void flyProp(Actor target, int animationIndex) {
        rewardSpine = new SpineActor("spine/cliam_fk");
        addActor(rewardSpine);
        rewardSpine.setSkin("hint");
        rewardSpine.setAnimation("animation", false);
        rewardSpine.setPosition(offsetX + 670f, offsetY + 1225f, Align.center);
        rewardSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Listeners are cleared before starting "animation3"; otherwise its own completion
                // would fire this listener again and restart it endlessly.
                rewardSpine.getAnimaState().clearListeners();
                rewardSpine.setAnimation("animation3", false);
            }
        });

        SpineActor spineActor = new SpineActor("spine/dadengpao");
        addActor(spineActor);

        spineActor.setAnimation("dadengpao3", false);

        Vector2 childPos = new Vector2(360, 640);

        spineActor.setPosition(childPos.x, childPos.y, Align.center);
        Image light = new Image(Asset.getAsset().getTexture("common/hint_bg.png"));
        light.setPosition(spineActor.getX(Align.center), spineActor.getY(Align.center), Align.center);
        light.getColor().a = 0f;
        light.addAction(Actions.fadeIn(0.2f));
        // Inserted just before the spine in child order, so the glow is drawn behind it.
        addActorBefore(spineActor, light);


        // Runs when the non-looping "dadengpao3" completes. From then on, the glow fades out from
        // 0.3s to 0.4s. The lamp moves and scales from 0.3s to 0.7s and then closes the dialog,
        // and it fades from 0.56s to about 0.79s, so the close is requested while it is still
        // partly visible.
        spineActor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                light.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeOut(0.1f)));

                spineActor.addAction(Actions.sequence(Actions.delay(0.56f), Actions.alpha(0f,
                        0.2333f)));

                spineActor.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveToAligned(offsetX + 670f,
                        offsetY + 1225f, Align.center, 0.4f, new BseInterpolation(0.25f, 0f, 1f, 1f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                dialogManager.closeDialog(WelcomeDialog.this);
                            }
                        })));

                spineActor.addAction(Actions.sequence(Actions.delay(0.3f), Actions.scaleTo(0.283f, 0.283f, 0.4f, new BseInterpolation(0.25f, 0f, 1f, 0.877f))));

            }
        });

    }

    @Override
    public void close() {
        // Scaling about the center keeps the panel shrinking in place instead of toward its
        // corner.
        dialogGroup.setOrigin(Align.center);
        playCloseAudio();
        // The fade (0.2333 × timeScale) ends before the shrink (0.2667 × timeScale), so the panel
        // is already invisible when remove runs at the end of the shrink.
        dialogGroup.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0.074f, 0.074f, 0.2667f * timeScale, new BseInterpolation(0.25f, 0f, 1f, 1f))
                , Actions.run(() -> remove())), Actions.sequence(
                Actions.alpha(0f, 0.2333f * timeScale))));
    }
}
