// Replacement of the maker's framework class com.esotericsoftware.spine.loader.SpineActor (a spine skeleton as an actor, on spine-libgdx).
package com.esotericsoftware.spine.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.kw.gdx.asset.Asset;

/**
 * Loads basePath + ".json" with its atlas through an AssetManager (the skeleton data is kept per
 * manager and path). The actor's size is the skeleton's setup-pose bounds; the skeleton is drawn
 * inside that box, scaled about the actor's origin and tinted by its colour.
 */
public class SpineActor extends Actor {
    private static final ObjectMap<AssetManager, ObjectMap<String, SkeletonData>> datas = new ObjectMap<>();
    private static final SkeletonRenderer renderer = new SkeletonRenderer();
    private final Skeleton skeleton;
    private final AnimationState state;
    private final float boundsX, boundsY;

    public SpineActor(String basePath) {
        this(basePath, basePath + ".atlas", Asset.assetManager);
    }

    public SpineActor(String basePath, String atlasPath, AssetManager manager) {
        skeleton = new Skeleton(data(basePath + ".json", atlasPath, manager));
        state = new AnimationState(new AnimationStateData(skeleton.getData()));
        skeleton.updateWorldTransform();
        Vector2 offset = new Vector2(), size = new Vector2();
        skeleton.getBounds(offset, size, new FloatArray());
        boundsX = offset.x;
        boundsY = offset.y;
        setSize(size.x, size.y);
    }

    private static SkeletonData data(String jsonPath, String atlasPath, AssetManager manager) {
        ObjectMap<String, SkeletonData> loaded = datas.get(manager);
        if (loaded == null) {
            datas.put(manager, loaded = new ObjectMap<>());
        }
        SkeletonData data = loaded.get(jsonPath);
        if (data == null) {
            if (!manager.isLoaded(atlasPath)) {
                manager.load(atlasPath, TextureAtlas.class);
                manager.finishLoadingAsset(atlasPath);
            }
            SkeletonJson json = new SkeletonJson(manager.get(atlasPath, TextureAtlas.class));
            data = json.readSkeletonData(manager.getFileHandleResolver().resolve(jsonPath));
            loaded.put(jsonPath, data);
        }
        return data;
    }

    public void setAnimation(String name, boolean loop) {
        state.setAnimation(0, name, loop);
    }

    public AnimationState getAnimaState() {
        return state;
    }

    public void setSkin(String name) {
        skeleton.setSkin(name);
        skeleton.setSlotsToSetupPose();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
        state.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        skeleton.setScale(getScaleX(), getScaleY());
        skeleton.setPosition(getX() + getOriginX() - (boundsX + getOriginX()) * getScaleX(),
                getY() + getOriginY() - (boundsY + getOriginY()) * getScaleY());
        skeleton.getColor().set(getColor()).a *= parentAlpha;
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
    }
}
