package com.kw.gdx.listener;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.kw.gdx.constant.Constant;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrdinaryButtonListenerTest {

    @After
    public void soundOn() {
        Constant.isSound = true;
    }

    @Test
    public void pressScalesThroughSetScaleXYAndReleaseRestores() {
        Constant.isSound = false;
        // Like DailyFloatItemGroup's hit area: only setScale(float, float) is forwarded to the card.
        final Actor card = new Actor();
        Actor hitArea = new Actor() {
            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                card.setScale(scaleX, scaleY);
            }
        };
        hitArea.setSize(100, 100);
        final boolean[] clicked = {false};
        OrdinaryButtonListener listener = new OrdinaryButtonListener(0.85f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                clicked[0] = true;
            }
        };
        InputEvent event = new InputEvent();
        event.setListenerActor(hitArea);
        event.setTarget(hitArea);

        assertTrue(listener.touchDown(event, 50, 50, 0, Input.Buttons.LEFT));
        assertEquals(0.85f, card.getScaleX(), 1e-6f);
        assertEquals(0.85f, card.getScaleY(), 1e-6f);

        listener.touchUp(event, 50, 50, 0, Input.Buttons.LEFT);
        assertEquals(1f, card.getScaleX(), 1e-6f);
        assertTrue(clicked[0]);
    }
}
