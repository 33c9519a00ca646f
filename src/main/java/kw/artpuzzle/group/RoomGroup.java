/*
 * Builds a full-screen trophy room. It has a tinted background, a top bar with a back button and
 * title, and a scrolling table of trophy entries grouped by year. If no entry qualifies, it shows
 * an empty-state panel instead. Layout uses a 720×1280 design space, and offsets stretch parts of
 * it to the real game size. Tapping back slides the panel off to the right and removes it once.
 * The table is filled inside the Table's instance initializer, which sets isList before showList
 * reads it.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.ui.plist.PlistAtlas;

import java.util.Comparator;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.NumWeekBean;
import kw.artpuzzle.pref.PhbWeekAPreference;
import kw.artpuzzle.scroll.ScrollPane;
import kw.artpuzzle.utils.PhbUtils;

public class RoomGroup extends Group {

    /**
     * The table builder sets this to true once it adds at least one trophy entry. It is read right
     * after the ScrollPane is built to decide whether to show the empty-state panel.
     */
    boolean isList = false;
    private Runnable runnable;

    public RoomGroup(Runnable runnable) {
        this.runnable = runnable;
        setName("RoomGroup");
        setSize(720, 1280);

        Image imgBg = new Image(Asset.getAsset().getTexture("common/white_bg.png"));
        addActor(imgBg);
        imgBg.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        imgBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        imgBg.setColor(Color.valueOf("#d6d5c7"));

        // Half the extra height and width of the real screen beyond 720×1280. Children placed in
        // design coordinates use these to reach the real screen edges.
        float offsetY = (Constant.GAMEHIGHT - 1280) / 2;
        float offsetX = (Constant.GAMEWIDTH - 720) / 2;

        Group bottomGroup = new Group();
        bottomGroup.setSize(720, 100);
        addActor(bottomGroup);
        // The bar's top edge sits at the design top plus offsetY, which is the top of the real
        // screen.
        bottomGroup.setPosition(720 / 2, offsetY + 1280, Align.top);

        PlistAtlas atlas = Asset.getAsset().getPlist("cocos/gameplist.plist");
        NinePatch ninePatch = new NinePatch(atlas.findRegion("gameasset/topbar_bg"), 22, 22, 47, 47);
        Image imgTopBg = new Image(ninePatch);
        bottomGroup.addActor(imgTopBg);
        // The bar is GAMEWIDTH wide and 137 tall with its top at y = 100, so it hangs 37 below the
        // 100-high group and spans the full screen width.
        imgTopBg.setSize(Constant.GAMEWIDTH, 137);
        imgTopBg.setPosition(720 / 2, 100, Align.top);


        Group backGroup = new Group();
        backGroup.setSize(80, 80);
        Image imgBack = new Image(Asset.getAsset().getTexture("roompic/back.png"));
        backGroup.addActor(imgBack);
        imgBack.setPosition(40, 40, Align.center);
        // Shifted left by offsetX so the button stays 48 px from the real screen's left edge, not
        // the design area's.
        backGroup.setPosition(48 - offsetX, 48, Align.center);
        bottomGroup.addActor(backGroup);

        Image imgTitle = new Image(Asset.getAsset().getTexture("roompic/TrophyRoom.png"));
        bottomGroup.addActor(imgTitle);
        imgTitle.setPosition(720 / 2, 48, Align.center);

        backGroup.setOrigin(Align.center);
        backGroup.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                remove();
            }
        });

        showList();
    }

    private boolean alreadyRemove;

    @Override
    public boolean remove() {
        // Blocks repeated back taps or calls while the slide-out is running, so later calls do
        // nothing.
        if (alreadyRemove) {
            return false;
        }
        alreadyRemove = true;
        // Slides right by a full GAMEWIDTH over 0.25 s, then does the real removal. This method
        // returns false on every call, and the actor stays attached until the slide ends.
        addAction(Actions.sequence(Actions.moveToAligned(getX(Align.center) + Constant.GAMEWIDTH, getY(Align.center), Align.center, 0.25f, Interpolation.pow2Out), Actions.run(() -> {
            super.remove();
        })));
        return false;
    }

    //显示列表
    private void showList() {
        Group group = new Group();
        addActor(group);
        group.setSize(720, 1184);

        ScrollPane scrollPane = new ScrollPane(new Table() {
            {
                // A spacer row of three empty cells, each 30 high, matching the three columns used
                // below.
                for (int i = 0; i < 3; i++) {
                    Group content = new Group();
                    add(content);
                    content.setHeight(30);
                }
                row();

                NumWeekBean bean = DailyUtils.numWeek(PhbUtils.serverTime);
                // Walks each year from 2022 up to the year of the server-time week.
                for (int y = 2022; y <= bean.getYear(); y++) {
                    Array<Integer> value = PhbWeekAPreference.getPreferences().getValue(y);
                    if (value.size > 0) {
                        // allNegative ends true only when the list is non-empty and every value is
                        // negative. Such years are skipped, as are empty ones.
                        boolean allNegative = false;
                        for (Integer integer : value) {
                            if (integer >= 0) {
                                allNegative = false;
                                break;
                            }
                            allNegative = true;
                        }
                        if (allNegative) continue;
                        // The year header row has three cells, and only the middle one shows the
                        // year title.
                        for (int i = 0; i < 3; i++) {
                            TrophyRoomGroup trophyRoomGroup = new TrophyRoomGroup();
                            if (i == 1) {
                                trophyRoomGroup.showTitle(true, y);
                            } else {
                                trophyRoomGroup.showTitle(false, y);
                            }
                            add(trophyRoomGroup);
                        }
                        row();
                        // Sorts in descending order, so [3, 10, 7] becomes [10, 7, 3].
                        value.sort(new Comparator<Integer>() {
                            @Override
                            public int compare(Integer o1, Integer o2) {
                                return o2 - o1;
                            }
                        });
                        int itemNum = 0;
                        for (int i = 0; i < value.size; i++) {
                            Integer integer = value.get(i);
                            // A negative rank skips the value without using a column. A year whose
                            // values are all skipped still keeps its header row.
                            int phb = PhbWeekAPreference.getPreferences().userSortIndex1(y, integer);
                            if (phb < 0) {
                                continue;
                            }
                            TrophyRoomGroup trophyRoomGroup = new TrophyRoomGroup();
                            trophyRoomGroup.showContent(integer, phb);
                            // itemNum is 0 at the start of each row, so the first cell of every
                            // row gets showBottom.
                            if (itemNum == 0) {
                                trophyRoomGroup.showBottom();
                            }
                            add(trophyRoomGroup).pad(5);
                            itemNum++;
                            isList = true;
                            // Wraps after three cells. With five kept values, the rows hold 3 and
                            // then 2, and the row() after the loop closes the short row.
                            if (itemNum % 3 == 0) {
                                row();
                                itemNum = 0;
                            }
                        }
                        row();
                    }
                }
                pack();
                align(Align.top);
            }
        });
        group.addActor(scrollPane);
        // The pane grows by the extra height, and the group is lowered by half of it. For example,
        // 200 extra gives a 1384-high pane at y = -100, reaching from -100 up to 1284.
        float offsetY = Constant.GAMEHIGHT - 1280f;
        scrollPane.setSize(720, 1184 + offsetY);
        group.setY(-offsetY / 2);
        // isList is already settled here, because the Table initializer ran while the ScrollPane
        // argument was being built.
        if (!isList) {
            scrollPane.remove();
            showNoPanel();
        }

    }

    public void showNoPanel() {
        Group group = new Group();
        addActor(group);
        group.setSize(720, 1184);
        Image trophy = new Image(Asset.getAsset().getTexture("roompic/trophy.png"));
        group.addActor(trophy);
        // The trophy's bottom edge sits at y = 589 in this group, and the Play image's bottom edge
        // sits at 424.
        trophy.setPosition(720 / 2, trophy.getHeight() / 2 + 589, Align.center);

        Image imgPlay = new Image(Asset.getAsset().getTexture("roompic/Play.png"));
        // The Play image is added hidden but already at its final position and centred origin.
        imgPlay.setVisible(false);
        group.addActor(imgPlay);
        imgPlay.setOrigin(Align.center);
        imgPlay.setPosition(720 / 2, imgPlay.getHeight() / 2 + 424, Align.center);
    }
}
