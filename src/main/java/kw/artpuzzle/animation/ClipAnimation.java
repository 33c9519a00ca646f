package kw.artpuzzle.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

/**
 * Wraps the target in a temporary group that hides its top strip. The strip is middleValue high.
 */
public class ClipAnimation extends TemporalAction {
    private float middleValue = 0;
    private float startValue = 0;

    private float endValue = 0;

    private Group srcParentGroup;
    private Group tempParentGroup;

    public ClipAnimation(float from, float to, float duration, Interpolation interpolation) {
        setStartValue(from);
        setEndValue(to);
        setDuration(duration);
        setInterpolation(interpolation);
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);


        if (actor == null) {
            return;
        }
        srcParentGroup = target.getParent();

        tempParentGroup = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Flushing first keeps earlier draws unclipped. Flushing again sends the clipped
                // draws before the scissor is removed.
                batch.flush();
                // The area is in the parent's coordinates, where the batch stands before the
                // group's transform. clipBegin returns false for an empty area, for example when
                // middleValue reaches the height. Nothing is drawn then.
                if (clipBegin(tempParentGroup.getX(), tempParentGroup.getY(), tempParentGroup.getWidth(), tempParentGroup.getHeight() - middleValue)) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }


            }


        };
        tempParentGroup.addActor(actor);
        srcParentGroup.addActor(tempParentGroup);

        tempParentGroup.setSize(actor.getWidth(), actor.getHeight());
        // The wrapper takes the actor's center and the actor is centered inside it, so it stays in
        // place on screen.
        tempParentGroup.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);

        actor.setPosition(tempParentGroup.getWidth() / 2f, tempParentGroup.getHeight() / 2f, Align.center);
    }

    @Override
    public boolean act(float delta) {
        boolean act = super.act(delta);
        if (act) {
            // On completion the actor goes back to its original parent at the wrapper's center,
            // and the wrapper leaves the parent.
            srcParentGroup.addActor(actor);
            actor.setPosition(tempParentGroup.getX(Align.center), tempParentGroup.getY(Align.center), Align.center);
            tempParentGroup.remove();
        }
        return act;
    }


    public void setStartValue(float start) {
        startValue = start;
    }

    public void setEndValue(float end) {
        endValue = end;
    }

    @Override
    protected void update(float percent) {
        middleValue = startValue + (endValue - startValue) * percent;
    }


}
