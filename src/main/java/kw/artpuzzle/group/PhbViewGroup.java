/*
 * Builds the leaderboard screen from a Cocos layout, fills it with players sorted by score and
 * animates the player's change of rank. The constructor stretches the layout to the real screen
 * and swaps the static trophy, star and badge actors of the three podium slots for spine and
 * nine-patch actors that keep the old names. It then calls update() and initTable(). initTable()
 * reads the previous rank (start) and the current rank (end), fills the podium and the scrolling
 * table, and scrolls to the old rank. The owner later calls userPaimingAnimation(), which saves
 * the new rank and picks the podium effect, the row-climb animation (showAnimation/showAnimation1)
 * or the plain bounce (enterAnimation).
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.animation.effect.EffectTool;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.sound.AudioProcess;
import com.kw.gdx.utils.basier.BseInterpolation;

import java.util.Comparator;

import kw.artpuzzle.animation.ValueTool;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.NumWeekBean;
import kw.artpuzzle.httprequest.MonthCsvConfig;
import kw.artpuzzle.phb.People;
import kw.artpuzzle.phb.PhBManager;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.PhbPreference;
import kw.artpuzzle.scroll.ScrollPane;
import kw.artpuzzle.utils.PhbUtils;

/**
 * 排行的界面
 */
public class PhbViewGroup extends Group {


    /**
     * Both values are overwritten in initTable(): start becomes the rank saved last time and end
     * becomes the current 1-based rank, so a smaller end than start means the player moved up.
     */
    private int start = 20;
    private int end = 8;

    /**
     * Podium slot that holds "Me" when a top-three trophy animation is pending;
     * userPaimingAnimation() grows its star badge.
     */
    private Group item;

    /**
     * Holds at most one table row, the row whose rank equals end; showAnimation and showAnimation1
     * lift it out of the table and fly it into place.
     */
    private Array<Group> arrayAnimation = new Array<>();
    private EffectTool leftCaidailizi;
    private EffectTool youCaidailizi;

    /**
     * Half of the screen's extra height and width beyond a 720x1280 design; the code adds them to
     * push edge elements outward.
     */
    float offy = (Constant.GAMEHIGHT - 1280) / 2;
    float offx = (Constant.GAMEWIDTH - 720) / 2;
    private boolean showJbyx = false; //播放奖杯动画的音效

    private boolean isMain;

    private Table table;
    private ScrollPane scrollPane;
    /**
     * Screen width minus 720, used to size the spacer below the last table row.
     */
    private float floatH;

    /**
     * The group is registered with PhbUtils here and unregistered in remove(), so each instance
     * must leave through remove() to undo the registration.
     */
    public PhbViewGroup(Runnable runGame, boolean isMain) {
        /**天数时刻更新*/
        PhbUtils.getUtils().add(this);
        Group cocosGroup = CocosResource.loadFile("cocos/Tournament.json");
        this.addActor(cocosGroup);

        this.isMain = isMain;
        Actor topPanel = cocosGroup.findActor("topPanel");
        topPanel.setY(topPanel.getY() + offy);

        /*bottomPanel*/
        Group bottomPanel = cocosGroup.findActor("bottomPanel");
        Actor bottombg = bottomPanel.findActor("bottombg");
        float y = bottombg.getY(Align.center);
        float x = bottombg.getX(Align.center);

        // Grows the bottom background by the extra height on both sides and to the full screen
        // width, then re-centres it on its original centre point.
        bottombg.setHeight(bottombg.getHeight() + offy * 2);
        bottombg.setWidth(offx * 2 + 790);
        bottombg.setY(y, Align.center);
        bottombg.setX(x, Align.center);

        /**time lable*/
        Group timer = cocosGroup.findActor("timer");
        Label timeLabel = timer.findActor("timeLabel");
        timeLabel.setText(getString());
        // act() returns false, so the action never finishes and the countdown text is rebuilt on
        // every frame.
        timeLabel.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                timeLabel.setText(getString());
                return false;
            }
        });

        if (isMain) {
            // Main mode makes the group 100 px shorter and shifts the layout 50 px down, which
            // places the layout 100 px lower than in the other mode.
            this.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT - 100);
            cocosGroup.setPosition(this.getWidth() / 2, this.getHeight() / 2 - 50, Align.center);
        } else {
            this.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
            cocosGroup.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
        }
        // findActor searches descendants, so the top panel is reached through this group once
        // cocosGroup has been added.
        Group topPanel1 = this.findActor("topPanel");
        Actor bgImg = topPanel1.findActor("bgImg");
        bgImg.setWidth(Constant.GAMEWIDTH);
        // 360 is the horizontal centre of the 720-wide design, so the screen-wide background stays
        // centred on the layout.
        bgImg.setX(360, Align.center);

        Actor backBtn = cocosGroup.findActor("backBtn");
        if (isMain) {

            backBtn.setVisible(false);
        } else {
            // Moves the back button left by the extra half width, so it sits the same distance
            // from the real screen edge.
            backBtn.setX(backBtn.getX(Align.center) - offx, Align.center);
            backBtn.addListener(new OrdinaryButtonListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    PhbViewGroup.this.remove();
                }
            });
        }
        table = new Table();
        scrollPane = new ScrollPane(table);
        bottomPanel.addActor(scrollPane);
        // The pane is 551 px shorter than the screen, and its y of -offy lets it reach the bottom
        // edge of a taller screen.
        scrollPane.setSize(720, Constant.GAMEHIGHT - 551);
        scrollPane.setY(-offy);
        scrollPane.setOrigin(Align.bottom);
        floatH = Constant.GAMEWIDTH - 720;

        //按钮放在最上面呀
        Image mask = new Image(Asset.getAsset().getTexture("common/button_mask.png"));
        cocosGroup.addActor(mask);
        mask.setWidth(Constant.GAMEWIDTH);
        if (isMain) {
            // In main mode the mask, like the Play button below, is raised 100 px to match the
            // layout shift made above.
            mask.setPosition(720 / 2, -10 - offy + 100, Align.bottom);
        } else {
            mask.setPosition(720 / 2, -10 - offy, Align.bottom);
        }

        mask.setTouchable(Touchable.disabled);

        // The Play button runs the callback handed in by the caller; in non-main mode it and the
        // mask are hidden and cannot be touched.
        TextureAtlas.AtlasRegion jog = Asset.getAsset().getPlist("cocos/tournamentPlist.plist").findRegion("tournament/Play");
        Image jogImage = new Image(jog);
        cocosGroup.addActor(jogImage);
        if (isMain) {
            jogImage.setPosition(720 / 2, -10 - offy + 100 + 20, Align.bottom);
            jogImage.setOrigin(Align.center);
            jogImage.addListener(new OrdinaryButtonListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    runGame.run();
                    if (!isMain) {
                        PhbViewGroup.this.remove();
                    }
                }
            });
        } else {
            jogImage.setPosition(720 / 2, -10 - offy, Align.bottom);
            jogImage.setVisible(false);
            jogImage.setTouchable(Touchable.disabled);
            mask.setVisible(false);
        }
        /**排行的*/
        Actor tournameIcon = cocosGroup.findActor("tournameIcon");
        tournameIcon.setTouchable(Touchable.enabled);
        // The icon is shifted right by the extra half width, mirroring the back button.
        tournameIcon.setX(tournameIcon.getX(Align.center) + offx, Align.center);
        tournameIcon.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                RoomGroup roomGroup = new RoomGroup(new Runnable() {
                    @Override
                    public void run() {
                        runGame.run();
                        if (!isMain) {
                            PhbViewGroup.this.remove();
                        }
                    }
                });
                // The room panel starts one screen width to the right and slides to the centre in
                // 0.25 s. This needs the group to already be on a stage, because getStage() is
                // used directly.
                roomGroup.setPosition(Constant.GAMEWIDTH / 2 + Constant.GAMEWIDTH, Constant.GAMEHIGHT / 2, Align.center);
                roomGroup.addAction(Actions.moveToAligned(Constant.GAMEWIDTH / 2, Constant.GAMEHIGHT / 2, Align.center, 0.25f, Interpolation.pow2Out));
                PhbViewGroup.this.getStage().addActor(roomGroup);
            }
        });

        /**设置排行榜前三的头像*/
        int[] paimingind = new int[]{2, 1, 3};
        // The order {2,1,3} matches initTable(), where sorted index 0 (highest score) goes to
        // item_2, index 1 to item_1 and index 2 to item_3.
        for (int i = 0; i < 3; i++) {
            Group item = this.findActor("item_" + paimingind[i]);
            Group starPanel = item.findActor("starPanel");
            //奖杯
            SpineActor jiangBei = new SpineActor("spine/jiangbei");
            int rank = paimingind[i];
            // Each branch removes the static trophy and gives the spine actor the removed actor's
            // name. initTable() and userPaimingAnimation() find these names later and cast them to
            // SpineActor, which only works after this swap.
            if (rank == 1) {
                Actor trophy2213 = item.findActor("trophy2_213");
                jiangBei.setAnimation("idle_jiangbei", false);
                item.addActor(jiangBei);
                jiangBei.setSkin("yin");
                jiangBei.setPosition(trophy2213.getX(Align.center), 192.5f, Align.center);
                jiangBei.setName("trophy2_213");
                trophy2213.remove();
            } else if (rank == 2) {
                jiangBei.setAnimation("idle_jiangbei", false);
                item.addActor(jiangBei);

                jiangBei.setSkin("jin");
                jiangBei.setPosition(103, 249.5f, Align.center);
                Actor trophy1212 = item.findActor("trophy1_212");
                trophy1212.remove();
                jiangBei.setName("trophy1_212");
            } else if (rank == 3) {
                jiangBei.setAnimation("idle_jiangbei", false);
                item.addActor(jiangBei);
                jiangBei.setSkin("tong");
                jiangBei.setPosition(77, 193.5f, Align.center);
                Actor trophy3214 = item.findActor("trophy3_214");
                trophy3214.remove();
                jiangBei.setName("trophy3_214");
            }

            // The star icon is also replaced by a spine actor named "staricon", which
            // userPaimingAnimation() later plays as "star".
            Actor headIcon = item.findActor("staricon");
            item.findActor("userNameMe").setVisible(false);
            SpineActor starIconSpine = new SpineActor("spine/jiangbei");
            starIconSpine.setPosition(headIcon.getX(Align.center), headIcon.getY(Align.center));
            starIconSpine.setName("staricon");
            headIcon.remove();
            Image starNumbg = item.findActor("starNumBg");

            starPanel.addActor(starIconSpine);
            starIconSpine.setAnimation("idle_star", false);
            // The cast requires the layout's badge drawable to be a SpriteDrawable; any other
            // drawable type throws ClassCastException here.
            SpriteDrawable sprite = (SpriteDrawable) starNumbg.getDrawable();
            // 5 px nine-patch borders let the badge stretch to 100 px, and later to 88 px in the
            // star animation, without stretching its corners.
            NinePatch ninePatch = new NinePatch(sprite.getSprite(), 5, 5, 5, 5);

            Image starNumbg2 = new Image(ninePatch);
            starPanel.addActor(starNumbg2);
            starNumbg2.setName("starNumBg");
            starNumbg.remove();
            // The new badge goes behind the label and icon in the star panel, and the icon is
            // brought to the front after it.
            starNumbg2.toBack();
            starNumbg2.setWidth(100);
            starNumbg2.setX(26);
            starNumbg2.setY(2);


            starIconSpine.toFront();
        }
        // update() may already call initTable() when the week has changed, so the table can be
        // built twice here; initTable() clears its table and row list first, so nothing is
        // duplicated.
        update();
        initTable();
    }

    /**
     * Unregisters from PhbUtils before detaching, undoing the add made in the constructor.
     */
    @Override
    public boolean remove() {
        /**天数时刻更新*/
        PhbUtils.getUtils().remove(this);
        return super.remove();
    }

    /**
     * Picks the two largest nonzero units of the remaining time. For example, 0 days and 3 h 7 m
     * gives "03h 07m"; 0 days, 0 h, 5 m and 9 s gives "05m 09s"; 2 days and 4 h gives "02d 04h".
     */
    private String getString() {
        DailyUtils.PhbDateBean phbDateBean = PhbUtils.getUtils().getPhbDateBean();
        return phbDateBean.getDay() == 0
                ? phbDateBean.getHour() == 0 ? String.format("%02dm %02ds", phbDateBean.getFen(), phbDateBean.getMiao())
                : String.format("%02dh %02dm", phbDateBean.getHour(), phbDateBean.getFen())
                : String.format("%02dd %02dh", phbDateBean.getDay(), phbDateBean.getHour());
    }


    /**
     * Set in initTable() only when "Me" moved into or within the top three; userPaimingAnimation()
     * plays it once and then clears it.
     */
    private SpineActor qianSanAnimation;


    /**
     * Rebuilds the podium and the list rows from a freshly refreshed manager and scrolls to the
     * previous rank. It needs at least three people, because the podium reads sorted indices 0 to
     * 2 without checking.
     */
    public Table initTable() {
        qianSanAnimation = null;
        PhBManager.getInstance().shuaXin();
        // The current rank is read from the manager and the previous rank from preferences;
        // userPaimingAnimation() then stores end as the next start.
        end = PhBManager.getInstance().getSortXuhao();
        start = PhbPreference.getPreferences().getPhBSort();
        Array<People> peopleArray = PhBManager.getInstance().getPeopleArray();

        // Sorts a copy, so the manager's array keeps its order. The comparator returns p2 minus
        // p1, which puts the highest score first.
        Array<People> peoples = new Array<>(peopleArray);
        peoples.sort(new Comparator<People>() {
            @Override
            public int compare(People p1, People p2) {
                return -p1.getScore() + p2.getScore();
            }
        });

        //前三
        int[] paimingind = new int[]{2, 1, 3};
        for (int i = 0; i < 3; i++) {
            Group item = this.findActor("item_" + paimingind[i]);
            Label userName = item.findActor("nameLabel");
            People people = peoples.get(i);
            userName.setText(people.getName());
            Label userNameMe = item.findActor("userNameMe");
            userNameMe.setText(userName.getText());
            // The player is recognised by the name "Me" in any letter case, and that slot shows
            // the separate userNameMe label instead of nameLabel.
            if (people.getName().equalsIgnoreCase("Me")) {
                userNameMe.setVisible(true);
                userName.setVisible(false);
            } else {
                userNameMe.setVisible(false);
                userName.setVisible(true);
            }
            Label starNum = item.findActor("starNum");
            starNum.setText(people.getScore());

            int rank = paimingind[i];

            // Drops any listeners on the podium spine animation states each time the table is
            // rebuilt.
            if (rank == 1) {
                SpineActor trophy2213 = item.findActor("trophy2_213");
                trophy2213.getAnimaState().clearListeners();
            } else if (rank == 2) {
                SpineActor trophy1212 = item.findActor("trophy1_212");
                trophy1212.getAnimaState().clearListeners();
            } else if (rank == 3) {
                SpineActor trophy3214 = item.findActor("trophy3_214");
                trophy3214.getAnimaState().clearListeners();
            }
            // Prepares the trophy effect only when the rank changed, the new rank is 1 to 3 and
            // this slot holds "Me". It records the slot's trophy and group for
            // userPaimingAnimation().
            if (start != end && end < 4 && people.getName().equalsIgnoreCase("Me")) {
                int rank1 = paimingind[i];

                if (rank1 == 1) {
                    qianSanAnimation = item.findActor("trophy2_213");
                    this.item = item;
                    qianSanAnimation.setSkin("yin");
                } else if (rank1 == 2) {
                    qianSanAnimation = item.findActor("trophy1_212");
                    this.item = item;
                    qianSanAnimation.setPosition(103, 249.5f, Align.center);
                } else if (rank1 == 3) {
                    qianSanAnimation = item.findActor("trophy3_214");
                    this.item = item;
                    qianSanAnimation.setPosition(77, 193.5f, Align.center);
                }
            }
        }


        // Both the table and the animation list are emptied so a second call rebuilds from
        // scratch.
        table.clear();
        arrayAnimation.clear();


        /**item*/
        for (int i = 3; i < peoples.size; i++) {
            People people = peoples.get(i);
            // Each row loads its own copy of the row layout; its view is named "phbItemView" plus
            // the sorted index, so showAnimation can find the row at a given rank by index.
            Group itemLoad = CocosResource.loadFile("cocos/phbItem.json");
            Group phbItemView = itemLoad.findActor("phbItemView");
            Label num = phbItemView.findActor("phbnum");
            // The displayed rank is 1-based, so sorted index 3 shows "4".
            num.setText(i + 1);
            phbItemView.setName("phbItemView" + i);
            num.setY(phbItemView.getHeight() / 2, Align.center);
            Label userNameL = phbItemView.findActor("userName");
            userNameL.setText(people.getName());
            Image trophy = null;
            // Ranks 4 and 5 get a trophy image with the rank number drawn over it, raised to y 58;
            // showAnimation repeats that y when such a row lands.
            if (i == 3 || i == 4) {
                trophy = new Image(Asset.getAsset().getTexture("common/trophy.png"));
                phbItemView.addActor(trophy);
                trophy.setName("jiangbei1");
                trophy.setPosition(57, 48, Align.center);
                num.toFront();
                num.setY(58, Align.center);
            }
            // Sorted index end-1 is the row that shows rank end, so this captures the player's
            // current row.
            if (i == end - 1) {
                arrayAnimation.add(phbItemView);
            }
            Label starNumL = phbItemView.findActor("starNum");
            starNumL.setText(people.getScore());
            // The view and its wrapper share one 672x96 size, so resetting the view to (0,0) later
            // puts it back exactly in place.
            phbItemView.setSize(672, 96);
            Group parent = new Group();
            parent.setSize(672, 96);
            parent.addActor(phbItemView);

            if (trophy != null) {
                trophy.setColor(Color.valueOf("#d7bdb5"));
            }
            if (people.getName().equalsIgnoreCase("Me")) {
                phbItemView.findActor("phbBg").setColor(Color.valueOf("#ce5a68"));
                starNumL.setColor(Color.valueOf("#f5ebce"));
                userNameL.setColor(Color.valueOf("#f5ebce"));
                num.setColor(Color.valueOf("#f5ebce"));
                if (trophy != null) {
                    trophy.setColor(Color.valueOf("#ecebdb"));
                    num.setColor(Color.valueOf("#bf5359"));
                }
            }
            // pad(10) adds 10 px on every side of the 96 px row, giving the 116 px row pitch used
            // by every scroll formula below.
            table.add(parent).pad(10);
            table.row();
        }
        // The spacer leaves room under the last row; main mode adds 300 px against 10 px
        // otherwise, and showAnimation and showAnimation1 use the same two figures.
        Group group = new Group();
        if (isMain) {
            group.setHeight(floatH / 2 + 300);
        } else {
            group.setHeight(floatH / 2 + 10);
        }
        table.add(group);
        setOrigin(Align.top);
        table.pack();
        // Brings the previous rank's row near the middle of the pane less 100 px. For a 729 px
        // pane and start 10: 7*116 - 53 - 314.5 = 444.5.
        float scrollH = (start - 3) * 116 - 53 - (scrollPane.getHeight() - 100) / 2;
        // Validates, scrolls, then updates the visual scroll; this same three-call sequence is
        // used at every scroll jump in this class.
        scrollPane.validate();
        scrollPane.setScrollY(scrollH);
        scrollPane.updateVisualScroll();
        return table;
    }

    /**
     * Saves the current rank first, so the next initTable() treats it as the previous rank, then
     * picks one effect: podium trophy for ranks 1 to 3, a climbing row for any other improvement,
     * or a bounce otherwise.
     */
    public void userPaimingAnimation() {
        PhbPreference.getPreferences().savePhBSort(end);
        // For a top-three rank, nothing plays unless initTable() set qianSanAnimation, which needs
        // start != end and "Me" on the podium.
        if (end < 4) {
            if (qianSanAnimation != null) {
                qianSanAnimation.setAnimation("jiangbei", false);
                // The trophy sound plays only when the rank number went down, i.e. the player
                // climbed.
                if (start > end) {
                    addAction(Actions.delay(0.3f, Actions.run(() -> {
                        AudioProcess.playsound("audio/jiangbei.ogg", 0.8f, false);
                    })));
                }
                // Cleared right away so a second call does not replay the trophy.
                qianSanAnimation = null;
                if (item != null) {
                    SpineActor staricon = item.findActor("staricon");
                    Image starNumBg = item.findActor("starNumBg");
                    // The badge starts 10 px wide and transparent, widens to 88 px in 0.3 s, then
                    // fades in over 0.1 s.
                    starNumBg.setWidth(10);
                    starNumBg.getColor().a = 0;
                    starNumBg.addAction(
                            Actions.sequence(
                                    Actions.sizeTo(88, starNumBg.getHeight(), 0.3f),
                                    Actions.fadeIn(0.1f)
                            )
                    );
                    staricon.setAnimation("star", false);
                    Label starNum = item.findActor("starNum");
                    float preX = starNum.getX();
                    // The score starts 50 px left and transparent, slides back over 0.3 s, and
                    // fades in from 0.2 s to 0.4 s.
                    starNum.setX(preX - 50);
                    starNum.getColor().a = 0;
                    starNum.addAction(
                            Actions.parallel(
                                    Actions.moveTo(preX, starNum.getY(), 0.3f),
                                    Actions.sequence(
                                            Actions.delay(0.2f),
                                            Actions.fadeIn(0.2f)
                                    )
                            )
                    );

                }
            }
        } else if (end < start) {
            // Main and non-main layouts differ by a 100 px vertical shift, so each has its own
            // placement routine.
            if (isMain) {
                showAnimation();
            } else {
                showAnimation1();
            }
        } else {
            // Reached when the rank stayed the same or got worse.
            enterAnimation();
        }
    }

    /**
     * 进入动画
     */
    public void enterAnimation() {
        // Jumps straight to the current rank with the same formula initTable() uses for the
        // previous one.
        float scrollH = (end - 3) * 116 - 53 - (scrollPane.getHeight() - 100) / 2;
        scrollPane.validate();
        scrollPane.setScrollY(scrollH);
        scrollPane.updateVisualScroll();
        float y = scrollPane.getY();
        // Drops the pane 10.24 px, rises to +5.45 over 0.1333 s, falls to -5.45 over 0.2 s and
        // settles over 0.1667 s: a bounce of about 0.5 s ending at the original y.
        scrollPane.addAction(Actions.sequence(
                Actions.moveTo(scrollPane.getX(), y - 10.24f, 0),
                Actions.moveTo(scrollPane.getX(), y + 5.45f, 0.1333f, new BseInterpolation(0, 0.01f, 0.750f, 1.00f)),
                Actions.moveTo(scrollPane.getX(), y - 5.45f, 0.2f, new BseInterpolation(0.250f, 0, 0.750f, 1.00f)),
                Actions.moveTo(scrollPane.getX(), y, 0.166667f, new BseInterpolation(0.250f, 0, 0.750f, 1.00f))
        ));
    }

    /**
     * Climb animation for main mode. The player's row is lifted above the pane while the pane
     * scrolls from the old rank to the new one, then the row drops back into the table.
     */
    public void showAnimation() {
        // Scroll offset for the old rank, 10 px lower than the one initTable() uses.
        float jiangdong = (start - 3) * 116 - (scrollPane.getHeight() - 100) / 2 - 53 - 10;
        // These early returns matter for direct callers; from userPaimingAnimation() the method is
        // entered only with end < start and end >= 4.
        if (start <= end) {
            float scrollH = (end - 3) * 116 - 53 - (scrollPane.getHeight() - 100) / 2;
            scrollPane.validate();
            scrollPane.setScrollY(scrollH);
            scrollPane.updateVisualScroll();
            return;
        }
        if (end < 4) {
            scrollPane.validate();
            scrollPane.setScrollY(0);
            scrollPane.updateVisualScroll();
            return;
        }

        if (start == end) {
            return;
        }
        // Requires the current rank's row to have been captured in initTable(), which holds for
        // end from 4 up to the number of people.
        Group lastItem = arrayAnimation.get(0);
        Group parent = lastItem.getParent();
        // addActor detaches the row from its wrapper, so it draws above the scroll pane in this
        // group's coordinates until the runnable puts it back.
        addActor(lastItem);
        scrollPane.validate();
        scrollPane.setScrollY(jiangdong);
        scrollPane.updateVisualScroll();
        //区别滚动到什么位置
        float scrollH = (end - 3) * 116 - (scrollPane.getHeight() - 100) / 2 - 53 - 10;

        scrollPane.validate();
        scrollPane.setScrollY(jiangdong);
        scrollPane.updateVisualScroll();
        // The scroll is tweened by ValueTool from the old rank's offset to the new one.
        ValueTool value = new ValueTool(scrollPane);
        value.setV(true);
        value.setStart(jiangdong);
        // The target is scaled by half the pane's extra x scale; with scaleX 1 the factor is 1,
        // and with 1.2 it is 1.1.
        value.setEnd(scrollH * ((scrollPane.getScaleX() - 1) / 2 + 1));
        value.setInterpolation(Interpolation.pow3);

        // end-start-1 is negative here, so commonMinus raises it to 10 and returns 2*baseTime -
        // 0.09. A climb from 12 to 6 gives 0.25 + 0.41 = 0.66 s; a climb of fewer than 3 places
        // gives 0.14 + 0.19 = 0.33 s.
        float baseTime = Math.abs(end - start) < 3 ? 0.14f : 0.25f;
        float v = baseTime + commonMinus(baseTime, 0.01f, end - start - 1);
        value.setDuration(v);
        value.setLiji(true);
        // The runnable given to ValueTool waits 0.3 s, recolours the number for ranks 4 and 5, and
        // returns the row to its wrapper at (0,0) while it shrinks from 1.04 back to 1.
        value.setRunnable(new Runnable() {
            @Override
            public void run() {
                addAction(Actions.delay(0.3f, Actions.run(() -> {
                    Label phbnum = lastItem.findActor("phbnum");
                    if (end == 4 || end == 5) {
                        phbnum.setColor(Color.valueOf("#A6535E"));
                        phbnum.setY(58, Align.center);
                    }
                    lastItem.clearActions();
                    lastItem.setScale(1.04f);
                    lastItem.setY(0);
                    lastItem.setX(0);
                    lastItem.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.pow2Out));
                    parent.addActor(lastItem);
                })));
            }
        });
        // The row now sitting at the old rank index is hidden at once below and faded back in at v
        // + 0.4 s; table.findActor searches nested actors and returns null for indices without a
        // row.
        addAction(Actions.delay(v + 0.5f - 0.1f, Actions.run(() -> {
            Actor oldRankRow = table.findActor("phbItemView" + (start - 1));
            if (oldRankRow != null) {
                oldRankRow.setVisible(true);
                oldRankRow.addAction(Actions.fadeIn(0.15f));
            }

        })));
        Actor oldRankRow = table.findActor("phbItemView" + (start - 1));
        if (oldRankRow != null) {
            oldRankRow.setVisible(false);
            oldRankRow.getColor().a = 0;
        }
        // The scroll tween starts after 0.5 s, the same delay as the row's move below, so both run
        // together for v seconds.
        addAction(Actions.delay(0.5f, value));
        lastItem.setX(Constant.GAMEWIDTH / 2, Align.center);

        lastItem.setOrigin(Align.center);
        if (start > end) {
            // The sound at v + 0.5 s follows the confetti bursts added at v + 0.2 s.
            addAction(Actions.delay(v + 0.2f + 0.3f, Actions.run(() -> {
                AudioProcess.playSound("audio/lipao.ogg");
            })));
        }

        if (end < start) {
            // Previous bursts are removed before two new ones are added at the left and right
            // screen edges.
            addAction(Actions.delay(v + 0.2f, Actions.run(() -> {
                if (leftCaidailizi != null) {
                    leftCaidailizi.remove();
                }
                if (youCaidailizi != null) {
                    youCaidailizi.remove();
                }
                addActor(leftCaidailizi = new EffectTool("lizi/baocaidai_2"));
                leftCaidailizi.setX(-offx);
                leftCaidailizi.setY(getHeight() / 2 - 500 + offy);

                addActor(youCaidailizi = new EffectTool("lizi/baocaidai"));
                youCaidailizi.setX(720 + offx);
                youCaidailizi.setY(getHeight() / 2 - 500 + offy);
            })));
        }
        // The lifted row grows to 1.04 after 0.2 s, and its centre origin keeps it centred while
        // it does.
        lastItem.addAction(Actions.delay(0.2f, Actions.scaleTo(1.04f, 1.04f, 0.2f, Interpolation.pow2Out)));
        // The default start position sits 54 px below the pane's centre, with offy added.
        lastItem.setY(scrollPane.getY(Align.center) + offy - (53 + 1), Align.center);
        float scrollHeightStart = (start - 3) * 116;
        float deltaStart = (scrollPane.getHeight() - 100) / 2 - scrollHeightStart;
        // Near the top of the list the pane cannot scroll far enough to centre the old row. For a
        // 729 px pane and start 5, deltaStart is 314.5 - 232 = 82.5, so the row starts 90.5 px
        // above centre.
        if (deltaStart > -20) {
            if (isMain) {
                lastItem.setY(scrollPane.getY(Align.center) + offy + deltaStart + 8, Align.center);
            } else {
                lastItem.setY(scrollPane.getY(Align.center) + offy + deltaStart + 8 + 100, Align.center);
            }
        }
        // Near the bottom the same holds the other way. This counts 20 entries plus the main-mode
        // spacer, and lowers the start point by however much half the pane exceeds the content
        // below the old row.
        float heightStart = (20 - this.start) * 116 + (floatH / 2 + 300);
        float deltaH = (scrollPane.getHeight() / 2) - heightStart;
        if (deltaH > 0) {
            lastItem.setY(scrollPane.getY(Align.center) + offy - 54 - deltaH + 12, Align.center);
        }
        //计算布局
        float scrollHeight = (end - 3) * 116;
        float delta = (scrollPane.getHeight() - 100) / 2 - scrollHeight;
        // The same top and bottom limits are applied to the new rank to choose the end point of
        // the 0.5 s-delayed move that runs for v seconds.
        if (delta > -53) {
            lastItem.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveToAligned(lastItem.getX(Align.center), scrollPane.getY(Align.center) + offy + delta + 8, Align.center, v, Interpolation.pow2)));
        } else {
            float heiht = (20 - this.end) * 116 + (floatH / 2 + 300);
            float deltaHiehgt = (scrollPane.getHeight() / 2) - heiht;
            if (deltaHiehgt > 0) {
                lastItem.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveToAligned(lastItem.getX(Align.center), scrollPane.getY(Align.center) + offy - (53 + deltaHiehgt) + 10, Align.center, v, Interpolation.pow2)));
            } else {
                lastItem.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveToAligned(lastItem.getX(Align.center), scrollPane.getY(Align.center) + offy - (53 + 1), Align.center, v, Interpolation.pow2)));
            }
        }
    }

    /**
     * Variant for the non-main mode, where the layout sits 100 px higher than in main mode; hence
     * the extra 100 in these positions and the +10 spacer term.
     */
    public void showAnimation1() {
        // The same sequence as showAnimation, with the non-main spacer and positions.
        float jiangdong = (start - 3) * 116 - (scrollPane.getHeight() - 100) / 2 - 53 - 10;
        if (start <= end) {
            float scrollH = (end - 3) * 116 - 53 - (scrollPane.getHeight() - 100) / 2;
            scrollPane.validate();
            scrollPane.setScrollY(scrollH);
            scrollPane.updateVisualScroll();
            return;
        }
        if (end < 4) {
            scrollPane.validate();
            scrollPane.setScrollY(0);
            scrollPane.updateVisualScroll();
            return;
        }

        if (start == end) {
            return;
        }
        // Requires the current rank's row to have been captured in initTable(), as in
        // showAnimation.
        Group lastItem = arrayAnimation.get(0);
        Group parent = lastItem.getParent();
        addActor(lastItem);
        scrollPane.validate();
        scrollPane.setScrollY(jiangdong);
        scrollPane.updateVisualScroll();
        //区别滚动到什么位置
        float scrollH = (end - 3) * 116 - (scrollPane.getHeight() - 100) / 2 - 53 - 10;

        scrollPane.validate();
        scrollPane.setScrollY(jiangdong);
        scrollPane.updateVisualScroll();
        ValueTool value = new ValueTool(scrollPane);
        value.setV(true);
        value.setStart(jiangdong);
        // The same scaled scroll target as in showAnimation.
        value.setEnd(scrollH * ((scrollPane.getScaleX() - 1) / 2 + 1));
        value.setInterpolation(Interpolation.pow3);

        // Same duration rule: 0.33 s for a climb of fewer than 3 places, otherwise 0.66 s.
        float baseTime = Math.abs(end - start) < 3 ? 0.14f : 0.25f;
        float v = baseTime + commonMinus(baseTime, 0.01f, end - start - 1);
        value.setDuration(v);
        value.setLiji(true);
        // Same hand-back as in showAnimation: after 0.3 s the row is reset to (0,0) in its wrapper
        // and shrinks back to 1.
        value.setRunnable(new Runnable() {
            @Override
            public void run() {
                addAction(Actions.delay(0.3f, Actions.run(() -> {
                    Label phbnum = lastItem.findActor("phbnum");
                    if (end == 4 || end == 5) {
                        phbnum.setColor(Color.valueOf("#A6535E"));
                        phbnum.setY(58, Align.center);
                    }
                    lastItem.clearActions();
                    lastItem.setScale(1.04f);
                    lastItem.setY(0);
                    lastItem.setX(0);
                    lastItem.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.pow2Out));
                    parent.addActor(lastItem);
                })));
            }
        });
        // The old-rank row is hidden now and fades in at v + 0.4 s, as in showAnimation.
        addAction(Actions.delay(v + 0.5f - 0.1f, Actions.run(() -> {
            Actor oldRankRow = table.findActor("phbItemView" + (start - 1));
            if (oldRankRow != null) {
                oldRankRow.setVisible(true);
                oldRankRow.addAction(Actions.fadeIn(0.15f));
            }

        })));
        Actor oldRankRow = table.findActor("phbItemView" + (start - 1));
        if (oldRankRow != null) {
            oldRankRow.setVisible(false);
            oldRankRow.getColor().a = 0;
        }
        addAction(Actions.delay(0.5f, value));
        lastItem.setX(Constant.GAMEWIDTH / 2, Align.center);

        lastItem.setOrigin(Align.center);
        if (start > end) {
            addAction(Actions.delay(v + 0.2f + 0.3f, Actions.run(() -> {
                AudioProcess.playSound("audio/lipao.ogg");
            })));
        }

        if (end < start) {
            // Here each old burst is also set to null before its replacement is created.
            addAction(Actions.delay(v + 0.2f, Actions.run(() -> {
                if (leftCaidailizi != null) {
                    leftCaidailizi.remove();
                    leftCaidailizi = null;
                }
                addActor(leftCaidailizi = new EffectTool("lizi/baocaidai_2"));
                leftCaidailizi.setX(-offx);
                leftCaidailizi.setY(getHeight() / 2 - 500 + offy);

                if (youCaidailizi != null) {
                    youCaidailizi.remove();
                    youCaidailizi = null;
                }
                addActor(youCaidailizi = new EffectTool("lizi/baocaidai"));
                youCaidailizi.setX(720 + offx);
                youCaidailizi.setY(getHeight() / 2 - 500 + offy);
            })));
        }
        lastItem.addAction(Actions.delay(0.2f, Actions.scaleTo(1.04f, 1.04f, 0.2f, Interpolation.pow2Out)));
        // The default start point is 100 px higher than in showAnimation.
        lastItem.setY(scrollPane.getY(Align.center) + offy - (53 + 1) + 100, Align.center);
        float scrollHeightStart = (start - 3) * 116;
        float deltaStart = (scrollPane.getHeight() - 100) / 2 - scrollHeightStart;
        // In the near-top case the row starts deltaStart + 8 px from the pane centre, plus 100
        // when not in main mode.
        if (deltaStart > -20) {
            if (isMain) {
                lastItem.setY(scrollPane.getY(Align.center) + offy + deltaStart + 8, Align.center);
            } else {
                lastItem.setY(scrollPane.getY(Align.center) + offy + deltaStart + 8 + 100, Align.center);
            }
        }
        // The bottom-limit check uses the 10 px non-main spacer instead of the main one.
        float heightStart = (20 - this.start) * 116 + (floatH / 2 + 10);
        float deltaH = (scrollPane.getHeight() / 2) - heightStart;
        if (deltaH > 0) {
            lastItem.setY(scrollPane.getY(Align.center) + offy + 100 - (53 + deltaH) + 10, Align.center);
        }
        //计算布局
        float scrollHeight = (end - 3) * 116;
        // Unlike the main version, delta uses the full half height and the target subtracts 53
        // afterwards.
        float delta = scrollPane.getHeight() / 2 - scrollHeight;
        if (delta > -53) {
            lastItem.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveToAligned(lastItem.getX(Align.center), scrollPane.getY(Align.center) + offy + delta + 8 + 100 - 53, Align.center, v, Interpolation.pow2)));
        } else {
            // The bottom limit for the new rank, again with the 10 px spacer.
            float heiht = (20 - this.end) * 116 + (floatH / 2 + 10);
            float deltaHiehgt = (scrollPane.getHeight() / 2) - heiht;
            if (deltaHiehgt > 0) {
                lastItem.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveToAligned(lastItem.getX(Align.center), scrollPane.getY(Align.center) + offy + 100 - (53 + deltaHiehgt) + 10, Align.center, v, Interpolation.pow2)));
            } else {
                lastItem.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveToAligned(lastItem.getX(Align.center), scrollPane.getY(Align.center) + offy - (53 + 1) + 100, Align.center, v, Interpolation.pow2)));
            }
        }
    }

    /**
     * Compares the stored leaderboard year and week with those computed from the server time.
     * Within the same week it only refreshes; otherwise it archives the old week, starts new data
     * and rebuilds the table.
     */
    public void update() {
        try {
            int phbYear = ArtPuzzlePreferece.getInstance().getPhbYear();
            int phbWeek = ArtPuzzlePreferece.getInstance().getPhbWeek();
            NumWeekBean numWeekBean = DailyUtils.numWeek(PhbUtils.serverTime);
            // Only an exact match of both year and week counts as the same week.
            if (numWeekBean.getYear() == phbYear && phbWeek == numWeekBean.getNumWeek()) {
                PhBManager.getInstance().shuaXin();
            } else {
                // A stored -1 in either field means no earlier week, so nothing is archived then.
                if (phbYear != -1 && phbWeek != -1) {
                    MonthCsvConfig.saveLastWeekData(phbYear, phbWeek, numWeekBean);
                }
                // New week data is created and refreshed before initTable() reads ranks from it.
                PhBManager.getInstance().initWeekData();
                PhBManager.getInstance().shuaXin();
                initTable();
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving the current table as it was.
            e.printStackTrace();
        }
    }


    /**
     * Every loop pass overwrites deltaValue, so the result is 2*start - (n-1)*jian, where n is
     * deltaIndex raised to at least 10. With start 0.25, jian 0.01 and any deltaIndex up to 10, it
     * returns 0.41.
     */
    public float commonMinus(float start, float jian, int deltaIndex) {
        // Values below 10, including the negative differences passed by the climb animations, all
        // become 10.
        deltaIndex = Math.max(10, deltaIndex);
        float deltaValue = 0;
        for (int i = 0; i < deltaIndex; i++) {
            deltaValue = start - i * jian + start;
        }
        return deltaValue;
    }

    /**
     * Removes both confetti effects from the stage but keeps the references, so the next burst
     * removes them again before adding new ones.
     */
    public void removeCaiDai() {
        if (leftCaidailizi != null) {
            leftCaidailizi.remove();
        }
        if (youCaidailizi != null) {
            youCaidailizi.remove();
        }
    }
}
