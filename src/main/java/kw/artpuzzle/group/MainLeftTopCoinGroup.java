/*
 * Shows the player's coin count in a pill that widens to fit the number, with an optional "add"
 * icon and a Spine gift animation at its left end. Every instance registers in a static list when
 * built and unregisters in remove(). setCoinNum animates the label from the current count toward a
 * target after an optional delay, then snaps to the stored coin count. playFkAnimation plays the
 * gift animation with a sound and runs a caller-supplied Runnable when the animation completes.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.sound.AudioProcess;
import com.kw.gdx.view.label.Label4;

import java.util.ArrayList;

import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.animation.ValueTool2;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

public class MainLeftTopCoinGroup extends Group {
    /**
     * Every live instance, added in the constructor and removed in remove(), so other code can
     * reach all coin displays at once.
     */
    public static ArrayList<MainLeftTopCoinGroup> arrayList = new ArrayList<>();
    private Image coinadd;
    private Image coinBg;
    private Image coinBgShadow;


    public MainLeftTopCoinGroup() {
        this(false);
    }

    private Label4 labelCoinNum;
    /**
     * Count the label was last settled on. It is the base value for the next animation and is
     * updated when an animation ends.
     */
    private int coinNum;
    private ValueTool2 valueTool2;
    /**
     * Seconds to wait before setCoinNum starts its tween; 0 unless setDelay is called.
     */
    private float delay;
    private SpineActor fk;
    /**
     * Run each time the gift animation started by playFkAnimation completes.
     */
    private Runnable runnable;

    public MainLeftTopCoinGroup(boolean show) {
        setSize(179, 64);
        arrayList.add(this);
        coinadd = new Image(Asset.getAsset().getTexture("cocos/finish/coinadd.png"));
        Texture coinTexture = Asset.getAsset().getTexture("banner/coin.png");
        // The NinePatch keeps 80 px on the left and 40 px on the right unstretched, so widening
        // the pill in setCoinNum1 stretches only the middle.
        coinBg = new Image(new NinePatch(coinTexture, 80, 40, 0, 0));
        addActor(coinBg);
        // The add icon is always created and laid out, and only hidden when show is false.
        if (!show) {
            coinadd.setVisible(false);
        }
        addActor(coinadd);
        coinBg.setPosition(-10, getHeight() / 2, Align.left);

        fk = new SpineActor("spine/gift_2");
        addActor(fk);
        coinBgShadow = new Image(new NinePatch(Asset.getAsset().getTexture("banner/coin_bg_shadow.png"), 80, 40, 0, 0));
        addActor(coinBgShadow);
        coinBgShadow.setPosition(coinBg.getX(), coinBg.getY(Align.center), Align.left);


        labelCoinNum = new Label4("2800", new Label.LabelStyle() {
            {
                font = Asset.getAsset().loadBitFont("cocos/font/inter-semi-36.fnt");
            }
        });
        // The placeholder text is replaced by the stored coin count when setCoinNum1() runs a few
        // lines below.
        labelCoinNum.setFontScale(0.8333333f);
        labelCoinNum.setAlignment(Align.center);
        addActor(labelCoinNum);
        labelCoinNum.setPosition(getWidth() / 2 + 16, getHeight() / 2 + 1, Align.center);
        labelCoinNum.setColor(Color.valueOf("#b57178"));
        coinNum = ArtPuzzlePreferece.getInstance().getCoin();
        setCoinNum1();
        fk.toFront();
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Guard that is true for 0.05 s after each call, so repeated calls in that window are ignored.
     */
    private boolean playFinish = false;

    /**
     * Starts the non-looping animation "3" and plays the win sound at half volume. A new
     * completion listener is added on each accepted call; when the animation completes, the
     * listener clears fk's listeners and then runs the Runnable, if one is set.
     */
    public void playFkAnimation() {
        if (playFinish) {
            return;
        }
        playFinish = true;
        fk.setAnimation("3", false);
        AudioProcess.playsound("audio/win3.ogg", 0.5f, false);
        addAction(Actions.delay(0.05f, Actions.run(() -> {
            playFinish = false;
        })));
        fk.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                fk.clearListeners();
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public boolean remove() {
        // Clearing actions here cancels any pending delayed coin tween or guard reset, so they
        // cannot touch a group that has been detached.
        arrayList.remove(this);
        clearActions();
        return super.remove();
    }

    /**
     * After delay seconds, a 0.5 s ValueTool2 runs from coinNum to targetCoinNum, and each frame
     * the label is refreshed through its act. When end() runs, both the label and coinNum are set
     * to the stored preference coin count, so the final number comes from the preference rather
     * than from targetCoinNum.
     */
    public void setCoinNum(int targetCoinNum) {
        valueTool2 = new ValueTool2() {
            @Override
            public boolean act(float delta) {
                setCoinNum1(coinNum + (int) valueTool2.getEndValue());
                return super.act(delta);
            }

            @Override
            protected void end() {
                setCoinNum1(ArtPuzzlePreferece.getInstance().getCoin());
                coinNum = ArtPuzzlePreferece.getInstance().getCoin();
                super.end();
            }
        };
        valueTool2.setStart(coinNum);
        valueTool2.setEnd(targetCoinNum);
        valueTool2.setDuration(0.5f);
        addAction(Actions.sequence(Actions.delay(delay), valueTool2));
    }

    public void setCoinNum1() {
        setCoinNum1(ArtPuzzlePreferece.getInstance().getCoin());
    }

    public void setCoinNum1(int num) {
        labelCoinNum.setText("" + num);
        labelCoinNum.pack();
        // The pill is the label width plus 150 px, with a minimum of 180. For example, a label 60
        // px wide gives a 210 px pill, and a label 20 px wide gives 170, which is raised to 180.
        // The label, shadow, gift and add icon are then positioned from this width.
        coinBg.setWidth(Math.max(labelCoinNum.getPrefWidth() + 100 + 50, 180));
        labelCoinNum.setX(coinBg.getWidth() / 2 + 5, Align.center);
        coinBgShadow.setWidth(coinBg.getWidth() + 5);
        labelCoinNum.setY(getHeight() / 2 + 1, Align.center);

        // Places the gift animation 35 px right of the pill's left edge, at the pill's vertical
        // centre.
        fk.setPosition(coinBg.getX(Align.center) - coinBg.getWidth() / 2 + 35, coinBg.getY(Align.center), Align.center);
        coinadd.setPosition(coinBg.getWidth() - 26, getHeight() / 2 + 2, Align.right);
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }
}
