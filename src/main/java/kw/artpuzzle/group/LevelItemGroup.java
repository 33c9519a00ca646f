/*
 * Builds one tappable level tile for a scene2d list and takes its preview picture from file check
 * to display, in three modes chosen by model: 0 for the numbered sequence tied to the saved
 * current level, 1 for day tiles under a year and month, and 2 for entries looked up through
 * CollectLevel. The constructor only picks the LevelOrder for the day. initView must run next,
 * because it creates the LevelItemViewGroup that nearly every other method reaches through
 * cocosGroup or findActor. initView works out status and the look, attaches a click listener that
 * fills LevelConfig and calls ItemListener.openLevel, resolves the preview path, and verifies its
 * folder with PackZip.check. Loading then moves through picStatus: draw hands the tile once to
 * ItemListener.addTask while its image is not valid, load or checkImage starts asset loading, draw
 * polls checkAndShow, and showImage puts the shaded texture in the panel.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.utils.log.NLog;
import com.kw.gdx.utils.log.StringUtils;
import com.kw.gdx.zip.PackZip;
import com.ui.plist.PlistAtlas;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.history.CollectLevel;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.history.bean.HistoryNum;
import kw.artpuzzle.listener.LevelItemListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.shadermanager.ShaderManager;
import kw.artpuzzle.shadermanager.ShaderType;

public class LevelItemGroup extends Group {
    private int uuid;
    /**
     * Selects the branch in nearly every method. 0 takes status from the saved current level and
     * reads level 1 from internal files. 1 builds paths under year and month and checks the daily
     * history. 2 resolves its file from internal storage first, then local. setGameMode can
     * overwrite it later.
     */
    private int model;
    /**
     * Chooses the large view layout and the larger image sizes: 657 in playingPic and 639 in
     * showImage, against 314 otherwise. initView(boolean) must set it before setCocosGroup builds
     * the view.
     */
    private boolean isBig = false;
    /**
     * setLevelMsg sets this for a PLAYING tile while LevelConfig.model is 0 and LOCKANIMATION is
     * on. initView then hides the panel and runs playingPic. showImage skips hiding item_msg, and
     * the end step of playingPic hides it instead.
     */
    private boolean isAnimation = false;
    private boolean test = false;
    /**
     * Set when playingPic finds no preview texture; the delayed step then keeps the play spine
     * hidden.
     */
    boolean noShowInfo = false;
    /**
     * Set through setUpdate. draw consumes it only for tiles whose index is -1: it rereads index
     * and version for the day from InitCsvData.dailypreOrderHashMap, then clears the flag.
     */
    private boolean update = false;
    /**
     * Play-icon spine created by playingPic. A new call removes the previous one first, and
     * haidePlayIcon hides it.
     */
    SpineActor spineActorTemp;
    /**
     * Keeps tip from stacking animations. It is set when the tip spine starts and cleared by the
     * spine's completion listener or by removeSpine.
     */
    private boolean alreadyTip = false;

    /**
     * Level id used in every preview and level path, in the history reads, and in openLevel. A
     * value of -1 marks a day tile not yet resolved; the daily click listener, or draw with update
     * set, replaces it from dailypreOrderHashMap.
     */
    private int index;
    private int year;
    private int month;
    private int day;
    /**
     * Defaults to NOLOCK, and setLevelStatus overwrites it only in some cases; a model 0 tile
     * above the saved current level keeps the default. Click listeners read it at tap time, so
     * setStatus and haidePlayIcon change what openLevel receives.
     */
    private int status = LevelConfig.NOLOCK;//guanka
    /**
     * Prefix of every path. It comes from the LevelOrder and draw refreshes it when update is set.
     */
    private String version;

    /**
     * Shader that the preview images draw through. The path getters set it from status: PLAYED, or
     * PLAYING with isFinshAll, gives nomal, and PLAYING otherwise gives Hui3. They leave it
     * unchanged for NOLOCK, where setLevelMsg already chose Hui, so calling a path getter also
     * changes how the tile renders.
     */
    private ShaderType shaderType;
    /**
     * Assigned only from the day argument; it is shown as the tile number and compared with the
     * saved current level.
     */
    private int levelNum;
    private ItemListener itemListener;
    /**
     * Entry for this day from the constructor's map, or a default one with level_num -1 when the
     * day is absent.
     */
    private LevelOrder levelOrder;
    /**
     * Atlas that playingPic takes the white_bg region from.
     */
    private PlistAtlas plist;

    /**
     * kuangColor tints item_kuang on locked tiles. bgColorl is the item_bg colour until a picture
     * arrives, and showImage then switches to bgColor.
     */
    private final Color kuangColor = Color.valueOf("#BFBEB0");
    private final Color bgColorl = Color.valueOf("#D3D4C7");
    private final Color bgColor = Color.valueOf("#BDBDA2");

    /**
     * View built by setCocosGroup and null until initView, so any method that touches it or
     * searches with findActor needs initView to have run.
     */
    private LevelItemViewGroup cocosGroup;

    /**
     * Key for the asset managers, set by initView, checkImage or loadImage(true). checkAndShow and
     * showImage need it set before they run.
     */
    private String loadFilePath;
    /**
     * Keeps draw from calling ItemListener.addTask more than once for this tile.
     */
    private boolean addTask = false;
    //状态  1 初始  2 文件校验通过  3 正在加载  4 已显示
    private int picStatus = 1;

    /**
     * Passed as the last argument of openLevel; only setCurrentOrder sets it.
     */
    private int orderIndex;
    private int indexLevelOrder;
    /**
     * Loading spine from loadingSpineAnimation. showImage removes it, as does the end step of
     * playingPic when the picture is already shown.
     */
    private SpineActor loadingSpine;


    /**
     * Shortcut for model 0, with year and month set to -1.
     */
    public LevelItemGroup(ArrayMap<Integer, LevelOrder> levelOrderMap, int day, int index, ItemListener itemListener) {
        this(0, -1, -1, levelOrderMap, day, index, itemListener);
    }


    /**
     * Sets data only; no actor is built until initView. The LevelOrder is looked up by day, and
     * levelNum also takes the day.
     */
    public LevelItemGroup(int model, int year, int month, ArrayMap<Integer, LevelOrder> levelOrderMap, int day, int index, ItemListener itemListener) {
        setName("levelItem" + day);
        this.model = model;
        this.year = year;
        this.month = month;
        this.day = day;

        this.itemListener = itemListener;
        this.index = index;
        levelOrder = levelOrderMap.get(day);
        // A missing day gets a default order so later getters never see null. Its level_num of -1
        // makes a model 2 tile look up id -1 in CollectLevel.
        if (levelOrder == null) {
            levelOrder = new LevelOrder();
            levelOrder.setLevel_id("-1");
            levelOrder.setLevel_num(-1);
            levelOrder.setVersion("");
            System.out.println("xilaile:" + day);
        }
        this.version = levelOrder.getVersion();
        this.levelNum = day;
        plist = Asset.getAsset().getPlist("cocos/gameplist.plist");
    }

    /**
     * Run when a locked model 0 tile is tapped while Constant.realseDebug is off. It is read at
     * tap time, so setTip may be called after initView.
     */
    private Runnable tip;

    public void setTip(Runnable tip) {
        this.tip = tip;
    }

    /**
     * Stores the size choice before building, because setCocosGroup passes isBig to
     * LevelItemViewGroup.
     */
    public void initView(boolean isBig) {
        this.isBig = isBig;
        initView();
    }

    public boolean isBig() {
        return isBig;
    }

    private boolean imageValid;

    /**
     * The order of steps matters. setCocosGroup creates the view that setLevelMsg paints, and
     * setLevelMsg fixes status and isAnimation. Only after that can the listener be chosen, since
     * nomalListener reads status, and the highlight branch run.
     */
    public void initView() {
        setCocosGroup();
        setLevelMsg();
        this.uuid = levelOrder.getLevel_num();
        setOrigin(Align.center);
        if (model == 0) {
            nomalListener();
        } else if (model == 1) {
            dailyListener(year, month);
        } else if (model == 2) {
            collectListener();
        }


        // Where the preview lives for each model: model 1 in local storage, model 0 in internal
        // files for level 1 and local otherwise, model 2 internal first and then local. The path
        // getters also delete leftover download folders and set shaderType.
        FileHandle handle = null;
        if (model == 1) {
            loadFilePath = getLevelDailyPath();
            handle = Gdx.files.local(loadFilePath);
        } else if (model == 0) {
            loadFilePath = getLevelPath();
            if (levelNum == 1) {
                handle = Gdx.files.internal(loadFilePath);
            } else {
                handle = Gdx.files.local(loadFilePath);
            }
        } else if (model == 2) {
            loadFilePath = getLevelPath();
            handle = Gdx.files.internal(loadFilePath);
            if (!handle.exists()) {
                handle = Gdx.files.local(loadFilePath);
            }
        }

        //高亮动画时先隐藏面板内容
        if (isAnimation) {
            Group group = cocosGroup.findActor("panel");
            for (Actor actor : group.getChildren()) {
                actor.setVisible(false);
            }
            group.findActor("item_shadow").setVisible(true);
            playingPic();
        }

        // With no preview yet, the loading spine stays up and imageValid remains false, so draw
        // will pass this tile to ItemListener.addTask.
        if (!handle.exists()) {//没有文件
            loadingSpineAnimation();
            return;
        }
        // The folder that holds the preview is checked with PackZip.check; a false result or an
        // exception counts as a broken package.
        boolean result = true;
        try {
            if (LevelConfig.useInocal) {
                result = PackZip.check(handle.parent());
            } else {
                result = PackZip.check(handle.parent());
            }

        } catch (Exception e) {
            result = false;
            // Internal files (normal level 1, a bundled collect level) are never deleted here.
            if (handle.type() == Files.FileType.Local) {
                handle.deleteDirectory();
            }
        }
        // A broken local preview is deleted. imageValid stays false, so draw still queues this
        // tile.
        if (!result) {
            if (handle.type() == Files.FileType.Local) {
                handle.deleteDirectory();
            }
            loadingSpineAnimation();
            return;
        }

        // The spine is added on success too; showImage removes it once the texture is in place.
        loadingSpineAnimation();
        imageValid = true;
        // load() starts loading only from this state, with imageValid set.
        picStatus = 2;
        // If the texture is already in the manager this mode uses, the picture is shown at once;
        // otherwise picStatus stays 2 until load() runs. The manager checked for each mode matches
        // the one loadImage loads into.
        if (model == 2) {
            if (Asset.getAsset().isAssetManagerLoaded(loadFilePath)) {
                showImage(false);
            } else if (Asset.getAsset().isLocalAssetManagerLoaded(loadFilePath)) {
                showImage(false);
            }
        } else if (model == 0 && levelNum == 1) {
            if (Asset.getAsset().isAssetManagerLoaded(loadFilePath)) {
                showImage(false);
            }
        } else {
            if (Asset.getAsset().isLocalAssetManagerLoaded(loadFilePath)) {
                showImage(false);
            }
        }
    }

    /**
     * Copies year, month and model into LevelConfig and clears LOCKANIMATION before openLevel, so
     * the opened level sees this tile's context.
     */
    private void collectListener() {
        LevelItemListener listener = new LevelItemListener(0.946f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                LevelConfig.year = LevelItemGroup.this.year;
                LevelConfig.month = LevelItemGroup.this.month;
                LevelConfig.model = model;
                LevelConfig.LOCKANIMATION = false;
                itemListener.openLevel(index, levelNum, status, orderIndex);
            }
        };
        listener.setTimeScale(1f);
        addListener(listener);
    }

    /**
     * The tile's own size is the view size plus 4 in each direction, times levelItemScale. For
     * example, a 320-wide view at scale 0.5 gives (320 + 4) × 0.5 = 162. setSize must come first
     * because the view is centred on the new size.
     */
    private void setCocosGroup() {
        cocosGroup = new LevelItemViewGroup(isBig);
        cocosGroup.setOrigin(Align.center);
        cocosGroup.setScale(LevelConfig.levelItemScale);
        setSize((cocosGroup.getWidth() + 4) * LevelConfig.levelItemScale, (cocosGroup.getHeight() + 4) * LevelConfig.levelItemScale);
        cocosGroup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(cocosGroup);
    }

    /**
     * Compares today's year and month with the tile's through DailyUtils.compareYearMonth. A
     * listener is added only for a negative or zero result, so for any other result the tile
     * ignores taps. The year and month parameters shadow the fields and are the ones handed to
     * readDailyData.
     */
    private void dailyListener(int year, int month) {
        DateBean dateBean = DailyUtils.currentDateBean();
        int yearMonth = DailyUtils.compareYearMonth(dateBean.getYear(), dateBean.getMonth(), getYear(), getMonth());
        if (yearMonth < 0) {
            LevelItemListener listener = new LevelItemListener(0.946f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // A tile without an index first loads that month's daily data and takes the
                    // day's level_num. If the day is missing, the index stays -1 and openLevel
                    // still runs with it.
                    if (index == -1) {
                        InitCsvData.readDailyData(year, month);
                        LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(day);
                        LevelConfig.year = LevelItemGroup.this.year;
                        LevelConfig.month = LevelItemGroup.this.month;
                        LevelConfig.model = model;
                        LevelConfig.LOCKANIMATION = false;
                        if (levelOrder != null) {
                            index = levelOrder.getLevel_num();
                        }

                        itemListener.openLevel(index, levelNum, status, orderIndex);
                    } else {
                        LevelConfig.year = LevelItemGroup.this.year;
                        LevelConfig.month = LevelItemGroup.this.month;
                        LevelConfig.model = model;
                        LevelConfig.LOCKANIMATION = false;
                        itemListener.openLevel(index, levelNum, status, orderIndex);
                    }
                }
            };
            listener.setTimeScale(1f);
            addListener(listener);
        } else if (yearMonth == 0) {
            LevelItemListener listener = new LevelItemListener(0.946f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if (index == -1) {
                        InitCsvData.readDailyData(year, month);
                        LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(day);
                        LevelConfig.year = LevelItemGroup.this.year;
                        LevelConfig.month = LevelItemGroup.this.month;
                        LevelConfig.model = model;
                        LevelConfig.LOCKANIMATION = false;
                        if (levelOrder != null) {
                            index = levelOrder.getLevel_num();
                        }

                        itemListener.openLevel(index, levelNum, status, orderIndex);
                    } else {
                        LevelConfig.year = LevelItemGroup.this.year;
                        LevelConfig.month = LevelItemGroup.this.month;
                        LevelConfig.model = model;
                        LevelConfig.LOCKANIMATION = false;
                        itemListener.openLevel(index, levelNum, status, orderIndex);
                    }
                }
            };
            listener.setTimeScale(1f);
            addListener(listener);
        }
    }

    /**
     * When Constant.realseDebug is set, every tile opens. Otherwise a tile whose status is not
     * NOLOCK gets addListenerPlay, and a locked tile only runs tip, if one is set.
     */
    private void nomalListener() {
        if (Constant.realseDebug) {
            LevelItemListener listener = new LevelItemListener(0.946f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    LevelConfig.year = LevelItemGroup.this.year;
                    LevelConfig.month = LevelItemGroup.this.month;
                    LevelConfig.model = model;
                    LevelConfig.LOCKANIMATION = false;
                    itemListener.openLevel(index, levelNum, status, orderIndex);
                }
            };
            listener.setTimeScale(1f);
            addListener(listener);
        } else {
            if (status != LevelConfig.NOLOCK) {
                addListenerPlay();
            } else {
                LevelItemListener listener = new LevelItemListener(0.946f) {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        if (tip != null) {
                            tip.run();
                        }
                    }
                };
                listener.setTimeScale(1f);
                addListener(listener);
            }
        }
    }

    /**
     * Clears the existing listeners first, so setStatus can swap a locked tile's tip listener for
     * this one without both firing. Unlike the other listeners, it does not write LevelConfig.year
     * or month.
     */
    private void addListenerPlay() {
        clearListeners();
        LevelItemListener listener = new LevelItemListener(0.946f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                LevelConfig.model = model;
                LevelConfig.LOCKANIMATION = false;
                itemListener.openLevel(index, levelNum, status, orderIndex);
            }
        };
        listener.setTimeScale(1f);
        addListener(listener);
    }

    public int getPicStatus() {
        return picStatus;
    }

    public int getIndexLevelOrder() {
        return indexLevelOrder;
    }

    public LevelItemViewGroup getCocosGroup() {
        return cocosGroup;
    }

    /**
     * Shows the saved percent only when it lies strictly between 0 and 100. A value of 45 gives
     * "45%", while 0, 100 or no record returns early and leaves the badge as it was. The label is
     * centred at 292, 293 in its parent's coordinates, or for big tiles 4 right and 6 above the
     * centre of item_num_bg.
     */
    public void setProcess() {
        //设置百分比
        HistoryNum historyNum = LevelHistoryUtils.readPercent(index);
        if (historyNum == null) {
            return;
        }

        int perent = historyNum.getPerent();

        if (perent <= 0 || perent >= 100) {
            return;
        }
        Image image = findActor("item_num_bg");
        Label label = findActor("item_process");


        image.setVisible(true);
        label.setVisible(true);
        label.setText(perent + "%");

        label.setPosition(292f, 293f, Align.center);
        if (isBig) {
            label.setPosition(image.getX(Align.center) + 4, image.getY(Align.center) + 6, Align.center);
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Hides empty_image and item_info, adds a new looping jiazai spine at the centre of the panel,
     * and makes dailyInfo transparent. showImage later removes the spine and, for model 1, sets
     * dailyInfo's alpha back to 1.
     */
    private void loadingSpineAnimation() {
        Actor actor = findActor("empty_image");
        actor.setVisible(false);

        Actor item_info = findActor("item_info");
        item_info.setVisible(false);
        loadingSpine = new SpineActor("spine/jiazai");
        Group panel = cocosGroup.findActor("panel");
        panel.addActor(loadingSpine);
        loadingSpine.setPosition(cocosGroup.getWidth() / 2, cocosGroup.getHeight() / 2, Align.center);
        loadingSpine.setAnimation("1", true);
        Actor infoGroup = findActor("dailyInfo");
        infoGroup.getColor().a = 0;
    }

    public int getLevelNum() {
        return levelNum;
    }

    /**
     * Runs setLevelStatus first, then hides shadow, second label, second background and progress
     * badge before painting by model and status. PLAYED and daily tiles show the number and a
     * white frame. PLAYING shows the shadow and hides the lock. NOLOCK gets the Hui shader, a
     * recoloured item_bg, a visible lock and a kuang-coloured frame. The method finally lays out
     * number and lock and may set isAnimation.
     */
    public void setLevelMsg() {
        setLevelStatus();
        cocosGroup.item_bg.setColor(bgColorl);
        cocosGroup.item_shadow.setVisible(false);
        cocosGroup.item_msg_0.setVisible(false);
        cocosGroup.item_bg_0.setVisible(false);
        Image item_num_bg = cocosGroup.item_num_bg;
        Label item_process = cocosGroup.item_process;
        item_num_bg.setVisible(false);
        item_process.setVisible(false);

        if (model == 0) {
            if (status == LevelConfig.PLAYED) {
                Group infoGroup = findActor("item_info");
                infoGroup.setVisible(true);
                Label item_msg = infoGroup.findActor("item_msg");
                item_msg.setText(levelNum);

                item_msg.setColor(Color.valueOf("#e0dfd1"));
                Actor empty_image = findActor("empty_image");
                empty_image.setVisible(false);
                findActor("item_kuang").setColor(Color.WHITE);
                cocosGroup.item_shadow.setVisible(true);

                // Unlike the other branches, PLAYED shows progress without calling checkLevelExst.
                HistoryNum historyNum = LevelHistoryUtils.readPercent(index);
                if (historyNum != null) {
                    int perent = historyNum.getPerent();
                    if (perent > 0 && perent < 100) {
                        item_num_bg.setVisible(true);
                        item_process.setVisible(true);
                        item_process.setText(perent + "%");
                        item_process.toFront();
                    }
                }
            } else if (status == LevelConfig.PLAYING) {
                //自动高亮
                if (LevelConfig.LOCKANIMATION && LevelConfig.model == 0) {
                    Label item_msg = cocosGroup.item_msg;
                    cocosGroup.item_shadow.setVisible(true);
                    cocosGroup.item_lock.setVisible(false);
                    item_msg.setColor(Color.valueOf("#e0dfd1"));
                    cocosGroup.item_kuang.setColor(Color.WHITE);
                } else {
                    Label item_msg = cocosGroup.item_msg;
                    cocosGroup.item_shadow.setVisible(true);
                    cocosGroup.item_lock.setVisible(false);
                    item_msg.setColor(Color.valueOf("#e0dfd1"));
                    cocosGroup.item_kuang.setColor(Color.WHITE);
                }
                HistoryNum historyNum = LevelHistoryUtils.readPercent(index);
                if (historyNum != null) {
                    int perent = historyNum.getPerent();
                    // checkLevelExst runs first and may delete the history for the level when its
                    // folder is gone.
                    if (checkLevelExst() && perent > 0 && perent < 100) {
                        item_num_bg.setVisible(true);
                        item_process.setVisible(true);
                        item_process.setText(perent + "%");
                        item_process.toFront();
                    }
                }
            } else if (status == LevelConfig.NOLOCK) {
                shaderType = ShaderType.Hui;
                cocosGroup.item_msg.setText(levelNum);
                setTheme(cocosGroup.item_info, "item_bg", Color.valueOf("5e5f53"));
                setTheme(cocosGroup.item_info, "item_lock", Color.valueOf("#e0dfd1"));
                cocosGroup.play_inco.setVisible(false);
                cocosGroup.item_msg.setColor(Color.valueOf("#e0dfd1"));
                cocosGroup.item_kuang.setColor(kuangColor);
                cocosGroup.item_lock.setVisible(true);
                LevelHistoryUtils.deleteFile(index);
            }
        } else if (model == 1) {
            cocosGroup.dailynum.setText("" + levelNum);
            Group infoGroup = findActor("item_info");
            infoGroup.setVisible(true);
            Label item_msg = infoGroup.findActor("item_msg");
            item_msg.setText("" + levelNum);
            item_msg.setColor(Color.valueOf("#e0dfd1"));
            Actor empty_image = findActor("empty_image");
            empty_image.setVisible(false);
            findActor("item_kuang").setColor(Color.WHITE);
            cocosGroup.item_shadow.setVisible(true);
            HistoryNum historyNum = LevelHistoryUtils.readPercent(index);
            if (historyNum != null) {
                int perent = historyNum.getPerent();
                if (checkLevelExst() && perent > 0 && perent < 100) {
                    item_num_bg.setVisible(true);
                    item_process.setVisible(true);
                    item_process.setText(perent + "%");
                    item_process.toFront();
                }
            }
            // Model 1 always gets Hui here. initView's path getter replaces it afterwards for
            // PLAYED or PLAYING tiles.
            shaderType = ShaderType.Hui;
        } else if (model == 2) {
            shaderType = ShaderType.Hui;
            cocosGroup.item_info.setVisible(false);
            cocosGroup.dailyInfo.setVisible(false);
            HistoryNum historyNum = LevelHistoryUtils.readPercent(index);
            if (historyNum != null) {
                int perent = historyNum.getPerent();
                if (checkLevelExst() && perent > 0 && perent < 100) {
                    item_num_bg.setVisible(true);
                    item_process.setVisible(true);
                    item_process.setText(perent + "%");
                    item_process.toFront();
                }
            }
        }

        // Centres the lock at x 100 and the number at 145, then pushes them apart for wider
        // numbers: 5 each way for 10 to 99, and 10 for 100 and up. Level 42 ends with the number
        // centred at 150 and the lock at 95.
        Actor item_lock = cocosGroup.item_lock;
        item_lock.setX(100, Align.center);

        Actor item_msg = cocosGroup.item_msg;
        item_msg.setX(145f, Align.center);
        if (levelNum >= 10 && levelNum <= 99) {
            item_msg.setX(item_msg.getX() + 5);
            item_lock.setX(item_lock.getX() - 5);
        } else if (levelNum >= 100) {
            item_msg.setX(item_msg.getX() + 10);
            item_lock.setX(item_lock.getX() - 10);
        }

        // initView reads this right after setLevelMsg returns.
        if (LevelConfig.model == 0 && status == LevelConfig.PLAYING && LevelConfig.LOCKANIMATION) {
            isAnimation = true;
        }
    }

    /**
     * Model 0: a tile below the saved current level is PLAYED, an equal one is PLAYING unless
     * LevelConfig.isFinshAll makes it PLAYED, and one above keeps its prior status. Model 1:
     * PLAYED when the readDaily record for the year and month holds this day. Model 2: PLAYED when
     * CollectLevel's file holds the level_num.
     */
    private void setLevelStatus() {
        if (model == 0) {
            if (levelNum < ArtPuzzlePreferece.getInstance().getCurrentLevel()) {
                status = LevelConfig.PLAYED;
            } else if (levelNum == ArtPuzzlePreferece.getInstance().getCurrentLevel()) {
                if (LevelConfig.isFinshAll) {
                    status = LevelConfig.PLAYED;
                } else {
                    status = LevelConfig.PLAYING;
                }
            }
        } else if (model == 1) {
            if (LevelHistoryUtils.readDaily(year, month).containsKey(levelNum)) {
                status = LevelConfig.PLAYED;
            } else {
                status = LevelConfig.NOLOCK;
            }
        } else if (model == 2) {
            int id = levelOrder.getLevel_num();
            if (CollectLevel.readFile().containsKey(id)) {
                status = LevelConfig.PLAYED;
            } else {
                status = LevelConfig.NOLOCK;
            }
        }

    }

    /**
     * Marks the tile PLAYED and hides the play spine and info, without replacing the listener or
     * the shader.
     */
    public void haidePlayIcon() {
        if (spineActorTemp != null) {
            spineActorTemp.setVisible(false);
        }
        cocosGroup.item_info.setVisible(false);
        status = LevelConfig.PLAYED;
    }

    //高亮动画流程
    public void playingPic() {
        // Builds a second view that is not added to this tile directly. BufferBufferUtils1 takes
        // it, and the buffer's region feeds CirGroup, while cocosGroup keeps its look until the
        // end step.
        LevelItemViewGroup viewGroup = new LevelItemViewGroup(isBig);
        viewGroup.findActor("item_info").setVisible(false);
        viewGroup.findActor("empty_image").setVisible(false);
        viewGroup.findActor("item_num_bg").setVisible(false);
        viewGroup.findActor("item_process").setVisible(false);

        String path = StringUtils.append(version + "/levelpre/level", index, "/", "pre.png");


        // Source of the texture: model 2 tries the asset manager and then the local one. Other
        // models follow LevelConfig.useInocal, except level 1, which reads the asset manager in
        // every case.
        Texture texture = null;
        if (model == 2) {//collect
            texture = Asset.getAsset().getTexture(path);
            if (texture == null) {
                texture = Asset.getAsset().getLocalTexture(path);
            }
        } else {
            if (LevelConfig.useInocal) {
                texture = Asset.getAsset().getTexture(path);
            } else {
                texture = Asset.getAsset().getLocalTexture(path);
            }
            if (levelNum == 1) {
                texture = Asset.getAsset().getTexture(path);
            }
        }

        Group panel = viewGroup.findActor("panel");
        // With a texture, the copy shows it at 657 or 314. Without one, noShowInfo is set and a
        // blank 628 image plus a loading spine fill the copy's panel.
        if (texture != null) {
            Image image = new Image(texture) {
                @Override
                public void draw(Batch batch, float alpha) {
                    batch.flush();
                    batch.setShader(ShaderManager.getManager().getType(shaderType));
                    super.draw(batch, alpha);
                    batch.flush();
                    batch.setShader(null);
                }
            };
            panel.addActor(image);
            image.toBack();

            if (isBig) {
                image.setSize(657, 657);
            } else {
                image.setSize(314, 314);
            }

            image.setPosition(viewGroup.getWidth() / 2, viewGroup.getHeight() / 2, Align.center);
            image.setName("tempPic");
        } else {
            noShowInfo = true;
            Image image = new Image() {
                @Override
                public void draw(Batch batch, float alpha) {
                    batch.flush();
                    batch.setShader(ShaderManager.getManager().getType(shaderType));
                    super.draw(batch, alpha);
                    batch.flush();
                    batch.setShader(null);
                }
            };
            image.setName("tempPic");
            panel.addActor(image);
            image.toBack();
            image.setSize(628, 628);
            image.setPosition(viewGroup.getWidth() / 2, viewGroup.getHeight() / 2, Align.center);
            viewGroup.findActor("empty_image").setVisible(false);
            viewGroup.findActor("item_info").setVisible(false);
            SpineActor actor = new SpineActor("spine/jiazai");
            panel.addActor(actor);
            actor.setName("loadingSpine");
            actor.setPosition(panel.getWidth() / 2, panel.getHeight() / 2, Align.center);
            actor.setAnimation("1", true);
            viewGroup.findActor("item_bg").setColor(Color.valueOf("#d3d4c7"));

        }

        viewGroup.findActor("empty_image").setVisible(false);
        viewGroup.findActor("item_bg").toBack();

        Image image = new Image(plist.findRegion("gameasset/white_bg"));
        image.setSize(viewGroup.getWidth(), viewGroup.getHeight());
        image.getColor().a = 1;
        image.addAction(Actions.fadeOut(0.66f, new BseInterpolation(0.25f, 0f, 1f, 0.99f)));
        cocosGroup.findActor("item_kuang").toFront();

        //buffer
        BufferBufferUtils1 bufferUtils = new BufferBufferUtils1(viewGroup);
        TextureRegion region = bufferUtils.getBufferTexture(1);
        bufferUtils.setTouchable(Touchable.disabled);
        Constant.currentScreen.addActor(bufferUtils);

        //设置圆圈
        CirGroup cirGroup = new CirGroup(region);
        cirGroup.setDelay(0.4f);
        cirGroup.setEndRunnable(new Runnable() {
            @Override
            public void run() {
                // Removes buffer, circle and copy, then shows cocosGroup again. The shadow starts
                // transparent and animates to alpha 0.16 over 0.2 seconds. If showImage already
                // ran (picStatus 4), the play icon and info appear; otherwise the info stays
                // hidden until showImage handles a PLAYING tile.
                if (bufferUtils != null) {
                    bufferUtils.remove();
                }
                test = true;
                cirGroup.remove();
                if (viewGroup != null) {
                    viewGroup.remove();
                }
                cocosGroup.setVisible(true);
                cocosGroup.item_shadow.getColor().a = 0f;
                cocosGroup.item_shadow.clearActions();
                cocosGroup.item_shadow.addAction(Actions.alpha(0.16f, 0.2f));
                cocosGroup.item_kuang.setColor(Color.WHITE);
                if (picStatus == 4) {
                    if (loadingSpine != null) {
                        loadingSpine.remove();
                        if (model == 0) {
                            Actor actor = findActor("item_info");
                            actor.setVisible(true);
                        }
                    }
                    cocosGroup.item_info.setVisible(true);
                    cocosGroup.play_inco.setVisible(true);
                    cocosGroup.item_bg_0.setColor(Color.WHITE);
                    cocosGroup.item_bg_0.setVisible(true);
                } else {
                    cocosGroup.item_bg_0.setVisible(false);
                    cocosGroup.item_info.setVisible(false);
                }

                cocosGroup.item_lock.setVisible(false);
                cocosGroup.item_msg_0.setVisible(false);
                cocosGroup.item_msg.setVisible(false);
            }
        });
        // Scaled like cocosGroup and centred half a pixel left of and one pixel below the tile
        // centre.
        cirGroup.setOrigin(Align.center);
        cirGroup.setScale(LevelConfig.levelItemScale);
        cirGroup.setX(getWidth() / 2 - 0.5f, Align.center);
        cirGroup.setY(getHeight() / 2 - 1f, Align.center);
        addActor(cirGroup);

        // Mirrors setGameMode on the copy.
        if (model == 0) {
            Actor group = viewGroup.findActor("dailyInfo");
            group.setVisible(false);
        } else {
            Actor group = viewGroup.findActor("dailyInfo");
            group.setVisible(true);
            Actor item_info = viewGroup.findActor("item_info");
            item_info.setVisible(false);
        }

        // Keeps one play spine per tile: the old one is removed before a new one goes on the copy,
        // at the centre of play_inco's parent in cocosGroup. After 0.9 seconds it is shown unless
        // noShowInfo is set, and it plays "animation" once.
        if (spineActorTemp != null) {
            spineActorTemp.remove();
        }
        spineActorTemp = new SpineActor("spine/paly");
        Group infoGroup = cocosGroup.findActor("item_info");
        viewGroup.addActor(spineActorTemp);
        Actor actor = infoGroup.findActor("play_inco");
        spineActorTemp.setPosition(actor.getParent().getX(Align.center), actor.getParent().getY(Align.center), Align.center);
        spineActorTemp.setVisible(false);
        addAction(Actions.delay(0.9f, Actions.run(() -> {

            if (noShowInfo) {
                spineActorTemp.setVisible(false);
            } else {
                spineActorTemp.setVisible(true);
            }
            spineActorTemp.setAnimation("animation", false);
        })));
        infoGroup.toFront();
    }

    /**
     * The named actor must exist in group, since the result of findActor is used without a null
     * check.
     */
    private void setTheme(Group group, String key, Color color) {
        Actor actor = group.findActor(key);
        actor.setColor(color);
    }

    /**
     * With checkPath set, the path is worked out again, which also sets shaderType and clears
     * leftover download folders. picStatus 3 makes draw poll checkAndShow each frame. Model 2 uses
     * assetManagerLoad when the internal file exists and localAssetManagerLoad otherwise; model 0
     * level 1 uses assetManagerLoad; every other tile uses localAssetManagerLoad.
     */
    public void loadImage(boolean checkPath) {
        if (checkPath) {
            if (model == 1) {
                loadFilePath = getLevelDailyPath();
            } else {
                loadFilePath = getLevelPath();
            }
        }

        picStatus = 3;
        if (model == 2) {
            if (Gdx.files.internal(loadFilePath).exists()) {
                Asset.getAsset().assetManagerLoad(loadFilePath);
            } else {
                Asset.getAsset().localAssetManagerLoad(loadFilePath);
            }
        } else if (model == 0 && levelNum == 1) {
            Asset.getAsset().assetManagerLoad(loadFilePath);
        } else {
            Asset.getAsset().localAssetManagerLoad(loadFilePath);
        }
    }

    /**
     * draw calls this while picStatus is 3. showImage sets picStatus to 4, which ends the polling.
     */
    public void checkAndShow() {
        if (model == 2) {//collect
            if (Asset.getAsset().isAssetManagerLoaded(loadFilePath)) {
                showImage(true);
            } else if (Asset.getAsset().isLocalAssetManagerLoaded(loadFilePath)) {
                showImage(true);
            }
        } else if (model == 0 && levelNum == 1) {
            if (Asset.getAsset().isAssetManagerLoaded(loadFilePath)) {
                showImage(true);
            }
        } else {
            if (Asset.getAsset().isLocalAssetManagerLoaded(loadFilePath)) {
                showImage(true);
            }
        }
    }

    /**
     * Sets picStatus to 4 before looking up the texture, so even a missing texture stops the
     * polling in draw. The picture goes to the back of the panel and draws through shaderType
     * unless that is nomal. It is sized 639 or 314 and centred, with item_bg moved behind it.
     */
    private void showImage(boolean createbuffer) {
        picStatus = 4;
        Texture texture = null;

        if (model == 0) {
            if (levelNum == 1) {
                texture = Asset.getAsset().getTexture(loadFilePath);
            } else {
                texture = Asset.getAsset().getLocalTexture(loadFilePath);
            }
        } else if (model == 2) {
            texture = Asset.getAsset().getLocalTexture(loadFilePath);
            if (texture == null) {
                texture = Asset.getAsset().getTexture(loadFilePath);
            }
        } else {
            texture = Asset.getAsset().getLocalTexture(loadFilePath);
        }

        // Brings dailyInfo back to full alpha for model 1, undoing loadingSpineAnimation, even
        // when no texture follows.
        if (model == 1) {
            Actor item_info = findActor("dailyInfo");
            item_info.getColor().a = 1;
        }
        if (texture == null) {
            return;
        }

        Image image = new Image(texture) {
            @Override
            public void draw(Batch batch, float alpha) {
                if (shaderType == ShaderType.nomal) {
                    super.draw(batch, alpha);
                } else {
                    batch.flush();
                    batch.setShader(ShaderManager.getManager().getType(shaderType));
                    super.draw(batch, alpha);
                    batch.flush();
                    batch.setShader(null);
                }
            }
        };

        Actor empty_image = cocosGroup.findActor("empty_image");
        empty_image.setVisible(false);
        Group panel = cocosGroup.findActor("panel");
        panel.addActor(image);
        image.toBack();
        image.setOrigin(Align.center);
        if (isBig) {
            image.setSize(639, 639);
        } else {
            image.setSize(314, 314);
        }

        image.setPosition(cocosGroup.getWidth() / 2, cocosGroup.getHeight() / 2, Align.center);
        Actor item_bg = cocosGroup.findActor("item_bg");
        item_bg.toBack();
        // The loading spine goes away, and model 0 tiles get item_info back.
        if (loadingSpine != null) {
            loadingSpine.remove();
            if (model == 0) {
                Actor actor = findActor("item_info");
                actor.setVisible(true);
            }
        }

        Actor actor = findActor("item_bg");
        actor.setColor(bgColor);
        //高亮动画中不在这里处理

        if (status == LevelConfig.PLAYING && !isAnimation) {
            // A PLAYING tile outside the highlight hides its number and gets a white frame.
            Group group = findActor("item_info");
            Label item_msg = group.findActor("item_msg");
            item_msg.setVisible(false);
            findActor("item_kuang").setColor(Color.WHITE);
        }
        if (status == LevelConfig.PLAYED) {
            Group item_info = cocosGroup.findActor("item_info");
            item_info.setVisible(false);
        }
        // setGameMode runs before the PLAYING step, so a PLAYING tile's item_info, which
        // setGameMode hid for models 1 and 2, is shown again with the play icon.
        setGameMode(model);


        if (status == LevelConfig.PLAYING) {
            cocosGroup.item_info.setVisible(true);
            cocosGroup.play_inco.setVisible(true);
            cocosGroup.item_bg_0.setColor(Color.WHITE);
            cocosGroup.item_bg_0.setVisible(true);

        }

    }

    /**
     * Looks up this tile's LevelOrder by levelNum in the map for its mode and checks whether the
     * level folder for that order's version exists. It looks in internal files for model 0 level
     * 1, local files for model 1 and other model 0 tiles, and either for model 2. A missing folder
     * leads to LevelHistoryUtils.deleteFile for the order's level_num and a false result. A
     * missing order returns false without deleting. The path helpers also set shaderType.
     */
    public boolean checkLevelExst() {
        if (model == 1) {
            LevelOrder levelOrder = InitCsvData.dailyOrderHashMap.get(levelNum);
            if (levelOrder != null) {
                String version1 = levelOrder.getVersion();
                String levelDailyPath1 = getLevelDailyPath1(version1);
                if (Gdx.files.local(levelDailyPath1).exists()) {
                    return true;
                }
                LevelHistoryUtils.deleteFile(levelOrder.getLevel_num());
            }
        } else if (model == 0) {
            LevelOrder levelOrder = InitCsvData.orderHashMap.get(levelNum);
            if (levelOrder != null) {
                String version1 = levelOrder.getVersion();
                String levelDailyPath1 = getLevelPath1(version1);
                if (levelNum == 1) {
                    if (Gdx.files.internal(levelDailyPath1).exists()) {
                        return true;
                    }
                } else {
                    if (Gdx.files.local(levelDailyPath1).exists()) {
                        return true;
                    }
                }

                LevelHistoryUtils.deleteFile(levelOrder.getLevel_num());
            }
        } else {
            LevelOrder levelOrder = InitCsvData.collectOrderHashMap.get(levelNum);
            if (levelOrder != null) {
                String version1 = levelOrder.getVersion();
                String levelDailyPath1 = getLevelPath1(version1);
                if (Gdx.files.internal(levelDailyPath1).exists() || Gdx.files.local(levelDailyPath1).exists()) {
                    return true;
                }
                LevelHistoryUtils.deleteFile(levelOrder.getLevel_num());
            }
        }
        return false;
    }

    /**
     * Uses the tile's own version.
     */
    private String getLevelPath() {
        return getLevelPath(version);
    }

    /**
     * Deletes the leftover md5 download folder for this index and logs any failure. It then sets
     * shaderType from status and returns the levelpre path of pre.png for the index. NOLOCK leaves
     * the shader as it was.
     */
    private String getLevelPath(String version) {
        try {
            FileHandle delteHandle = Gdx.files.local(version + "/downloadlevelpre/md5/level" + index);

            if (delteHandle.exists()) {
                delteHandle.deleteDirectory();
            }
        } catch (Exception e) {
            NLog.e("delete error ");
        }


        if (status == LevelConfig.PLAYED) {
            shaderType = ShaderType.nomal;
        } else if (status == LevelConfig.PLAYING) {
            if (LevelConfig.isFinshAll) {
                shaderType = ShaderType.nomal;
            } else {
                shaderType = ShaderType.Hui3;
            }
        }
        String path = StringUtils.append(version + "/levelpre/level", index, "/", "pre.png");

        return path;
    }

    /**
     * Same shader rule as getLevelPath, but returns the level folder path for the given version,
     * with no file name and no deletion.
     */
    private String getLevelPath1(String version1) {
        if (status == LevelConfig.PLAYED) {
            setShaderNoamal();
        } else if (status == LevelConfig.PLAYING) {
            if (LevelConfig.isFinshAll) {
                setShaderNoamal();
            } else {
                shaderType = ShaderType.Hui3;
            }
        }

        return StringUtils.append(version1 + "/level/level", index, "/");
    }

    /**
     * Uses the tile's own version.
     */
    private String getLevelDailyPath() {
        return getLevelDailyPath(version);
    }

    /**
     * Daily form of getLevelPath1; the folder sits under version, year and month.
     */
    private String getLevelDailyPath1(String version1) {
        if (status == LevelConfig.PLAYED) {
            shaderType = ShaderType.nomal;
        } else if (status == LevelConfig.PLAYING) {
            if (LevelConfig.isFinshAll) {
                shaderType = ShaderType.nomal;
            } else {
                shaderType = ShaderType.Hui3;
            }
        }
        return StringUtils.append(version1 + "/" + year + "/" + month + "/level/level", index, "/");
    }

    /**
     * Before returning the daily pre.png path, removes four leftover folders for this index under
     * downloadlevelpre, year and month: temp, md5, genMd5Dir and out. Failures are logged and do
     * not stop the method.
     */
    private String getLevelDailyPath(String version) {
        try {
            FileHandle delteHandle = Gdx.files.local(version + "/downloadlevelpre/" + year + "/" + month + "/md5/level" + index);
            FileHandle delteHandle3 = Gdx.files.local(version + "/downloadlevelpre/" + year + "/" + month + "/genMd5Dir/level" + index);
            FileHandle delteHandle2 = Gdx.files.local(version + "/downloadlevelpre/" + year + "/" + month + "/out/level" + index);
            FileHandle delteHandle4 = Gdx.files.local(version + "/downloadlevelpre/" + year + "/" + month + "/temp/level" + index);
            if (delteHandle4.exists()) {
                delteHandle4.deleteDirectory();
            }

            if (delteHandle.exists()) {
                delteHandle.deleteDirectory();
            }
            if (delteHandle3.exists()) {
                delteHandle3.deleteDirectory();
            }
            if (delteHandle2.exists()) {
                delteHandle2.deleteDirectory();
            }
        } catch (Exception e) {
            NLog.e("delete error ");
        }


        if (status == LevelConfig.PLAYED) {
            shaderType = ShaderType.nomal;
        } else if (status == LevelConfig.PLAYING) {
            if (LevelConfig.isFinshAll) {
                shaderType = ShaderType.nomal;
            } else {
                shaderType = ShaderType.Hui3;
            }
        }
        return StringUtils.append(version + "/" + year + "/" + month + "/levelpre/level", index, "/", "pre.png");
    }

    public String getVersion() {
        return version;
    }


    /**
     * Overwrites model, so later path choices, and the model written to LevelConfig on tap, follow
     * the new value. Model 0 hides dailyInfo; any other model shows it and hides item_info.
     */
    public void setGameMode(int model) {
        this.model = model;
        if (model == 0) {
            Actor group = findActor("dailyInfo");
            group.setVisible(false);
        } else {
            Actor group = findActor("dailyInfo");
            group.setVisible(true);
            Actor item_info = findActor("item_info");
            item_info.setVisible(false);
        }
    }


    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setIndexLevelOrder(int indexLevelOrder) {
        this.indexLevelOrder = indexLevelOrder;
    }

    public void setCurrentOrder(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * Works out loadFilePath again whatever checkPath says and opens the handle the same way
     * initView does. It returns false when the file is missing or checkFile reports it unusable;
     * otherwise it starts loading through loadImage and returns true. Model 2 returns inside its
     * own branch, and the other models share the tail.
     */
    public boolean checkImage(boolean checkPath) {
        FileHandle handle = null;
        if (model == 1) {
            loadFilePath = getLevelDailyPath();
            handle = Gdx.files.local(loadFilePath);
        } else if (model == 0) {
            loadFilePath = getLevelPath();
            if (levelNum == 1) {
                handle = Gdx.files.internal(loadFilePath);
            } else {
                handle = Gdx.files.local(loadFilePath);
            }
        } else if (model == 2) {
            loadFilePath = getLevelPath();
            handle = Gdx.files.internal(loadFilePath);
            if (!handle.exists()) {
                handle = Gdx.files.local(loadFilePath);
                if (!handle.exists()) {
                    return false;
                }
            }
            if (checkFile(handle)) {
                return false;
            }
            loadImage(checkPath);
            return true;
        }
        if (!handle.exists()) {
            return false;
        }

        if (checkFile(handle)) {
            return false;
        }
        loadImage(checkPath);
        return true;
    }

    /**
     * Returns true when the package check fails or throws, which is the opposite of a success
     * flag. Callers treat true as "unusable". On failure a local handle is removed with
     * deleteDirectory; internal files stay.
     */
    private boolean checkFile(FileHandle handle) {
        boolean result = true;
        try {
            if (LevelConfig.useInocal) {
                result = PackZip.check(handle.parent());
            } else {
                result = PackZip.check(handle.parent());
            }


        } catch (Exception e) {
            result = false;
            if (handle.type() == Files.FileType.Local) {
                handle.deleteDirectory();
            }
        }
        if (!result) {
            if (handle.type() == Files.FileType.Local) {
                handle.deleteDirectory();
            }
            return true;
        }
        return false;
    }

    public void setShaderNoamal() {
        shaderType = ShaderType.nomal;
    }

    /**
     * Switches the preview to the nomal shader and hides item_info; status stays as it is.
     */
    public void setPassLevel() {
        setShaderNoamal();
        cocosGroup.item_info.setVisible(false);
    }

    /**
     * Shows the second label and background with the number in white. It leaves cocosGroup,
     * item_bg and item_msg at scale 0.01, so the tile is nearly invisible until something scales
     * it back.
     */
    public void playing() {
        cocosGroup.setVisible(true);
        cocosGroup.item_kuang.setColor(Color.WHITE);
        cocosGroup.item_msg_0.setVisible(true);
        cocosGroup.item_bg_0.setVisible(true);

        cocosGroup.item_bg.setScale(0.01f);
        cocosGroup.item_msg.setScale(0.01f);
        cocosGroup.setScale(0.01f);
        Label item_msg_0 = cocosGroup.item_msg_0;
        item_msg_0.setText(levelNum);
        item_msg_0.setColor(Color.WHITE);

        cocosGroup.item_bg_0.setColor(Color.valueOf("#4e5044"));
        cocosGroup.play_inco.setVisible(true);
    }

    /**
     * Applies the PLAYING look: shadow and play icon shown, lock and both number labels hidden,
     * info background and frame white.
     */
    public void setKuangWhite() {
        cocosGroup.item_shadow.setVisible(true);
        cocosGroup.item_lock.setVisible(false);
        cocosGroup.play_inco.setVisible(true);
        cocosGroup.item_msg.setVisible(false);
        cocosGroup.item_msg_0.setVisible(false);
        cocosGroup.item_info.findActor("item_bg").setColor(Color.WHITE);
        cocosGroup.item_kuang.setColor(Color.WHITE);
    }

    /**
     * Promotes any tile that is not PLAYED to PLAYING and swaps in the play listener; the look is
     * not refreshed here.
     */
    public void setStatus() {
        if (status != LevelConfig.PLAYED) {
            status = LevelConfig.PLAYING;
        }
        addListenerPlay();
    }

    /**
     * Acts only after initView has verified the package and found the asset not yet loaded. Once
     * showImage or loadImage moves picStatus on, further calls do nothing.
     */
    public void load() {
        if (picStatus == 2 && imageValid) {
            checkImage(false);
        }
    }

    /**
     * On each frame, while picStatus is 3, it polls checkAndShow before drawing the children. A
     * tile with an index and no valid image is then handed once to ItemListener.addTask. A tile
     * with index -1 waits for update; rereading the day's order gives it an index, and the next
     * frame queues it. The day must be present in dailypreOrderHashMap by then, because the lookup
     * result is used without a null check.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (picStatus == 3) {
            checkAndShow();
        }
        super.draw(batch, parentAlpha);

        if (index != -1) {
            if (!addTask && !imageValid) {
                addTask = true;
                itemListener.addTask(index, this);
            }
        } else {
            if (update) {//dailyitemgroup需要更新索引并且图片下载下来
                LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(day);
                index = levelOrder.getLevel_num();
                version = levelOrder.getVersion();
                update = false;
            }
        }

    }

    /**
     * Returns -1 for a day tile until its order has been read.
     */
    public int getIndex() {
        return index;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    /**
     * Only one tip shows at a time across tiles: another tile's spine, held in
     * LevelConfig.itemTipSpine, is removed before this tile registers itself. The tishiguang spine
     * plays once, and its completion listener removes it and clears alreadyTip. Big tiles rescale
     * it to width / 320, so a 640-wide tile uses scale 2.
     */
    public void tip() {
        if (alreadyTip) {
            return;
        }
        if (LevelConfig.itemTipSpine != null) {
            LevelConfig.itemTipSpine.removeSpine();
            LevelConfig.itemTipSpine = null;
        }
        alreadyTip = true;
        ts = new SpineActor("spine/tishiguang");
        ts.setScale(LevelConfig.levelItemScale);
        addActor(ts);
        LevelConfig.itemTipSpine = this;
        ts.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        ts.setAnimation("animation", false);
        ts.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                ts.remove();
                alreadyTip = false;

            }
        });
        if (isBig) {
            ts.setScale(getWidth() / 320);
        }
    }

    /**
     * tip calls this on the previous tile; clearing alreadyTip lets that tile show a tip again.
     */
    private void removeSpine() {
        if (ts != null) {
            ts.remove();
            alreadyTip = false;
        }
    }

    private SpineActor ts;

    /**
     * openLevel receives levelNum in its day slot and orderIndex as its last argument.
     */
    public static abstract class ItemListener {


        /**
         * Called by the click listeners that open a level, after they have filled LevelConfig.
         */
        protected abstract void openLevel(int index, int day, int status, int orderIndex);

        /**
         * Called from draw at most once per tile while its image is not valid, passing the tile
         * itself.
         */
        public abstract void addTask(int index, LevelItemGroup levelItemGroup);
    }

    /**
     * May be the default order built in the constructor when the day was missing.
     */
    public LevelOrder getLevelOrder() {
        return levelOrder;
    }
}
