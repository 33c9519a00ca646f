// Replacement of the maker's framework class com.kw.gdx.sound.AudioProcess (sounds by path).
package com.kw.gdx.sound;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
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
    private static final Array<String> prepared = new Array<>();
    private static final ObjectMap<String, Sound> sounds = new ObjectMap<>();

    public static void prepare(Class<?> holder) {
        for (Field field : holder.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                    && field.isAnnotationPresent(AudioResource.class)) {
                try {
                    String path = (String) field.get(null);
                    Asset.assetManager.load(path, Sound.class);
                    prepared.add(path);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Takes the prepared sounds once the asset manager has loaded them. */
    public static void loadFinished() {
        for (String path : prepared) {
            sounds.put(path, Asset.assetManager.get(path, Sound.class));
        }
    }

    public static void playSound(String path) {
        playsound(path, 1, false);
    }

    public static void playsound(String path, float volume, boolean loop) {
        if (!Constant.isSound) return;
        Sound sound = sounds.get(path);
        if (sound == null) {
            if (!Asset.assetManager.isLoaded(path, Sound.class)) {
                Asset.assetManager.load(path, Sound.class);
                Asset.assetManager.finishLoadingAsset(path);
            }
            sound = Asset.assetManager.get(path, Sound.class);
            sounds.put(path, sound);
        }
        long id = sound.play(volume);
        sound.setLooping(id, loop);
    }
}
