/*
 * A left-to-right reveal for an actor that already has a parent. The group takes the actor's size
 * and place, then draws it clipped to widthClip. After the given delay plus 0.2333s, a ValueTool2
 * action moves widthClip from 0 to the full width over 0.36667s with pow2Out easing. With a delay
 * of 0.1, the reveal starts at about 0.33s and is complete at about 0.7s.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import kw.artpuzzle.animation.ValueTool2;

public class ClipGroup1 extends Group {

    private float widthClip;

    public ClipGroup1(Actor actor, float delay) {
        // The parent is captured first, because addActor removes the actor from its old parent.
        Group parent = actor.getParent();
        setSize(actor.getWidth(), actor.getHeight());
        addActor(actor);
        parent.addActor(this);
        setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
        actor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        ValueTool2 child = new ValueTool2() {
            @Override
            public boolean act(float delta) {
                // The value is read before super.act advances it. end() then sets widthClip to the
                // end value, so the reveal finishes at exactly the full width.
                widthClip = getCurrentValue();
                return super.act(delta);
            }

            @Override
            protected void end() {
                super.end();
                widthClip = getEndValue();
            }
        };
        child.setStart(0);
        child.setEnd(getWidth());
        child.setDuration(0.36667f);
        child.setInterpolation(Interpolation.pow2Out);
        addAction(Actions.sequence(Actions.delay( delay +  0.2333f),
                child));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.flush();
        // While widthClip is still 0, the scissor area is empty, clipBegin returns false and
        // nothing is drawn.
        if (clipBegin(getX(), getY(), widthClip, getHeight())) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }
}
