/*
 * Entrance of one full-size EgeToMiddle layer at speed 1.0; BgEnterAni picks it for enterAni 2 and
 * 4.
 */
package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.scenes.scene2d.Group;

public class EnterThree extends Group {

    public EnterThree(float worldwidth, float worldhight) {
        this.setSize(worldwidth, worldhight);

        EgeToMiddle egeToMiddle = new EgeToMiddle(worldwidth, worldhight);
        this.addActor(egeToMiddle);
        egeToMiddle.setSpeed(1.0f);
    }
}
