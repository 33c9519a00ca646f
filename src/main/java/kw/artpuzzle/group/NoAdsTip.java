/*
 * Tip that shows the common/noAds.png texture through BaseTip.
 */
package kw.artpuzzle.group;

import com.kw.gdx.asset.Asset;

import kw.artpuzzle.group.base.BaseTip;

public class NoAdsTip extends BaseTip {
    public NoAdsTip() {
        super(Asset.getAsset().getTexture("common/noAds.png"));
    }
}
