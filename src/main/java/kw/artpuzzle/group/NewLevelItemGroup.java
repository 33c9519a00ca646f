/*
 * Stacks a level's Spine actor and a data actor into one centred card. The card is sized 682×910,
 * scaled by LevelConfig.globalScale / 0.941048, and the data layer is drawn in front.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.loader.SpineActor;

import kw.artpuzzle.constant.LevelConfig;

public class NewLevelItemGroup extends Group {

    public NewLevelItemGroup(Group mainUI, SpineActor spineActor, Actor data) {
        //spine
        float scale = LevelConfig.globalScale / 0.941048f;
        float width = 682 * scale;
        float height = 910 * scale;
        setSize(width, height);
        setOrigin(Align.center);
        Group group = new Group();
        group.setSize(width, height);
        group.setOrigin(Align.center);
        // The scale is copied from the Spine actor's current parent before the actor is moved into
        // the new group. This order matters, because addActor on the next line changes that
        // parent.
        group.setScale(spineActor.getParent().getScaleX());
        group.addActor(spineActor);
        addActor(group);

        // Fixed 750×970 holder for the data actor. It is centred 1 px left of and 5 px below the
        // card centre and drawn over the Spine layer.
        Group group1 = new Group();
        group1.setSize(750, 970);
        group1.addActor(data);
        group1.setOrigin(Align.center);
        addActor(group1);
        group1.toFront();
        group1.setPosition(getWidth() / 2 - 1, getHeight() / 2 - 5, Align.center);
        group.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        spineActor.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);
        data.setPosition(group1.getWidth() / 2, group1.getHeight() / 2, Align.center);
    }

    /**
     * Horizontal space lost when the card is scaled down. For example, scaleX 0.8 gives (1 - 0.8)
     * × 682 = 136.4.
     */
    public float getOffSetX() {
        return (1 - getScaleX()) * 682;
    }

}
