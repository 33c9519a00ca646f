/*
 * Entrance with two full-size layers: a MiddleSpreed (start 0.2, speed 0.6, base 0.3), then an
 * EgeToMiddle starting at 0 with speed 1.0.
 */
package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.scenes.scene2d.Group;

public class EnterOne extends Group {

    public EnterOne(float worldwidth, float worldhight) {
        this.setSize(worldwidth, worldhight);
        MiddleSpreed middleSpreed = new MiddleSpreed(worldwidth, worldhight);
        middleSpreed.setStartTime(0.2f);
        middleSpreed.setSpeed(0.6f);
        middleSpreed.setbase(0.3f);
        // Added first, so it draws beneath the EgeToMiddle layer.
        this.addActor(middleSpreed);

        EgeToMiddle egeToMiddle = new EgeToMiddle(worldwidth, worldhight);
        this.addActor(egeToMiddle);
        egeToMiddle.setStartTime(0);
        egeToMiddle.setSpeed(1.0f);
    }
}
