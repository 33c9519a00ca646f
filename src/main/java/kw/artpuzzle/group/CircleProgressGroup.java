/*
 * Layers two circular progress bars taken from the collection plist atlas, each centred in a group
 * sized to the back bar. setPercentage gives both bars the same value, so they always show the
 * same progress.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.cirprogress.CircleProgress;
import com.ui.plist.PlistAtlas;

public class CircleProgressGroup extends Group {

    private CircleProgress progressFront;
    private CircleProgress progressBack;

    public CircleProgressGroup() {
        PlistAtlas plist = Asset.getAsset().getPlist("cocos/collectlist.plist");
        progressFront = new CircleProgress(plist.findRegion("collection3/progress1"), plist.findRegion("collection3/progress1_circle"), 98);
        progressBack = new CircleProgress(plist.findRegion("collection3/progress2"), plist.findRegion("collection3/progress2_circle "), 98);

        setSize(progressBack.getWidth(), progressBack.getHeight());

        progressFront.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        progressBack.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // The back bar is added first so the front bar draws over it.
        addActor(progressBack);
        addActor(progressFront);

    }

    public void setPercentage(float percentege) {
        progressBack.setPercentage(percentege);
        progressFront.setPercentage(percentege);
    }
}
