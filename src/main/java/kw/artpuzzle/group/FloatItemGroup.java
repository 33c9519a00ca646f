package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.kw.gdx.resource.cocosload.CocosResource;

/**
 * Base of the banner cards (daily, collection): rootGroup is the card layout, and the group takes
 * its size. The hooks below do nothing here; the cards override what they need.
 */
public class FloatItemGroup extends Group {
    protected Group rootGroup;

    public FloatItemGroup() {
        rootGroup = CocosResource.loadFile("cocos/floatItem.json");
        addActor(rootGroup);
        setSize(rootGroup.getWidth(), rootGroup.getHeight());
    }

    protected void init() {
    }

    protected void playLevel() {
    }

    public void setOffsetX(float offsetX) {
    }

    public void setOffsetY(float offsetY) {
    }

    public void userResume() {
    }

    public void updateFloatGroup() {
    }

    public void toFloatPrePic() {
    }

    public void updateBaseGroupX() {
    }
}
