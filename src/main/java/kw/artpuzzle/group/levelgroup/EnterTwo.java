/*
 * Entrance of one full-size MiddleSpreed set as in EnterOne (start 0.2, speed 0.6, base 0.3), with
 * delay explicitly zero and no edge layer.
 */
package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.scenes.scene2d.Group;

public class EnterTwo extends Group {

    public EnterTwo(float worldwidth, float worldhight) {
        this.setSize(worldwidth, worldhight);
        MiddleSpreed middleSpreed = new MiddleSpreed(worldwidth, worldhight);
        middleSpreed.setStartTime(0.2f);
        middleSpreed.setSpeed(0.6f);
        middleSpreed.setbase(0.3f);
        middleSpreed.setDelay(0);
        this.addActor(middleSpreed);
    }
}
