// Replacement of the maker's framework class com.kw.gdx.animation.effect.EffectTool (a libGDX ParticleEffect actor).
package com.kw.gdx.animation.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Plays the internal particle effect file at path (or path + ".p"), images from the same folder,
 * at the actor's position. Effects of one path share their images.
 */
public class EffectTool extends Actor {
    private static final ObjectMap<String, ParticleEffect> loaded = new ObjectMap<>();
    private final ParticleEffect effect;

    public EffectTool(String path) {
        ParticleEffect prototype = loaded.get(path);
        if (prototype == null) {
            FileHandle file = Gdx.files.internal(path);
            if (!file.exists()) file = Gdx.files.internal(path + ".p");
            prototype = new ParticleEffect();
            prototype.load(file, file.parent());
            loaded.put(path, prototype);
        }
        effect = new ParticleEffect(prototype);
        effect.start();
    }

    /** Plays the effect again from its start. */
    public void init() {
        effect.reset();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}
