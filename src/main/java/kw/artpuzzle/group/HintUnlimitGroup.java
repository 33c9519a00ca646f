/*
 * Shows a countdown label centered on a background image, either set directly with setLeftTime or
 * computed by setUpdateTime from the time left until LevelConfig.currentTime.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;

import kw.artpuzzle.constant.LevelConfig;

public class HintUnlimitGroup extends Group {
    private Image hintUnlimit = new Image(Asset.getAsset().getTexture("common/unlimited_bg.png"));

    public HintUnlimitGroup() {
        setSize(hintUnlimit.getWidth(), hintUnlimit.getHeight());
        addActor(hintUnlimit);

        daojishi = new Label("", new Label.LabelStyle() {{
            font = Asset.getAsset().loadBitFont("cocos/font/inter-medium-24.fnt");
        }});
        addActor(daojishi);
        daojishi.setAlignment(Align.center);
        daojishi.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        daojishi.setOrigin(Align.center);
        daojishi.setFontScale(.75f);
    }

    private Label daojishi;

    public void setLeftTime(String time) {
        daojishi.setText(time);
    }

    public void setUpdateTime() {
        if (daojishi == null) return;
        // LevelConfig.currentTime is read as an end time in milliseconds; for example 125500 ms
        // left becomes 125 s, so 2 min 5 s and the text 02:05.
        long left = LevelConfig.currentTime-System.currentTimeMillis();
        // A zero or past end time shows 00:00 rather than a negative value.
        if (left <= 0) {
            daojishi.setText("00:00");
            return;
        }else {
            left/=1000;
            long min=left/60;
            long sec=left%60;
            daojishi.setText(formatString(min)+":"+formatString(sec));
        }

    }
    private String formatString(long value){
        // Pads single digits with a leading zero; values of 100 or more print all their digits.
        return value >= 10 ? String.format("%d",value) : String.format("0%d",value);
    }
}
