/*
 * Tip that shows the nomoreads.png texture through BaseTip.
 */
package kw.artpuzzle.group;

import com.kw.gdx.asset.Asset;

import kw.artpuzzle.group.base.BaseTip;

public class NoMoreAds extends BaseTip {
    public NoMoreAds() {
        super(Asset.getAsset().getTexture("cocos/finish/nomoreads.png"));
    }
}
