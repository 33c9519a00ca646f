// Replacement of the maker's framework class com.kw.gdx.sound.AudioProcess (sounds by path).
package com.kw.gdx.sound;

import com.badlogic.gdx.audio.Sound;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.annotation.AudioResource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Sounds are Asset.assetManager's, keyed by path. prepare queues the @AudioResource paths of a
 * holder; any other path is loaded the first time it is played. Nothing plays while
 * Constant.isSound is false.
 */
public class AudioProcess {
    public static void prepare(Class<?> holder) {
        for (Field field : holder.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                    && field.isAnnotationPresent(AudioResource.class)) {
                try {
                    String path = (String) field.get(null);
                    Asset.assetManager.load(path, Sound.class);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The prepared sounds stay in the asset manager, which has loaded them by now. */
    public static void loadFinished() {
    }

    public static void playSound(String path) {
        playsound(path, 1, false);
    }

    public static void playsound(String path, float volume, boolean loop) {
        if (!Constant.isSound) return;
        if (!Asset.assetManager.isLoaded(path, Sound.class)) {
            Asset.assetManager.load(path, Sound.class);
            Asset.assetManager.finishLoadingAsset(path);
        }
        Sound sound = Asset.assetManager.get(path, Sound.class);
        long id = sound.play(volume);
        sound.setLooping(id, loop);
    }
}
