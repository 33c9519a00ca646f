/*
 * Builds a 720×280 banner strip holding a horizontal row of FloatItemGroup cards, of which init
 * creates only the daily card. init must run first: it sets up the tinted background and black top
 * bar, creates and centres the daily card, and derives the page spacing from that card's width.
 * scrollItem cycles the cards on a swipe and animates them into their slots, blocking touch while
 * they move. The remaining public methods forward screen events, such as vertical offset, resume,
 * refresh and entering the daily view, to every card or to the daily card.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.screen.BaseScreen;

public class MainBannerGroupBig extends Group {

    /**
     * Card built in init. It is also the first entry of allBanner and the target of enterDaily.
     */
    private DailyFloatItemGroup dailyFloatItemGroup;
    /**
     * Slot offset used in the layout formula. scrollItem sets it back to -2 before laying out the
     * cards, so slot i lands at 20 + (i - 2) * pageWidth.
     */
    private int current = -2;
    /**
     * Horizontal distance between neighbouring card slots: the daily card's width plus a 20 px
     * gap.
     */
    private float pageWidth;

    /**
     * Cards in left-to-right slot order. scrollItem reorders this array, and the animated layout
     * follows the new order.
     */
    private Array<FloatItemGroup> allBanner = new Array<>();
    private BaseScreen mainScreen;

    public MainBannerGroupBig(BaseScreen mainScreen) {
        this.mainScreen = mainScreen;
    }

    public void init(LeftViewGroupNewLevelB leftViewGroupNewLevelB) {
        setSize(720, 280);
        Image white_bg = new Image(Asset.getAsset().getTexture("common/white_bg.png"));
        white_bg.setSize(720, 280);
        white_bg.setColor(Color.valueOf("#e0dfd1"));
        white_bg.setY(0);
        addActor(white_bg);

        Image topbar1 = new Image(Asset.getAsset().getTexture("common/topbar1.png"));
        addActor(topbar1);
        topbar1.setWidth(Constant.GAMEWIDTH);
        // With Align.top, y is the bar's top edge, so the bar hangs below the group's bottom edge
        // rather than inside it.
        topbar1.setY(0, Align.top);
        topbar1.setColor(Color.BLACK);
        setSize(720, 280);

        dailyFloatItemGroup = new DailyFloatItemGroup(mainScreen);
        // The daily card is configured and initialised before its width is read on the next lines,
        // so pageWidth uses the card's final size.
        dailyFloatItemGroup.changeBg();
        dailyFloatItemGroup.setMainBanner(true);
        dailyFloatItemGroup.init(leftViewGroupNewLevelB);
        pageWidth = dailyFloatItemGroup.getWidth() + 20;
        allBanner.add(dailyFloatItemGroup);
        addActor(dailyFloatItemGroup);
        // 360 is half of the 720 px group width, so the card is horizontally centred.
        // updateBaseGroupX follows here and after every other X change in this class.
        dailyFloatItemGroup.setX(360, Align.center);
        dailyFloatItemGroup.updateBaseGroupX();
    }


    public void toFloatPrePic() {
        for (FloatItemGroup floatItemGroup : allBanner) {
            floatItemGroup.toFloatPrePic();
        }
    }


    /**
     * A drag of more than 40 px in either direction rotates the card order by one. A drag to the
     * left (currentX - downX < -40) moves the first card to the end, and a drag to the right moves
     * the last card to the front. Smaller drags only re-run the layout. Each card then slides to
     * 20 + (i - 2) * pageWidth; for example, with pageWidth 700 the card at index 2 goes to x = 20
     * and the card at index 3 goes to 720.
     */
    private void scrollItem(float currentX, float downX) {
        if (currentX - downX < -40) {
            current--;
            FloatItemGroup floatItemGroup = allBanner.removeIndex(0);
            FloatItemGroup last = allBanner.get(allBanner.size - 1);
            floatItemGroup.setX(last.getX() + last.getWidth());
            floatItemGroup.updateBaseGroupX();
            allBanner.add(floatItemGroup);
        }
        if (currentX - downX > 40) {
            current++;
            FloatItemGroup floatItemGroup = allBanner.removeIndex(allBanner.size - 1);
            FloatItemGroup first = allBanner.get(0);
            floatItemGroup.setX(first.getX() - first.getWidth());
            floatItemGroup.updateBaseGroupX();
            allBanner.insert(0, floatItemGroup);
        }

        // Touch stays off while the cards move. Each card's completion Runnable turns it back on
        // and refreshes every card's base X once the positions have settled.
        setTouchable(Touchable.disabled);
        current = -2;
        for (int i = 0; i < allBanner.size; i++) {
            FloatItemGroup floatItemGroup = allBanner.get(i);
            // The duration 150f / 180 is about 0.83 s. fastSlow makes the slide start quickly and
            // ease into its slot.
            floatItemGroup.addAction(Actions.sequence(
                    Actions.moveTo(20 + (i + current) * pageWidth, floatItemGroup.getY(), 150f / 180 * 1, Interpolation.fastSlow),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            setTouchable(Touchable.enabled);
                            for (Actor actor : allBanner) {
                                if (actor instanceof FloatItemGroup) {
                                    ((FloatItemGroup) actor).updateBaseGroupX();
                                }
                            }
                        }
                    })));
        }

    }


    public void setOffetY(float offsetY) {
        for (Actor actor : allBanner) {
            if (actor instanceof FloatItemGroup) {
                ((FloatItemGroup) actor).setOffsetY(offsetY);
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }


    public void userResume() {
        for (Actor actor : allBanner) {
            if (actor instanceof FloatItemGroup) {
                ((FloatItemGroup) actor).userResume();
            }
        }
    }

    public void updateFloatGroup() {
        // Returns early if the list reference is null. Otherwise every card is asked to refresh
        // its floating content.
        if (allBanner == null) {
            return;
        }
        for (Actor actor : allBanner) {
            if (actor instanceof FloatItemGroup) {
                ((FloatItemGroup) actor).updateFloatGroup();
            }
        }
    }

    public void enterDaily() {
        dailyFloatItemGroup.enterDaily();
    }


}
