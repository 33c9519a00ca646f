/*
 * Holds only a constructor that takes a Group and does nothing with it.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ItemTemp {
    public ItemTemp(Group group){
    }
}
