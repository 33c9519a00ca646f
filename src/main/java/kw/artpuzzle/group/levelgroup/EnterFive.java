/*
 * Entrance for poor devices: an EgeToMiddle layer only 300 tall runs at once at speed 1.3. A
 * full-size CirSpreed, added second and so drawn on top, follows after 0.5.
 */
package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.scenes.scene2d.Group;

class EnterFive extends Group {

    public EnterFive(float worldwidth, float worldhight) {
        this.setSize(worldwidth, worldhight);
        EgeToMiddle egeToMiddle = new EgeToMiddle(worldwidth, 300);
        this.addActor(egeToMiddle);
        egeToMiddle.setDelay(0);
        egeToMiddle.setSpeed(1.3f);
        CirSpreed cirSpreed = new CirSpreed(worldwidth, worldhight);
        cirSpreed.setDelay(0.5f);
        cirSpreed.setSpeed(1.5f);
        this.addActor(cirSpreed);
    }
}
