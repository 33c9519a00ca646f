// Replacement of the maker's framework class com.kw.gdx.listener.OrdinaryButtonListener (press feedback + click sound).
package com.kw.gdx.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kw.gdx.sound.AudioProcess;
import com.kw.gdx.sound.AudioType;

/**
 * While pressed, the listener's actor is scaled by pressScale (through setScale(float, float), which
 * some actors forward); on release its scale comes back. A click plays AudioType.CLICK.
 */
public class OrdinaryButtonListener extends ClickListener {
    private final float pressScale;
    private float upScaleX, upScaleY;
    private Actor pressedActor;

    public OrdinaryButtonListener() {
        this(0.9f);
    }

    public OrdinaryButtonListener(float pressScale) {
        this.pressScale = pressScale;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean down = super.touchDown(event, x, y, pointer, button);
        if (down && pressedActor == null) {
            pressedActor = event.getListenerActor();
            upScaleX = pressedActor.getScaleX();
            upScaleY = pressedActor.getScaleY();
            pressedActor.setScale(upScaleX * pressScale, upScaleY * pressScale);
        }
        return down;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == getPressedPointer()) release();
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void cancel() {
        release();
        super.cancel();
    }

    private void release() {
        if (pressedActor != null) {
            pressedActor.setScale(upScaleX, upScaleY);
            pressedActor = null;
        }
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioProcess.playSound(AudioType.CLICK);
    }
}
