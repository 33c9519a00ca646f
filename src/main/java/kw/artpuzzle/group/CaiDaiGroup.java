/*
 * Holds two confetti particle effects, placed 360 units left and right of the group's origin.
 * reset calls init on both of them.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.kw.gdx.animation.effect.EffectTool;

public class CaiDaiGroup extends Group {
    // 彩带纸屑
    private EffectTool leftCaidailizi;
    private EffectTool youCaidailizi;


    public CaiDaiGroup() {
        leftCaidailizi = new EffectTool("lizi/baocaidai_2");
        addActor(leftCaidailizi);
        leftCaidailizi.setX(-720 / 2f);
        youCaidailizi = new EffectTool("lizi/baocaidai");
        addActor(youCaidailizi);
        youCaidailizi.setX(720 / 2f);
    }

    public void reset() {
        youCaidailizi.init();
        leftCaidailizi.init();
    }
}
