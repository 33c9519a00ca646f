/*
 * Clips a scaled MainBannerGroupBig to a band around its own bounds and forwards lifecycle calls
 * to it. init must be called first: it creates the child, scales it by CalUtils.calItemWidth()
 * from its bottom-left corner and sets this group's height to match the scaled child. setOffsetY
 * stores an extra height used by draw's clip rectangle and also passes it to the child.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.screen.BaseScreen;

import kw.artpuzzle.artUtils.CalUtils;

public class MainBannerGroup extends Group {
    /**
     * Null until init runs, so setOffsetY and the delegating methods throw a NullPointerException
     * if they are called earlier.
     */
    private MainBannerGroupBig bannerGroupBig;

    private BaseScreen mainScreen;
    private float offsetY;

    public MainBannerGroup(BaseScreen screen) {
        this.mainScreen = screen;
    }

    public void init(LeftViewGroupNewLevelB leftViewGroup) {
        bannerGroupBig = new MainBannerGroupBig(mainScreen);
        addActor(bannerGroupBig);
        bannerGroupBig.init(leftViewGroup);
        // The group height is the child height times the scale factor, so these bounds match what
        // the scaled child covers.
        setSize(Constant.GAMEWIDTH, bannerGroupBig.getHeight() * (CalUtils.calItemWidth() - 1 + 1));
        // A bottom-left origin keeps the child's lower-left corner at (0, 0) while scaling, so it
        // grows upward and rightward within this group.
        bannerGroupBig.setOrigin(Align.bottomLeft);
        bannerGroupBig.setScale(CalUtils.calItemWidth() - 1 + 1);
    }

    /**
     * Returns the same factor used in init, so callers can convert between child and group
     * coordinates.
     */
    public float getUserScale() {
        return CalUtils.calItemWidth() - 1 + 1;
    }


    public void setOffsetY(float y) {
        this.offsetY = y;

        bannerGroupBig.setOffetY(y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushes before clipping so that sprites already batched are not cut by this scissor.
        batch.flush();
        // The clip starts 80 below the group and ends offsetY - 10 above its top; for example,
        // with y 0, height 500 and offsetY 0 it spans -80 to 490, and nothing is drawn when
        // clipBegin returns false.
        if (clipBegin(getX(), getY() - 80, getWidth(), getHeight() + offsetY + 70)) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }

    public void userResume() {
        bannerGroupBig.userResume();
    }

    public void updateFloatGroup() {
        bannerGroupBig.updateFloatGroup();
    }

    public void toFloatPrePic() {
        bannerGroupBig.toFloatPrePic();
    }

    public void enterDaily() {
        bannerGroupBig.enterDaily();
    }
}
