package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Checks that wrapping an actor in a ClipGroup puts the group at the actor's index in its parent,
 * keeps the other siblings' order, and gives the group the actor's name.
 */
public class ClipGroupTest {

    @Test
    public void theClipGroupTakesTheWrappedActorsPlaceInItsParent() {
        Group parent = new Group();
        Actor below = new Actor(), wrapped = new Actor(), above = new Actor();
        parent.addActor(below);
        parent.addActor(wrapped);
        parent.addActor(above);
        wrapped.setName("wrapped");

        ClipGroup clip = new ClipGroup(wrapped);
        // Index 1 was the wrapped actor's place.
        assertSame(clip, parent.getChild(1));
        assertSame(above, parent.getChild(2));
        assertEquals("wrapped", clip.getName());
    }
}
