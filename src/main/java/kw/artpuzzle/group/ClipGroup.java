/*
 * Moves an existing actor, widened to 540 units, into this group. The group takes the actor's
 * place in its parent: same centre, z-order and name. Drawing is clipped to the leftmost clipWidth
 * units, so with the default of 130 only the left 130 of 540 units show.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ClipGroup extends Group {

    private float clipWidth = 130;

    public ClipGroup(Actor actor) {
        // The z-index is read before addActor moves the actor out of its parent. The actor must
        // already have a parent.
        int zIndex = actor.getZIndex();
        actor.setWidth(540);
        actor.getParent().addActor(this);
        addActor(actor);
        setSize(540, actor.getHeight());
        // The actor still has its old parent coordinates here, so the group takes the actor's old
        // centre before the actor is recentred inside the group.
        setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
        actor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        setZIndex(zIndex);
        setName(actor.getName());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.flush();
        if (clipBegin(getX(), getY(), clipWidth, getHeight())) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }

    public void setClipWidth(float clipWidth) {
        this.clipWidth = clipWidth;
    }
}
