/*
 * Releases a named asset. It unloads the asset from the shared local AssetManager only when that
 * manager reports it loaded. It then asks Asset to dispose a texture under the same name in every
 * case.
 */
package kw.artpuzzle.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.kw.gdx.asset.Asset;

public class UnloadingFile {

    /**
     * 卸载指定资源并释放其纹理
     */
     public static void unloadResource(String resource) {
         AssetManager manager = Asset.getAsset().getLocalAssetManager();
         if (manager.isLoaded(resource)) {
             manager.unload(resource);
         }
         Asset.getAsset().disposeTexture(resource);
    }
}
