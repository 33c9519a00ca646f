/*
 * Shows a countdown badge made of a background image and a time label, with an optional spine
 * animation for the current collection's pack drawn behind the label. updateIcon picks the pack
 * from LevelConfig.collectID and uses the pack's animation when its files exist in internal or
 * local storage. When the animation is used, the plain image is hidden. act keeps "animation5"
 * looping and, every five seconds, plays "animation4" once before going back to the loop. setTime
 * is called from outside to fill the label.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.asset.Asset;

import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;

public class CollectFloatGroup extends Group {

    private SpineActor spineActor;
    /**
     * Seconds spent in the looping animation. It is set to -100 while the one-shot plays, so the
     * five-second threshold cannot be reached again until the completion listener resets it to 0.
     */
    private float time = 0;

    private Image image = new Image(Asset.getAsset().getTexture("common/countdown_bg.png"));
    private Label collectFloatBtnDayLabel;

    public CollectFloatGroup() {
        addActor(image);
        // The group takes the background texture's size, and the label and animation are centred
        // against this size.
        setSize(image.getWidth(), image.getHeight());
        collectFloatBtnDayLabel = new Label("10d 10h", new Label.LabelStyle(){{
            font = Asset.getAsset().loadBitFont("cocos/font/inter-semi-32.fnt");
        }});
        addActor(collectFloatBtnDayLabel);
        collectFloatBtnDayLabel.setFontScale(0.6875f);
        collectFloatBtnDayLabel.setColor(Color.valueOf("#a6535e"));
        collectFloatBtnDayLabel.setPosition(getWidth()/2, 34, Align.center);
        collectFloatBtnDayLabel.setAlignment(Align.center);

        updateIcon();
    }

    /**
     * With days left, shows days and hours, or days and minutes when the hour is zero or less.
     * With no days left, shows hours and minutes. Seconds are never shown. Example:
     * setTime(2,0,15,0) gives "02d 15m", and setTime(0,5,7,30) gives "05h 07m".
     */
    public void setTime(int day, int hour, int minute, int second) {
        if (day > 0) {
            if (hour <= 0) {
                collectFloatBtnDayLabel.setText(formatNum(day) + "d " + formatNum(minute) + "m");
            } else {
                collectFloatBtnDayLabel.setText(formatNum(day) + "d " + formatNum(hour) + "h");
            }
        } else {
            collectFloatBtnDayLabel.setText(formatNum(hour) + "h " + formatNum(minute) + "m");
        }
    }
    /**
     * Pads with zeros to at least two digits: 7 becomes "07", and 123 stays "123".
     */
    public String formatNum(int num) {
        return String.format("%02d", num);
    }

    public void updateIcon() {
        // Detaches the earlier animation so that repeated calls do not stack animations in the
        // group.
        if (spineActor != null) spineActor.remove();
        int collectId = LevelConfig.collectID;
        PackBean packbean = InitCsvData.versionPackBeanHashMap.get(collectId);
        // Bundled files are checked first and loaded through Asset.assetManager. Files in local
        // storage are loaded through Asset.localAssetManager instead.
        if (Gdx.files.internal("pack/"+packbean.getVersion()+"/tubao.json").exists()) {
            spineActor = new SpineActor("pack/"+packbean.getVersion()+"/tubao", "pack/"+packbean.getVersion()+"/tubao.atlas", Asset.assetManager);
        } else if (Gdx.files.local("pack/"+packbean.getVersion()+"/tubao.json").exists()) {
            spineActor = new SpineActor("pack/"+packbean.getVersion()+"/tubao", "pack/"+packbean.getVersion()+"/tubao.atlas", Asset.localAssetManager);
        }
        if (spineActor != null) {
            if(image != null) image.setVisible(false);
            addActor(spineActor);
            spineActor.setPosition(getWidth() / 2, getHeight() / 2 - 10, Align.center);
            spineActor.setAnimation("animation5", true);
            // Sends the animation behind the label. The image is then re-added and sent further
            // back, so the drawing order is image, animation, label.
            spineActor.toBack();
        }
        if (image != null) {
            addActor(image);
            image.toBack();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Without an animation there is nothing to time.
        if (spineActor == null) return;
        time += delta;
        if (time >= 5) {
            time = -100;
            spineActor.setAnimation("animation4", false);
            // Clearing listeners first keeps listeners from earlier cycles from piling up. The
            // completion listener clears itself again before restarting the loop.
            spineActor.getAnimaState().clearListeners();
            spineActor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter(){
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    time = 0;
                    spineActor.getAnimaState().clearListeners();
                    spineActor.setAnimation("animation5", true);
                }
            });
        }
    }
}
