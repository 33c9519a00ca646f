/*
 * Builds and runs a full-screen list of one collection's levels: a cover image, a circular
 * progress counter with a gift animation, and a scrolling table of level items. The constructor
 * loads the collection's CSV data for the given id and builds the cocos layout. It then fills the
 * table row by row through addPanel and createItemGroup, and calls setProcessStatus and
 * enterAnimation. During the entrance tween, touch is off and needLayout is false; afterwards the
 * scroll pane's act passes its scroll offset to layoutUi every frame to shrink and move the
 * header. Opening a level goes through interNetDialog, enterGroup and enterGroup1, which write
 * shared LevelConfig state and add a GameGroup to the stage; back runs exitAnimation, which
 * removes this group.
 */
package kw.artpuzzle.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.esotericsoftware.spine.AnimationState;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.utils.log.NLog;
import com.kw.gdx.utils.log.StringUtils;
import com.kw.gdx.zip.PackZip;
import com.ui.plist.PlistAtlas;

import java.util.ArrayList;

import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.animation.ValueTool;
import kw.artpuzzle.artUtils.CalUtils;
import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.dialog.NoInterNetDialog;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.history.CollectLevel;
import kw.artpuzzle.history.CollectLevelPoint;
import kw.artpuzzle.listener.EnterGameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.scroll.ScrollPane;
import kw.artpuzzle.signlistener.SignListener;
import kw.artpuzzle.utils.CollectUtils;

/**
 * One instance is built per collection id, and it removes itself from its parent at the end of
 * exitAnimation.
 */
public class CollectionListGroup extends BaseGroup {

    /**
     * Collection id, also written to LevelConfig.currentCollectedId and compared with
     * LevelConfig.showCollectId on exit.
     */
    private int id;
    /**
     * startY and endY bound the band of table-local Y values in which level items load their
     * pictures; the scroll pane recomputes them on every act.
     */
    private float startY = 0;
    private float endY = 0;
    /**
     * True only until the scroll pane's first act, which uses a one-screen window instead of the
     * wider later one.
     */
    private boolean fristEnter = true;
    private Group collectGroup;
    private CircleProgressGroup circleProgress;
    private Group process;

    private SpineActor duigou;


    private Actor num_bg_34;
    private Actor num_bg_341;
    /**
     * Centre X of process before any scrolling, used by layoutUi as the origin for its sideways
     * slide.
     */
    private float processX;

    private SpineActor giftSpine;

    private Table levelTable;
    /**
     * Size of collectpreOrderHashMap; exitAnimation compares it with the CollectLevelPoint entry
     * count.
     */
    private int allDataSize;
    private ScrollPane levelScrollPane;

    private Group backbtn;

    private Group titleGroup;
    private Actor image_6;
    /**
     * This base value and the ones below are captured after the screen offset is applied, so the
     * enter, exit and layoutUi moves all return to the adjusted positions.
     */
    private float image6BaseWidth;
    private float image6BaseY;
    private Actor image_7;
    private float image7baseY;
    private Actor title;
    private float baseTitleY;

    private float processY;
    private Actor back_bg_7;
    private Label processNumLabel;


    public CollectionListGroup(int id) {
        super(GameStaticInstance.baseScreen);
        this.id = id;
        // Records the visit, publishes the current id and loads this collection's CSV rows, which
        // every later lookup into InitCsvData's maps depends on.
        ArtPuzzlePreferece.getInstance().updateEnterCollectList(id);
        LevelConfig.currentCollectedId = id;
        InitCsvData.readCollectData(id);
        // Touch stays disabled until the delayed run in enterAnimation enables it again.
        mainScreen.touchDisable();
        isActive = true;
        // addPanel and createItemGroup stop adding items once levelScrollPanelIndex passes this
        // size.
        maxLevelScrollPanelIndex = InitCsvData.collectOrderHashMap.size;
        setName("CollectionListGroup");
        PlistAtlas plist = Asset.getAsset().getPlist("cocos/gameplist.plist");
        Image imageBg = new Image(new NinePatch(plist.findRegion("gameasset/white_bg"), 5, 5, 5, 5));
        imageBg.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        addActor(imageBg);
        imageBg.setColor(Color.valueOf("#d5d4c6"));
        mainScreen.touchDisable();
        collectGroup = CocosResource.loadFile("cocos/collectlist.json");
        addActor(collectGroup);
        // Sent behind the cocos layout so the tinted nine-patch becomes the page background.
        imageBg.toBack();

        collectGroup.findActor("backBtn").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                back();
            }
        });

        //add缺省值
        setSize(720, 1280);
        imageBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        circleProgress = new CircleProgressGroup();
        //进度球设置默认值
        circleProgress.setPercentage(50);

        process = collectGroup.findActor("process");
        num_bg_34 = process.findActor("num_bg");
        num_bg_341 = process.findActor("num_bg1");
        // num_bg1 stays hidden until finishCoinAnimation fades it in over num_bg in the completion
        // color.
        num_bg_341.setVisible(false);
        num_bg_34.setColor(Color.valueOf("#a65460"));
        num_bg_341.setColor(Color.valueOf("#a65460"));
        // Captured before layoutUi starts scaling the progress group, so the slide always starts
        // from this centre.
        processX = process.getX(Align.center);
        process.addActor(circleProgress);
        circleProgress.setPosition(process.getWidth() / 2, process.getHeight() / 2 + 8, Align.center);


        // The static gift image only marks the spot: a looping Spine actor takes its centre-bottom
        // point, and that actor later anchors duigou and the flying gift.
        Actor actor = process.findActor("gift_11");

        giftSpine = new SpineActor("spine/1_3_3_collection");
        actor.getParent().addActor(giftSpine);
        giftSpine.setPosition(actor.getX(Align.center), actor.getY());
        actor.setVisible(false);
        giftSpine.setAnimation("2", true);


        // Leaves 98 units above the pane; the same 98 is subtracted when addPanel sizes the last
        // filler row.
        float scrollHeight = Constant.GAMEHIGHT - 98;

        levelTable = new Table();
        Group group = new Group();

        // A fixed 537-high spacer forms the first row so level rows start below the cover;
        // updateScrollPos adds the same 537 when it targets a row.
        group.setSize(29, 537);
        levelTable.add(group);
        levelTable.row();

        int rowNum = CalUtils.gameRowNum();
        allDataSize = InitCsvData.collectpreOrderHashMap.size;
        // Rows are rounded up: 10 levels with 3 per row give ceil(3.33) = 4 calls to addPanel, and
        // the last call holds one item.
        int row = (int) Math.ceil(allDataSize * 1f / rowNum);
        for (int i = 0; i < row; i++) {
            addPanel(levelTable, rowNum);
        }

        levelScrollPane = new ScrollPane(levelTable) {
            float scrollPanelCurrentScrollY;

            @Override
            public void act(float delta) {
                // The load window is in table coordinates, starting at tableHeight - scrollY.
                // After the first frame it reaches one screen above and two below. For table
                // height 3000, scroll 500 and GAMEHIGHT 1280, the first frame gives 2500 down to
                // 1220 and later frames give 3780 down to -60.
                if (!fristEnter) {
                    scrollPanelCurrentScrollY = levelScrollPane.getScrollY();
                    startY = levelTable.getHeight() - scrollPanelCurrentScrollY + Constant.GAMEHIGHT;
                    endY = levelTable.getHeight() - scrollPanelCurrentScrollY - Constant.GAMEHIGHT - Constant.GAMEHIGHT;
                } else {
                    fristEnter = false;
                    scrollPanelCurrentScrollY = levelScrollPane.getScrollY();
                    startY = levelTable.getHeight() - scrollPanelCurrentScrollY;
                    endY = levelTable.getHeight() - scrollPanelCurrentScrollY - Constant.GAMEHIGHT;
                }

                super.act(delta);
                // Read after super.act so layoutUi follows this frame's updated scroll position.
                float scrollY = getScrollY();

                layoutUi(scrollY);
            }
        };
        // When a drag ends with the scroll at 540 or below, the pane snaps to either 0 (base
        // header layout) or 540 in 0.2 s; past 540 scrolling is left free.
        levelScrollPane.setHandeListener(new ScrollPane.HandeListener() {

            float scrollY;

            @Override
            public void touchDown() {
                // Scroll position at finger down, the reference for the 30-unit drag threshold.
                scrollY = levelScrollPane.getScrollY();
            }

            @Override
            public void touchUp() {
                if (levelScrollPane.getScrollY() > 540) {
                    return;
                }
                // Removes a snap that is still running so two ValueTool actions never drive the
                // pane at once.
                if (valueTool != null) {
                    levelScrollPane.removeAction(valueTool);
                }
                // down starts true; the 540 snap in this branch clears it and the 0 snap in the
                // other branch sets it. For example, touching down at 100 and releasing at 145
                // moves 45 > 30, so the pane snaps to 540; releasing at 120 snaps back to 0.
                if (down) {
                    if (levelScrollPane.getScrollY() - scrollY > 30) {
                        if (levelScrollPane.getScrollY() <= 540) {
                            valueTool = new ValueTool(levelScrollPane);
                            valueTool.setStart(levelScrollPane.getScrollY());
                            valueTool.setEnd(540);
                            valueTool.setLiji(true);
                            valueTool.setDuration(0.2f);
                            valueTool.setV(true);
                            valueTool.setRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    down = false;

                                }
                            });
                            levelScrollPane.addAction(valueTool);
                        }
                    } else {
                        valueTool = new ValueTool(levelScrollPane);
                        valueTool.setStart(levelScrollPane.getScrollY());
                        valueTool.setEnd(0);
                        valueTool.setLiji(true);
                        valueTool.setV(true);
                        valueTool.setDuration(0.2f);
                        valueTool.setRunnable(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        levelScrollPane.addAction(valueTool);
                    }
                } else {
                    // With down false, a move of more than 30 toward smaller scroll, such as 520
                    // to 480, snaps to 0 and sets down; a smaller move returns to 540.
                    if (levelScrollPane.getScrollY() - scrollY < -30) {
                        valueTool = new ValueTool(levelScrollPane);
                        valueTool.setStart(levelScrollPane.getScrollY());
                        valueTool.setEnd(0);
                        valueTool.setLiji(true);
                        valueTool.setV(true);
                        valueTool.setDuration(0.2f);
                        valueTool.setRunnable(new Runnable() {
                            @Override
                            public void run() {
                                down = true;
                            }
                        });
                        levelScrollPane.addAction(valueTool);
                    } else {
                        valueTool = new ValueTool(levelScrollPane);
                        valueTool.setStart(levelScrollPane.getScrollY());
                        valueTool.setEnd(540);
                        valueTool.setLiji(true);
                        valueTool.setDuration(0.2f);
                        valueTool.setV(true);
                        valueTool.setRunnable(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        levelScrollPane.addAction(valueTool);
                    }
                }

            }

            @Override
            public void pan() {
            }
        });
        collectGroup.addActor(levelScrollPane);

        levelScrollPane.setSize(Constant.GAMEWIDTH, scrollHeight);
        levelScrollPane.setX(360, Align.center);
        // Shifted down by getOffsetY, the same amount the header pieces below are shifted up.
        levelScrollPane.setY(-mainScreen.getOffsetY());
        levelScrollPane.setFlingTimer(0.3f);
        setPosition(Constant.GAMEWIDTH / 2, Constant.GAMEHIGHT / 2, Align.center);

        backbtn = collectGroup.findActor("backBtn");

        // The back button is moved by both screen offsets so it stays at the same corner on
        // screens with different offsets.
        backbtn.setPosition(backbtn.getX() - mainScreen.getOffsetX(), backbtn.getY() + mainScreen.getOffsetY());

        Image img_bg = collectGroup.findActor("Sprite_8");
        float scaleRate = Constant.GAMEWIDTH / 720;
        img_bg.setOrigin(Align.top);
        img_bg.setScale(scaleRate);
        img_bg.setY(1280 + mainScreen.getOffsetY() * 4, Align.top);
        LevelOrder levelOrder = InitCsvData.collectpreOrderHashMap.get(1);

        PackBean packBean = InitCsvData.packBeanHashMap.get(id);

        titleGroup = collectGroup.findActor("titleGroup");

        Label titleLabel = titleGroup.findActor("title_0");
        titleLabel.setText(packBean.getCollectName());


        titleLabel = findActor("title");
        titleLabel.setText(packBean.getCollectName());


        // The cover comes from pack/<version>/bg.png: through getTexture when that pack folder
        // exists in internal files, otherwise through getLocalTexture.
        boolean havepackage = Gdx.files.internal("pack/" + packBean.getVersion()).exists();
        String imgPicfile = "pack/" + packBean.getVersion() + "/bg.png";
        imgPicfile = StringUtils.append(imgPicfile);
        if (havepackage) {
            img_bg.setDrawable(new SpriteDrawable(new Sprite(Asset.getAsset().getTexture(imgPicfile))));
        } else {
            img_bg.setDrawable(new SpriteDrawable(new Sprite(Asset.getAsset().getLocalTexture(imgPicfile))));
        }
        // Sized 720x560 and centred 280 below getHeight() + offsetY, so its top edge lies on that
        // line; scaling from the top origin widens it to GAMEWIDTH without moving that edge.
        img_bg.setSize(720, 560);
        img_bg.setPosition(getWidth() / 2, getHeight() + mainScreen.getOffsetY() - 280, Align.center);
        img_bg.setOrigin(Align.top);
        img_bg.setScale(Constant.GAMEWIDTH / 720);

        // img_bg is sent to the back after the mask, so the mask draws over the image; its top
        // sits 50 above the image's bottom, so the two overlap.
        Image image = new Image(new NinePatch(Asset.getAsset().getTexture("common/img_mask1.png"), 6, 6, 263, 37));
        img_bg.getParent().addActor(image);
        image.toBack();
        img_bg.toBack();

        image.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT / 2);
        image.setPosition(getWidth() / 2, img_bg.getY(Align.bottom) + 50, Align.top);


        image_6 = collectGroup.findActor("Image_6");
        float caoposX = image_6.getX(Align.center);
        // Widened to GAMEWIDTH - 64 about its original centre; layoutUi grows it further from this
        // base width.
        image_6.setWidth(Constant.GAMEWIDTH - 64);
        image_6.setX(caoposX, Align.center);
        image6BaseWidth = Constant.GAMEWIDTH - 64;


        image_6.setY(image_6.getY() + mainScreen.getOffsetY());
        image6BaseY = image_6.getY();


        image_7 = collectGroup.findActor("Image_7");
        caoposX = image_7.getX(Align.center);
        // The top edge is read before the resize so the taller bar keeps that top plus the offset;
        // it is then read again as the base for layoutUi.
        image7baseY = image_7.getY(Align.top);
        image_7.setWidth(Constant.GAMEWIDTH);
        image_7.setHeight(Constant.GAMEHIGHT * 2);
        image_7.setX(caoposX, Align.center);
        image_7.setY(image7baseY + mainScreen.getOffsetY(), Align.top);
        image7baseY = image_7.getY(Align.top);


        title = collectGroup.findActor("title");
        title.setY(title.getY(Align.center) + mainScreen.getOffsetY());
        baseTitleY = title.getY(Align.bottom);
        process.setY(process.getY() + mainScreen.getOffsetY());
        processY = process.getY();


        backbtn.toFront();
        title.toFront();


        back_bg_7 = backbtn.findActor("back_bg_7");


        titleGroup.setY(titleGroup.getY() + mainScreen.getOffsetY());
        Group imageBgtop = titleGroup.findActor("Image_1");
        Actor titleBgImg = imageBgtop.findActor("titleBgImg");
        titleBgImg.setColor(Color.valueOf("#e0dfd1"));
        titleBgImg.setWidth(Constant.GAMEWIDTH);
        Actor imageTopBar = imageBgtop.findActor("topbar1_1");
        imageTopBar.setColor(Color.BLACK);

        imageBgtop.setWidth(Constant.GAMEWIDTH);
        imageBgtop.findActor("topbar1_1").setWidth(Constant.GAMEWIDTH);
        imageBgtop.setX(360, Align.center);
        // titleGroup starts invisible; layoutUi fades it in over the last 50 units before the 420
        // clamp.
        titleGroup.getColor().a = 0;

        process.toFront();
        Actor processnum = process.findActor("processnum");
        // A bitmap-font label replaces the cocos processnum node at its centre, 2 units higher;
        // setProcessStatus and updateLabel write "done/total" into it.
        processNumLabel = new Label("", new Label.LabelStyle() {
            {
                font = Asset.getAsset().loadBitFont("cocos/font/inter-s-34.fnt");
            }
        });
        processNumLabel.pack();
        processNumLabel.setAlignment(Align.center);
        processNumLabel.setX(processnum.getX(Align.center), Align.center);
        processNumLabel.setY(processnum.getY(Align.center) + 2, Align.center);
        processnum.getParent().addActor(processNumLabel);
        processnum.setVisible(false);

        // The group starts transparent and fades in over delayTime + 0.3 = 0.4 s.
        getColor().a = 0;

        addAction(
                sequence(
                        fadeIn(delayTime + 0.3f), run(() -> {
                        })
                )
        );

        // gx waits hidden at 3x scale over the progress circle until finishCoinAnimation plays its
        // "animation" track once.
        gx = new SpineActor("spine/gxs/skeleton");
        process.addActor(gx);
        gx.setScale(3);
        gx.setPosition(process.getWidth() / 2, process.getHeight() / 2 + 10, Align.center);
        gx.setVisible(false);


        // setProcessStatus creates duigou, which finishCoinAnimation uses later.
        setProcessStatus();
        enterAnimation();


    }

    /**
     * Fills the circle and label from the CollectLevel entry count against the collection size; 3
     * of 12 gives 25 percent. When the two counts are equal, the gift is hidden, duigou is shown
     * and num_bg is recolored. With a total of 0, the float division gives NaN or infinity instead
     * of throwing.
     */
    public void setProcessStatus() {
        int currentnum = CollectLevel.readFile().size;
        int allnum = InitCsvData.collectpreOrderHashMap.size;

        float percentage = currentnum * 1f / allnum * 100;
        circleProgress.setPercentage(percentage);

        // Each call adds a new duigou, placed 10 left of and 40 above the gift's centre with a
        // one-shot track, and hidden unless the collection is complete.
        duigou = new SpineActor("spine/duigou");
        giftSpine.getParent().addActor(duigou);

        float x = giftSpine.getX(Align.center);
        float y = giftSpine.getY(Align.center);
        duigou.setPosition(x - 10, y + 40, Align.center);
        duigou.setAnimation("duigou", false);
        duigou.setVisible(false);

        if (currentnum == allnum) {
            num_bg_34.setColor(Color.valueOf("#478d5e"));
            duigou.setVisible(true);
            giftSpine.setVisible(false);

        }

        processNumLabel.setText(currentnum + "/" + allnum);
    }


    /**
     * Base delay shared by the entrance tweens and the opening fade-in.
     */
    private float delayTime = .1f;

    /**
     * Snap state read and written by the touch listener's touchUp, and cleared by updateScrollPos.
     */
    private boolean down = true;

    /**
     * Each header part starts 681 below its base, rises 13 past it in 0.4 s after delayTime, then
     * settles in 0.2 s. For items, with rowNum 3, item 4 starts after 0.1 + (4/3 + 1) * 0.0367 ≈
     * 0.173 s, so rows enter one after another while items in a row move together.
     */
    public void enterAnimation() {

        process.setY(processY - 681);

        // The gift starts squashed and bounces through two overshoots back to scale 1 over about
        // 0.78 s.
        giftSpine.setScale(1.211f, .708f);
        giftSpine.addAction(sequence(
                delay(
                        0.115f
                ),
                scaleTo(1.24f, 0.73f, 0.2667f, new BseInterpolation(0.f, 0.f, 0.75f, 1f)),
                scaleTo(.89f, 1.13f, 0.2f, new BseInterpolation(0.25f, 0f, 1f, 1)),
                scaleTo(1, 1, 0.2f, new BseInterpolation(0.25f, 0f, 1f, 1))
        ));

        process.addAction(sequence(delay(
                delayTime
        ), moveTo(process.getX(), processY + 13, 0.4f, new BseInterpolation(0.0f, 0f, 0.593f, 0.99f))
                , moveTo(process.getX(), processY, 0.2f, new BseInterpolation(0.25f, 0f, 1f, 1)), run(new Runnable() {
                    @Override
                    public void run() {
                    }
                })));

        // needLayout is set only after the 0.7 s entrance, so layoutUi cannot overwrite positions
        // mid-tween; touch comes back at the same moment.
        addAction(delay(delayTime + 0.6f, run(()

                -> {
            needLayout = true;
            mainScreen.touchEnable();

        })));

        title.setY(baseTitleY - 681, Align.center);
        title.addAction(sequence(delay(
                delayTime
        ), moveToAligned(title.getX(), baseTitleY + 13, Align.left, 0.4f, new BseInterpolation(0.0f, 0f, 0.593f, 0.99f))
                , moveToAligned(title.getX(), baseTitleY, Align.left, 0.2f, new BseInterpolation(0.25f, 0f, 1f, 1))));

        image_6.setY(image6BaseY - 681);
        image_6.addAction(sequence(delay(
                delayTime
        ), moveTo(image_6.getX(), image6BaseY + 13, 0.4f, new BseInterpolation(0.0f, 0f, 0.593f, 0.99f))
                , moveTo(image_6.getX(), image6BaseY, 0.2f, new BseInterpolation(0.25f, 0f, 1f, 1))));

        int rowNum = CalUtils.gameRowNum();
        // arrayList holds items from the first 8 rows only, so only those rows are animated.
        for (int i = 0; i < arrayList.size(); i++) {
            Group cocosGroup = arrayList.get(i).getCocosGroup();
            float y = cocosGroup.getY();
            cocosGroup.setY(y - 681.49f);
            cocosGroup.addAction(sequence(delay(
                    delayTime + (i / rowNum + 1) * 0.0367f
            ), moveTo(cocosGroup.getX(), y + 13, 0.4667f, new BseInterpolation(0.035f, 0f, 0.593f, 0.99f))
                    , moveTo(cocosGroup.getX(), y, 0.2f, new BseInterpolation(0.25f, 0f, 1f, 1))));
        }

    }

    /**
     * Makes the exit tweens start once, even if exitAnimation is called again.
     */
    private boolean exitAlrady = false;

    /**
     * Runs its side effects before the guard. It then drops the header parts by 781 and the item
     * rows by 681.49, and fades the whole group out between 0.2 s and about 0.47 s. Finally it
     * enables touch and removes the group.
     */
    public void exitAnimation() {
        // When this is the collection being shown and CollectLevelPoint holds at least allDataSize
        // entries, CollectUtils.setHide(true) is called.
        if (LevelConfig.showCollectId == id) {
            ArrayMap readFile = CollectLevelPoint.readFile(id);
            if (allDataSize <= readFile.size) {
                CollectUtils.setHide(true);
            }
        }
        // updateRunnable runs on every call, ahead of the exitAlrady guard.
        if (updateRunnable != null) {
            updateRunnable.run();
        }
        if (exitAlrady) return;
        exitAlrady = true;
        // Stops layoutUi so scroll changes during the exit cannot move the same actors as the
        // tweens.
        needLayout = false;
        Interpolation interpolation = Interpolation.sine;
        process.addAction(Actions.sequence(Actions.delay(.17f), Actions.moveTo(process.getX(), processY - 781, .55f, interpolation)));
        addAction(Actions.sequence(delay(0.2f), fadeOut(0.26667f), run(() -> {
            mainScreen.touchEnable();
        }), Actions.removeActor()));


        title.addAction(Actions.sequence(Actions.delay(.17f), Actions.moveToAligned(title.getX(), baseTitleY - 781, Align.left, .55f, interpolation)));
        image_6.addAction(Actions.sequence(Actions.delay(.17f), Actions.moveTo(image_6.getX(), image6BaseY - 781, .55f, interpolation)));
        int rowNum = CalUtils.gameRowNum();
        for (int i = 1; i <= arrayList.size(); i++) {
            Group cocosGroup = arrayList.get(i - 1).getCocosGroup();
            float y = cocosGroup.getY();
            // The delay is (3 - row) * 0.0367 s. With rowNum 3, item 1 waits 0.11 s and item 10
            // (row 3) waits none, so lower rows leave first.
            cocosGroup.addAction(sequence(delay(
                    (4 - (i - 1) / rowNum - 1) * 0.0367f
            ), moveTo(cocosGroup.getX(), y - 681.49f, 0.4667f, Interpolation.sine))
            );
        }


    }

    /**
     * Maps the scroll offset to the header layout, clamped at 420. At offY 210, radio is 0.5,
     * process scales to 0.68 and shifts right by half of GAMEWIDTH/2 - 60, image_6 grows by about
     * 32 and rises 231, and the title rises 260.
     */
    private void layoutUi(float scrollY) {
        if (!needLayout) return;
        float offY = scrollY;
        float diff = 50.f;
        if (offY > 420) offY = 420;


        image_6.setWidth(image6BaseWidth + offY * 64 / 416);
        image_6.setX(360, Align.center);
        image_6.setY(image6BaseY + offY * 1.1f);
        title.setY(baseTitleY + offY * 1.24f, Align.center);
        float radio = (420 - offY) / 420;
        process.setScale(radio * 0.64f + 0.36f);
        process.setX(processX + (1 - radio) * (Constant.GAMEWIDTH / 2 - 60), Align.center);
        process.setY(processY + offY * 1.11f);
        if (offY > 370) {
            // titleGroup alpha ramps from 0 at offY 370 to 1 at 420; at 395 it is 0.5, and
            // back_bg_7 takes the complement.
            titleGroup.getColor().a = (diff - (420 - offY)) / 50;
        } else {
            titleGroup.getColor().a = 0;
        }

        back_bg_7.getColor().a = 1 - titleGroup.getColor().a;

        // The title fades over the first 50 units: offY 20 gives alpha 0.6, and anything from 50
        // up gives 0.
        float c = (50 - offY) / 50;

        if (c <= 0) {
            c = 0;
        }
        if (c >= 1) {
            c = 1;
        }
        title.getColor().a = c;
        // image_7 rises fastest, 1.5 units per scroll unit.
        image_7.setY(image7baseY + offY * 1.5f, Align.top);
    }

    private ValueTool valueTool;
    /**
     * Rows added so far; createItemGroup keeps items only while this is at most 8.
     */
    private int hangshu = 0;


    private ArrayList<LevelItemGroup> arrayList = new ArrayList<>();

    /**
     * Adds one row of up to rowNum items, padded 9 at the sides and 18 above, and stops early once
     * levelScrollPanelIndex passes the maximum. Right after the last item is placed, it appends a
     * row of rowNum empty filler groups.
     */
    private void addPanel(Table table, int rowNum) {
        if (levelScrollPanelIndex > maxLevelScrollPanelIndex) return;
        hangshu++;
        int column;
        for (column = 0; column < rowNum; column++) {
            table.add(createItemGroup()).padLeft(9).padRight(9).padTop(18);
            if (levelScrollPanelIndex > maxLevelScrollPanelIndex) {
                break;
            }
        }
        table.row();
        table.pack();
        if (levelScrollPanelIndex == maxLevelScrollPanelIndex + 1) {
            // The filler tops the table up to GAMEHIGHT - 98 + 537, but is never under 100. With
            // GAMEHIGHT 1280 and a table height of 2000 the raw value is -281, so 100 is used;
            // with a table height of 600 it is 1119.
            float diff = Constant.GAMEHIGHT - 98 - levelTable.getHeight() + 537;
            if (diff < 100) {
                diff = 100;
            }
            for (int i = 0; i < rowNum; i++) {
                Group group1 = new Group();
                group1.setSize(LevelConfig.levelItemScale * 324, diff);
                table.add(group1).padLeft(9).padRight(9);
            }
            table.row();
            table.pack();
        }
    }

    /**
     * Builds the item for levelScrollPanelIndex, wires its open and preview-task callbacks, then
     * advances the index, so calls must follow table order.
     */
    private LevelItemGroup createItemGroup() {
        LevelOrder levelOrder = InitCsvData.collectpreOrderHashMap.get(levelScrollPanelIndex);
        int num = levelScrollPanelIndex;
        // When no order row exists, the index itself becomes the level number and an error is
        // logged.
        if (levelOrder != null) {
            num = levelOrder.getLevel_num();
        } else {
            NLog.e(levelScrollPanelIndex + ":level order is null");
        }

        LevelItemGroup group = new LevelItemGroup(2, -1, -1,
                InitCsvData.collectpreOrderHashMap, levelScrollPanelIndex, num, new LevelItemGroup.ItemListener() {
            @Override
            public void openLevel(int index, int levelNum, int gameMode, int processNum) {
                // Unlocked levels open directly in PLAY mode; any other mode goes through
                // BottomPanel, whose sign data picks the action.
                if (gameMode == LevelConfig.NOLOCK) {
                    if (interNetDialog(levelNum)) return;
                    LevelConfig.levelNum = levelNum;
                    LevelConfig.levelNumIndex = index;
                    LevelConfig.ENTERGAME = LevelConfig.PLAY;
                    enterGroup();
                } else {
                    //弹出解锁dialog

                    mainScreen.showDialog(new BottomPanel(index, new SignListener() {
                        @Override
                        public void sign(Object data) {
                            // The network check and the LevelConfig writes happen for every
                            // choice, including the delete.
                            if (interNetDialog(levelNum)) return;
                            LevelConfig.levelNum = levelNum;
                            LevelConfig.levelNumIndex = index;
                            //点击开始游戏，退出dialog 。点击关闭按钮，退出dialog，点击缩略图，删除关卡
                            int click = -1;
                            if (data instanceof Integer) {
                                click = (int) data;
                            }
                            // 0 replays and sends an analytics event, 1 deletes the level's local
                            // folder unless useInocal is set, and 2 opens the finished level in
                            // LOOK mode; other values stop after the writes above.
                            if (click == 0) {
                                LevelConfig.ENTERGAME = LevelConfig.PLAY;
                                FlurryConvertFireBaseUtils.uiRestart(InitCsvData.collectOrderHashMap.get(LevelConfig.levelNum).getLevel_id());
                                enterGroup();
                            } else if (click == 1) {
                                //删除本地文件
                                if (!LevelConfig.useInocal) {
                                    FileHandle local = Gdx.files.local(InitCsvData.collectOrderHashMap.get(levelNum).getVersion() + "/level/level" + index);
                                    // Files are deleted one by one before the folder itself.
                                    FileHandle[] list = local.list();
                                    for (FileHandle fileHandle : list) {
                                        fileHandle.delete();
                                    }
                                    local.delete();
                                }
                            } else if (click == 2) {
                                LevelConfig.ENTERGAME = LevelConfig.LOOK;
                                //进入关卡游戏，但是关卡是已经完成的
                                enterGroup();
                            }
                        }
                    }));
                }
            }

            @Override
            public void addTask(int index, LevelItemGroup group) {
                // Registers the item in the three preview maps, keyed by index and also by level
                // number; a null group is ignored.
                if (group != null) {
                    prePicAllTask.put(index, group);
                    prePicAllTaskIndex.put(group.getLevelNum(), index);
                    prePicTask.put(index, group);

                }
            }
        }) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
            }

            @Override
            public void act(float delta) {
                super.act(delta);
                // Items with picture status 2 load once their table-local Y falls strictly inside
                // the startY to endY window.
                if (getPicStatus() == 2) {
                    if (getY() < CollectionListGroup.this.startY && getY() > CollectionListGroup.this.endY) {
                        //开始渲染
                        load();
                    }
                }
            }
        };
        group.initView();
        group.setCurrentOrder(levelScrollPanelIndex);
        levelScrollPanelIndex++;
        group.setGameMode(2);

        // addPanel has already raised hangshu for the row this item joins.
        if (hangshu <= 8) {
            arrayList.add(group);
        }
        return group;
    }


    private void enterGroup() {
        enterGroup(false);
    }

    /**
     * 播放fade  in  动画，跳转到下个界面
     */
    private void enterGroup(boolean fade) {
        // Disables touch and hands a sequence to ShadowImageUtils on the stage root. The default
        // path fades in from alpha 0 over 0.4 s after 0.333 s, then opens the game and moves the
        // list to the chosen level; the fade path skips both the fade and the scroll update.
        mainScreen.touchDisable();
        if (fade) {
            SequenceAction sequenceAction = sequence(
                    run(new Runnable() {
                        @Override
                        public void run() {
                            enterGroup1();
                        }
                    }),

                    Actions.removeActor()

            );
            new ShadowImageUtils(sequenceAction, mainScreen.getStage().getRoot());
        } else {
            SequenceAction sequenceAction = sequence(

                    alpha(0, 0), delay(0.333f), fadeIn(0.4f), run(new Runnable() {
                        @Override
                        public void run() {
                            enterGroup1();
                            updateScrollPos();
                        }
                    }),

                    Actions.removeActor()

            );
            new ShadowImageUtils(sequenceAction, mainScreen.getStage().getRoot());


        }


    }

    /**
     * Prepares LevelConfig for the chosen level and adds a GameGroup on top of the stage; this
     * group's own action enables touch again after 2 s.
     */
    private void enterGroup1() {

        mainScreen.touchDisable();

        addAction(Actions.delay(2, Actions.run(() -> mainScreen.touchEnable())));

        // Items are found by the name "levelItem" plus the level number; findActor returns null
        // when no actor has that name, as can happen for itemNext.
        LevelConfig.item = levelScrollPane.findActor("levelItem" + LevelConfig.levelNum);
        LevelConfig.item.setKuangWhite();
        LevelConfig.itemNext = levelScrollPane.findActor("levelItem" + (LevelConfig.levelNum + 1));
        // Outside LOOK mode, the item's number badge and progress label are hidden.
        if (LevelConfig.ENTERGAME != LevelConfig.LOOK) {
            LevelItemViewGroup cocosGroup = LevelConfig.item.getCocosGroup();
            Image item_num_bg = cocosGroup.findActor("item_num_bg");
            Label label = cocosGroup.findActor("item_process");

            item_num_bg.setVisible(false);
            label.setVisible(false);
        }

        // mainScreen is paused while the game runs, and the GameGroup's runnable resumes it.
        mainScreen.userPause();

        GameGroup gameGroup = new GameGroup(game, mainScreen, new Runnable() {
            @Override
            public void run() {
                mainScreen.userResume();
            }
        });

        mainScreen.getStage().addActor(gameGroup);
        gameGroup.setEnterGameListener(new EnterGameListener() {
            @Override
            public void playNextLevel() {

            }

            @Override
            public void exitGame() {
                // On return, the counter and the scroll position are refreshed from saved
                // progress.
                updateLabel();
                updateScrollPos();
            }

            @Override
            public void showLoadingAnimation() {
                mainScreen.loadingAnimation();
                mainScreen.animationRemoveLoad();
            }


            @Override
            public void hideNextGroup() {
                //完成合集动效
                if (InitCsvData.collectOrderHashMap.size == CollectLevel.readFile().size) {
                    addAction(Actions.delay(2, run(() -> finishCoinAnimation())));
                } else {
                    addAction(Actions.delay(2, run(() -> mainScreen.touchEnable())));
                }
            }

            @Override
            public void flyStar() {
            }

            @Override
            public void passLevelBackMainScreen() {
            }

            @Override
            public void viewDwPosition() {

            }
        });
    }

    /**
     * 没有网络时，只有当前关卡附近且本地已有关卡包的关卡可以进入，否则弹出无网络提示
     */
    private boolean interNetDialog(int levelNum) {
        // Offline, a level may open only if it lies between currentPlayLevel - 3 and
        // currentPlayLevel + 4 and its package exists and passes PackZip.check; at current level
        // 10 that means levels 7 to 14. Level 1 is read from internal files, others from local
        // storage. Online, it resets LevelConfig.noInternetLevel to -1 and returns false.
        if (!GameStaticInstance.gameListener.isNetConnect()) {
            int currentPlayLevel = ArtPuzzlePreferece.getInstance().getCurrentPlayLevel();
            if (levelNum > currentPlayLevel - 4 && currentPlayLevel + 5 > levelNum) {
                LevelOrder levelOrder = InitCsvData.collectOrderHashMap.get(levelNum);
                String levelPath = StringUtils.append(levelOrder.getVersion(), "/level/level", levelOrder.getLevel_num());
                FileHandle levelFile;
                if (levelNum == 1) {
                    levelFile = Gdx.files.internal(levelPath);
                } else {
                    levelFile = Gdx.files.local(levelPath);
                }
                if (levelFile.exists()) {
                    try {
                        // A check that throws is only printed, and the level is then treated as
                        // unavailable.
                        if (PackZip.check(levelFile)) {
                            return false;
                        }
                    } catch (Exception e) {
                        System.out.println("check error ");
                    }
                }
            }
            mainScreen.showDialog(new NoInterNetDialog());
            return true;
        }
        LevelConfig.noInternetLevel = -1;
        return false;
    }

    /**
     * Same ratio and label text as setProcessStatus, without touching the gift or duigou.
     */
    private void updateLabel() {
        int currentnum = CollectLevel.readFile().size;
        int allnum = InitCsvData.collectpreOrderHashMap.size;

        float percentage = currentnum * 1f / allnum * 100;
        circleProgress.setPercentage(percentage);
        processNumLabel.setText(currentnum + "/" + allnum);
    }


    /**
     * Keeps back from running twice while the exit plays.
     */
    private boolean isBack;

    public void back() {
        if (isBack) return;
        isBack = true;
        mainScreen.touchDisable();
        exitAnimation();
    }

    private SpineActor gx;

    /**
     * Plays the collection-complete reward. At 0.1 s gx bursts, num_bg1 fades in over num_bg in
     * the completion color, and duigou plays. A black overlay dims to alpha 0.6. The gift flies
     * from its spot to the centre and opens, 18 coins scatter and fly to the coin counter, and 500
     * coins are saved. Touch returns after the counter fades out.
     */
    public void finishCoinAnimation() {

        addAction(Actions.delay(0.1f, Actions.run(() -> {


            gx.setVisible(true);
            gx.setAnimation("animation", false);
            gx.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    // gx drops its listeners and hides when its one-shot track completes.
                    gx.clearListeners();
                    gx.setVisible(false);
                }
            });

            num_bg_341.setVisible(true);
            num_bg_341.setColor(Color.valueOf("#478d5e"));
            num_bg_341.getColor().a = 0;
            // Once num_bg1 is opaque, num_bg takes the same color and num_bg1 removes itself,
            // leaving num_bg visible.
            num_bg_341.addAction(sequence(fadeIn(0.3f), run(new Runnable() {
                @Override
                public void run() {
                    num_bg_34.setColor(Color.valueOf("#478d5e"));
                }
            }), Actions.removeActor()));
            duigou.setVisible(true);
            duigou.setAnimation("duigou", false);


        })));


        Image image = new Image(Asset.getAsset().getTexture("common/white_bg.png"));
        image.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        collectGroup.addActor(image);
        image.setColor(Color.valueOf("#000000"));
        image.setPosition(collectGroup.getWidth() / 2, collectGroup.getHeight() / 2, Align.center);
        image.getColor().a = 0;
        image.addAction(alpha(0.6f, 0.3f));

        MainLeftTopCoinGroup coinGroup = new MainLeftTopCoinGroup();
        collectGroup.addActor(coinGroup);
        // Half the screen's extra height over 1280; GAMEHIGHT 1440 gives 80, which lifts the
        // counter by that much.
        float fixY = (Constant.GAMEHIGHT - 1280) / 2;
        coinGroup.setPosition(34 - (Constant.GAMEWIDTH - 720) / 2, 1195 + fixY);

        float giftX = giftSpine.getX(Align.center);
        float giftY = giftSpine.getY(Align.center);

        coinGroup.getColor().a = 0;
        coinGroup.addAction(fadeIn(0.3f));


        // The gift's centre is converted from its parent's coordinates to stage coordinates and
        // then to this group's, so giftSmall starts exactly over the hidden gift.
        Vector2 start = new Vector2(giftX, giftY);
        giftSpine.getParent().localToStageCoordinates(start);
        stageToLocalCoordinates(start);

        Vector2 end = new Vector2(360, 640);

        SpineActor giftSmall = new SpineActor("spine/gxs/gift_1hb");
        addActor(giftSmall);
        giftSmall.setAnimation("2", true);
        giftSmall.setPosition(start.x, start.y, Align.center);
        giftSpine.setVisible(false);
        giftSmall.setScale(0.15f, 0.15f);

        // Moves to (360, 450), centred, while growing from 0.15 to full scale in 0.5 s.
        giftSmall.addAction(parallel(moveToAligned(end.x, end.y - 190, Align.center, 0.5f, Interpolation.sineOut), scaleTo(1, 1, 0.5f)));

        image.addAction(sequence(delay(3.3f), fadeOut(0.3f), Actions.removeActor()));

        float fixXX = (Constant.GAMEWIDTH - Constant.WIDTH) / 2;
        float fixYY = (Constant.GAMEHIGHT - Constant.HIGHT) / 2;


        // Timeline from the gift's arrival: at 0.7 s it plays "1" once, 2.5 s later the coins
        // spawn, and 0.9 s after that the reward is saved; the counter fades 4.1 s after "1"
        // starts, and touch returns when the fade ends.
        giftSmall.addAction(delay(0.7f, Actions.run(() -> {
            giftSmall.setAnimation("1", false);

            addAction(delay(2.5f, run(() -> {
                int f = 18;
                float doorX = end.x - 40;
                float doorY = end.y + 180;

                // One spread offset per coin, 18 entries for f = 18; Y is subtracted, so positive
                // values move a coin down.
                Vector2[] posData = {new Vector2(-31, 0.5f), new Vector2(-60, -14f), new Vector2(30.7f, 43.02f), new Vector2(25.22f, -7.38f), new Vector2(54.05f, 14.44f), new Vector2(52.64f, -5.36f),
                        new Vector2(37.5f, 16.48f), new Vector2(9.25f, -21.83f), new Vector2(-25.03f, 23.57f), new Vector2(56.12f, -7.14f), new Vector2(17.07f, -4.96f), new Vector2(78.57f, -15.7f),
                        new Vector2(-24.42f, -26.73f), new Vector2(42.22f, -11.09f), new Vector2(-10.15f, 4.06f), new Vector2(6.09f, -32.87f), new Vector2(36.5f, -23.39f), new Vector2(-48.88f, 40f),


                };
                // The coin target near the counter, corrected by half the difference between
                // GAMEWIDTH/GAMEHIGHT and WIDTH/HIGHT.
                final float offsetX = 24 - fixXX;
                final float offsetY = fixYY + 1192;

                addAction(delay(0.9f, run(() -> {
                    // saveCoinLiji(0) comes before saveCoin(500), and the same 500 is reported
                    // through FlurryConvertFireBaseUtils.
                    ArtPuzzlePreferece.getInstance().saveCoinLiji(0);
                    ArtPuzzlePreferece.getInstance().saveCoin(500);
                    FlurryConvertFireBaseUtils.coinCollectNum(500);
                })));
                for (int i = 0; i < f; i++) {
                    Image d = new Image(Asset.getAsset().getTexture("banner/flycoin.png"));
                    addActor(d);
                    d.setPosition(doorX, doorY, Align.center);
                    d.setVisible(false);
                    d.setOrigin(Align.center);
                    d.getColor().a = 0;
                    // Each coin starts i * 0.01667 s later, so the last of 18 starts about 0.28 s
                    // after the first.
                    float c = i * 0.01667f;

                    // Each coin fades in, bursts to its posData offset in 0.3667 s, then flies to
                    // the counter in 0.26667 s, calling playFkAnimation on arrival before removing
                    // itself.
                    d.addAction(parallel(visible(true),
                            sequence(delay(c), fadeIn(0.2f), delay(0.35f), fadeOut(0.2f)),
                            sequence(scaleTo(1, 1, 0), scaleTo(1, 1, 0.1667f + c), scaleTo(0.96f, 0.96f, 0.26667f)),
                            sequence(moveTo(doorX - 7.26f, doorY, 0), delay(c),
                                    moveTo(posData[i].x + doorX, doorY - posData[i].y, 0.3667f, Interpolation.pow3Out),
                                    moveTo(offsetX, offsetY, 0.26667f, new BseInterpolation(0.684f, 0f, 1, 1)), run(() -> {
                                        coinGroup.playFkAnimation();
                                    }), Actions.removeActor())));
                }
            })));
            coinGroup.addAction(sequence(delay(4.1f), fadeOut(0.2f), run(() -> mainScreen.touchEnable()), Actions.removeActor()));
            giftSmall.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    giftSmall.clearListeners();
                }
            });
        })));


    }


    /**
     * Gates layoutUi: set at the end of the entrance and cleared at exit.
     */
    private boolean needLayout;


    /**
     * Scrolls so the row holding LevelConfig.levelNum is reached; with rowNum 3 and level 7 the
     * row index is 2, giving 2 * panelHeight + 18 + 24 + 537. The position is applied at once, and
     * down is cleared so touchUp uses its down-false branch next.
     */
    public void updateScrollPos() {

        rowNum = CalUtils.gameRowNum();
        float panelHeight = (328 * LevelConfig.levelItemScale);
        int columnNum = (LevelConfig.levelNum - 1) / rowNum;
        levelScrollPane.setScrollY(columnNum * panelHeight + (columnNum - 1) * 18 + 24 + 537);
        levelScrollPane.updateVisualScroll();
        levelScrollPane.validate();
        down = false;
    }

    /**
     * Run on every exitAnimation call; when null, nothing runs.
     */
    private Runnable updateRunnable;

    public void setUpdate(Runnable updateRunnable) {
        this.updateRunnable = updateRunnable;
    }
}
