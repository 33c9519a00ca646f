/*
 * Shows a one-shot reward Spine animation in this dialog over a fading-in backdrop, then flies it
 * to a stage point while it shrinks and fades, runs a callback and closes the dialog. The
 * constructor only stores its inputs, and show() builds all actors. The fly-out starts from the
 * animation-complete listener, so the callback runs only after the animation has finished.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.animation.SpineActor;

public class RewardPanel extends BaseDialog {
    // 最终位置（舞台坐标，显示时转换为弹窗内坐标）
    private Vector2 targetPosition;
    private Runnable onFinish;
    /**
     * A value of 3 selects the dadengpao3 animation, and any other value plays dadengpao.
     */
    private int animationName;

    public RewardPanel(Vector2 targetPosition, Runnable onFinish, int animationName) {
        this.showShadow = false;
        this.targetPosition = targetPosition;
        this.onFinish = onFinish;
        this.animationName = animationName;
    }

    @Override
    public void show() {
        super.show();
        SpineActor spineActor = new SpineActor("spine/dadengpao");
        if (animationName == 3) {
            spineActor.setAnimation("dadengpao3", false);
        } else {
            spineActor.setAnimation("dadengpao", false);
        }
        dialogGroup.addActor(spineActor);
        spineActor.setPosition(dialogGroup.getWidth() / 2, 747, Align.center);
        // This must happen before the listener reads targetPosition, because moveToAligned works
        // in dialogGroup-local space, where the spine actor lives.
        dialogGroup.stageToLocalCoordinates(targetPosition);
        Image image = new Image(Asset.getAsset().getTexture("common/hint_bg.png"));
        spineActor.getParent().addActor(image);
        image.setPosition(spineActor.getX(Align.center), spineActor.getY(Align.center), Align.center);
        image.getColor().a = 0;
        image.addAction(Actions.fadeIn(0.2f));
        // Puts the backdrop behind the spine actor, which shares its parent.
        image.toBack();

        spineActor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                image.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeOut(0.1f)));
                // The fade starts at 0.56 s (1.4 × 0.4) and ends near 0.79 s, so it is still
                // running when the move ends at 0.7 s (0.3 s delay plus 0.4 s move) and the
                // callback fires.
                spineActor.addAction(Actions.sequence(Actions.delay(1.4f * 0.4f), Actions.alpha(0f, 0.2333f)));
                spineActor.addAction(Actions.sequence(Actions.delay(0.3f),
                        Actions.moveToAligned(targetPosition.x, targetPosition.y, Align.center, 0.4f, new BseInterpolation(0.25f, 0f, 1, 1)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (onFinish != null) {
                                    onFinish.run();
                                }
                                dialogManager.closeDialog(RewardPanel.this);
                            }
                        })));

                // Runs alongside the move with the same 0.3 s delay and 0.4 s span, so the actor
                // reaches scale 0.283 as it arrives.
                spineActor.addAction(Actions.sequence(Actions.delay(0.3f),
                        Actions.scaleTo(0.283f, 0.283f, 0.4f, new BseInterpolation(0.25f, 0f, 1, 0.877f))));
            }
        });
    }

    @Override
    public void close() {
        // Clearing the callback before closing means a queued run action that still fires
        // afterwards skips onFinish.
        if (onFinish != null) {
            onFinish = null;
        }
        super.close();
    }
}
