// Replacement of the maker's framework class com.kw.gdx.asset.Asset (textures, fonts, plists through two AssetManagers).
package com.kw.gdx.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.kw.gdx.constant.Constant;
import com.ui.plist.PlistAtlas;

/**
 * assetManager holds the bundled (internal) files, localAssetManager the downloaded (local) ones.
 * The get/load methods are synchronous: they finish the asset and return it; a texture whose file
 * does not exist gives null. assetManagerLoad/localAssetManagerLoad queue a texture that
 * assetManagerUpdate loads over the next frames.
 */
public class Asset {
    public static AssetManager assetManager = manager(new InternalFileHandleResolver());
    public static AssetManager localAssetManager = manager(new LocalFileHandleResolver());
    private static Asset asset;

    private static AssetManager manager(FileHandleResolver resolver) {
        AssetManager manager = new AssetManager(resolver);
        manager.setLoader(PlistAtlas.class, new PlistAtlas.Loader(resolver));
        return manager;
    }

    public static Asset getAsset() {
        if (asset == null) {
            asset = new Asset();
        }
        return asset;
    }

    public Texture getTexture(String path) {
        return texture(assetManager, path);
    }

    public Texture getLocalTexture(String path) {
        return texture(localAssetManager, path);
    }

    private Texture texture(AssetManager manager, String path) {
        if (!manager.isLoaded(path)) {
            if (!manager.getFileHandleResolver().resolve(path).exists()) return null;
            manager.load(path, Texture.class);
            manager.finishLoadingAsset(path);
        }
        return manager.get(path, Texture.class);
    }

    public BitmapFont loadBitFont(String fntPath) {
        return load(fntPath, BitmapFont.class);
    }

    public PlistAtlas getPlist(String plistPath) {
        return load(plistPath, PlistAtlas.class);
    }

    private <T> T load(String path, Class<T> type) {
        if (!assetManager.isLoaded(path)) {
            assetManager.load(path, type);
            assetManager.finishLoadingAsset(path);
        }
        return assetManager.get(path, type);
    }

    public boolean isAssetManagerLoaded(String path) {
        return assetManager.isLoaded(path);
    }

    public boolean isLocalAssetManagerLoaded(String path) {
        return localAssetManager.isLoaded(path);
    }

    public void assetManagerLoad(String path) {
        assetManager.load(path, Texture.class);
    }

    public void localAssetManagerLoad(String path) {
        localAssetManager.load(path, Texture.class);
    }

    public void assetManagerUpdate() {
        assetManager.update();
        localAssetManager.update();
    }

    /** Loads a step of what is queued in assetManager; true when all is loaded. */
    public boolean update() {
        return assetManager.update();
    }

    /** 0..1 */
    public float getProcess() {
        return assetManager.getProgress();
    }

    public AssetManager getLocalAssetManager() {
        return localAssetManager;
    }

    /** Releases the texture of this path from whichever manager still holds it. */
    public void disposeTexture(String path) {
        for (AssetManager manager : new AssetManager[]{assetManager, localAssetManager}) {
            if (manager.isLoaded(path, Texture.class)) {
                manager.unload(path);
            }
        }
    }

    /** A new frame buffer of the world size, one world unit a pixel. */
    public FrameBuffer buffer() {
        return new FrameBuffer(Pixmap.Format.RGBA8888, (int) Constant.GAMEWIDTH, (int) Constant.GAMEHIGHT, false);
    }
}
