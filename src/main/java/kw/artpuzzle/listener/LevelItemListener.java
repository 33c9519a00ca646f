package kw.artpuzzle.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Press feedback for a level item: while pressed the item shrinks to downScale, on release it
 * grows back to 1. Both take 0.1 s times timeScale.
 */
public class LevelItemListener extends ClickListener {
    private final float downScale;
    private float timeScale = 1f;

    public LevelItemListener(float downScale) {
        this.downScale = downScale;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean down = super.touchDown(event, x, y, pointer, button);
        if (down) {
            event.getListenerActor().addAction(Actions.scaleTo(downScale, downScale, 0.1f * timeScale));
        }
        return down;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        event.getListenerActor().addAction(Actions.scaleTo(1f, 1f, 0.1f * timeScale));
    }
}
