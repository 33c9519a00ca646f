package kw.artpuzzle.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.kw.gdx.asset.Asset;

/**
 * Queues the atlases of the spine animations that the reachable screens play while the loading
 * screen runs, so the first SpineActor of each does not wait for its atlas (the loading screen's
 * own spine, and those of dialogs nothing opens, load when first used).
 */
public class SpineRes {

    public static SpineRes getInstance() {
        if (instance == null) {
            instance = new SpineRes();
        }
        return instance;
    }
    private static SpineRes instance;

    private String[] spines = {"spine/1_3_3_collection", "spine/2_0_loading", "spine/4_1_no_internet",
            "spine/dadengpao", "spine/duigou", "spine/gift_2", "spine/gxs/gift_1hb", "spine/gxs/skeleton",
            "spine/heng", "spine/hint", "spine/jaingbei_right", "spine/jiangbei", "spine/jiazai", "spine/jmqh",
            "spine/paly", "spine/star", "spine/tiaoguo", "spine/tishiguang"};

    public void loadRes() {
        for (String spine : spines) {
            Asset.assetManager.load(spine + ".atlas", TextureAtlas.class);
        }
    }
}
