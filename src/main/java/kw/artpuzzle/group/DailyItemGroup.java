/*
 * Wraps one day cell of a daily calendar and drives its look through a few states. Future days are
 * untouchable with a dimmed number, past days are touchable at full strength, passed days show a
 * star, and the selected cell shows a circle. Only one cell is selected at a time, tracked in
 * LevelConfig.dailyItemGroup. Clicking a cell unselects the previous one, selects itself and
 * writes its year, month and day into LevelConfig, and reset returns a cell to its default look
 * for reuse.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.cocosload.CocosResource;

import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.signlistener.SignListener;

public class DailyItemGroup {
    /**
     * True after oldDay; decides which state unselect restores and whether passPlay shows the
     * star.
     */
    public boolean isOld;
    public boolean star = false;
    private boolean isUse;
    private Group rootGroup;
    private boolean isPassPlay;
    private int index;
    private int year, month;
    private int row;


    public DailyItemGroup() {
        rootGroup = CocosResource.loadFile("cocos/dailyItem.json");
        // The actor carries a link back to this wrapper, so code holding only the actor can reach
        // it.
        rootGroup.setUserObject(this);
        findActor("daily_star").toFront();
    }

    public Group getRootGroup() {
        return rootGroup;
    }

    public void noUse() {
        isUse = false;
        rootGroup.setVisible(false);
    }

    public void setName(String name) {
        rootGroup.setName(name);
    }

    public void weiLaiDay() {
        getRootGroup().setTouchable(Touchable.disabled);
        isOld = false;
        findActor("daily_star").setVisible(false);
        findActor("daily_circle").setVisible(false);
        setNumColor("#fff7e0");
        // The future-day number is cream at 40% alpha, the same colour weiColor returns.
        setNumAl(.4f);
    }

    public Color weiColor() {
        Color color = Color.valueOf("#fff7e0");
        color.a = .4f;
        return color;
    }

    public Color passColor() {
        return Color.valueOf("#fff7e0");
    }

    public void oldDay() {
        getRootGroup().setTouchable(Touchable.enabled);
        isOld = true;
        findActor("daily_star").setVisible(false);
        findActor("daily_circle").setVisible(false);
        setNumColor("#fff7e0");
        setNumAl(1);
    }

    /**
     * A passed day shows both star and circle; otherwise the number turns #a6535e, the colour
     * selectColor returns, inside the circle. unselect later resets that colour through oldDay or
     * weiLaiDay.
     */
    public void select() {
        if (isPassPlay) {
            findActor("daily_star").setVisible(true);
            findActor("daily_circle").setVisible(true);

        } else {
            Actor daily_num = findActor("daily_num");
            daily_num.setVisible(true);
            daily_num.setColor(Color.valueOf("#a6535e"));
            findActor("daily_circle").setVisible(true);
        }

    }

    public void passPlay() {
        // The star only appears when the day is also old, so oldDay must come first for a past day
        // that was passed.
        isPassPlay = true;
        findActor("daily_num");
        findActor("daily_circle");


        if (isOld)
            findActor("daily_star").setVisible(true);
    }

    public <T extends Actor> T findActor(String name) {
        return rootGroup.findActor(name);
    }

    public void setNumColor(String color) {
        rootGroup.findActor("daily_num").setColor(Color.valueOf(color));
    }

    public void setNumAl(float alpha) {
        rootGroup.findActor("daily_num").getColor().a = alpha;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Must be called before clicks matter, since the click handler copies year, month and index
     * into LevelConfig.
     */
    public void setNumData(int year, int month, int index) {
        this.index = index;
        this.year = year;
        this.month = month;
        ((Label) findActor("daily_num")).setText(index + "");
    }

    /**
     * Restores the default look with star, circle and number visible and clears the flags, so the
     * cell can be reused.
     */
    public void reset() {
        setName("noUse");
        Actor circle = findActor("daily_circle");
        Actor num = rootGroup.findActor("daily_num");
        findActor("daily_star").setVisible(true);
        circle.setVisible(true);
        num.setVisible(true);
        rootGroup.setVisible(true);
        isPassPlay = false;
        isOld = false;
        isUse = false;
    }

    public void setAddListener(SignListener indexListener, SignListener rowListener) {
        // A centred origin keeps any scaling of the cell centred.
        getRootGroup().setOrigin(Align.center);
        getRootGroup().addListener(
                new OrdinaryButtonListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Listeners hear the day and row before the selection swaps, so they run
                        // while LevelConfig.dailyItemGroup still names the previous cell.
                        indexListener.sign(DailyItemGroup.this.index);
                        rowListener.sign(DailyItemGroup.this.row);
                        if (LevelConfig.dailyItemGroup != null)
                            LevelConfig.dailyItemGroup.unselect();
                        LevelConfig.dailyItemGroup = DailyItemGroup.this;
                        DailyItemGroup.this.select();
                        LevelConfig.year = DailyItemGroup.this.year;
                        LevelConfig.month = DailyItemGroup.this.month;
                        LevelConfig.day = DailyItemGroup.this.index;
                    }
                });
    }

    private void unselect() {
        // Reapplies the base state, which hides the star and resets the number colour, then shows
        // the passed star again where it applies.
        findActor("daily_circle").setVisible(false);
        if (isOld)
            oldDay();
        else
            weiLaiDay();
        if (isPassPlay) {
            passPlay();
        }
    }

    public void tofontStar() {
        findActor("daily_star").toFront();
    }

    public Color selectColor() {
        return Color.valueOf("#a6535e");
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }
}
