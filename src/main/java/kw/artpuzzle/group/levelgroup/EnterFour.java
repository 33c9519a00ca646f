/*
 * Entrance made of one full-size MiddleSpreed2 layer at speed 0.9, chosen when
 * LevelConfig.enterAni is 3.
 */
package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.scenes.scene2d.Group;

public class EnterFour extends Group {


    public EnterFour(float worldwidth, float worldhight) {
        this.setSize(worldwidth, worldhight);
        MiddleSpreed2 middleSpreed = new MiddleSpreed2(worldwidth, worldhight);
        this.addActor(middleSpreed);
        middleSpreed.setSpeed(0.9f);
    }
}
