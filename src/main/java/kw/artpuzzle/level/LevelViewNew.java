/*
 * Runs one puzzle level. loadLevel reads the level's layout JSON, scales it to fit the parent and
 * builds each layer as a list of pieces, each with a draggable image and a dimmed placeholder. The
 * unplaced pieces of the current layer (ceng) sit in the tray. A piece is placed when it is
 * dropped within SNAP of its target, and also by tip and nextCeng. place moves to the next layer
 * when one is complete and calls success after the last, which writes the records and shows the
 * finished panel, at once or after delayShowComplete. initView needs the view already added to its
 * parent, and dispose frees the piece textures.
 */
package kw.artpuzzle.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.GameGroup;
import kw.artpuzzle.history.CollectLevel;
import kw.artpuzzle.history.GameComplateLevel;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.history.bean.HistoryNum;
import kw.artpuzzle.listener.EnterGameListener;
import kw.artpuzzle.phb.PhBManager;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.PhbPreference;
import kw.artpuzzle.screen.UserBaseScreen;

/**
 * The puzzle of one level: the picture of "<version>/level/level<n>/layout.json" is built layer by
 * layer ("ceng"). The pieces of the current layer wait in the bottom tray (bottom_num), their places
 * show dimmed on the picture; a piece dropped near its place snaps there, else it goes back.
 */
public class LevelViewNew extends Group {
    /**
     * Number of tray slots across the game width; only this many unplaced pieces of the layer show
     * at once.
     */
    private static final int TRAY_SLOTS = 5;
    /**
     * Distance, in this view's coordinates, between a dropped piece's bottom-left corner and its
     * target corner below which the piece snaps.
     */
    private static final float SNAP = 60;

    private final Group rootView;
    private final Runnable showLoading;
    private final UserBaseScreen screen;
    private final Runnable exitRunnable;
    private GameGroup gameGroup;
    private EnterGameListener enterGameListener;
    private Runnable flyListener;
    /**
     * When true, no fly panel is offered as layers finish.
     */
    private boolean enter;
    /**
     * 0 until the fly panel is offered after a finished layer, then 1; other values come from
     * setFlyStep.
     */
    private int flyStep;
    /**
     * Set by flyCoinFlag and cleared by delayShowComplete; while it is set, success only marks
     * showPending.
     */
    private boolean flyVideo;
    private boolean showPending;
    /**
     * Seconds a flown piece (tip or skip) waits before moving to its place.
     */
    private float delay;

    private LevelOrder levelOrder;
    /**
     * Pieces per layer in JSON order; this order is the play order in which saved progress is
     * counted.
     */
    private final Array<Array<Piece>> layers = new Array<>();
    /**
     * Every texture created by loadLevel, freed by dispose.
     */
    private final Array<Texture> textures = new Array<>();
    /**
     * Index of the current layer; it equals layers.size once all layers are done.
     */
    private int ceng;
    /**
     * Piece count over all layers; nonzero also means loadLevel has already built the level.
     */
    private int total;
    private int placed;
    private boolean success;
    /**
     * Set by record: whether this completion is the level's first in its mode.
     */
    private boolean firstPass;
    private Group tray;
    /**
     * The piece held by the pointer, which fillTray leaves out of the tray.
     */
    private Piece dragging;
    private Image hand;
    private Group finish;
    /**
     * Position before bigPic, restored by closeBigPic.
     */
    private float smallX, smallY;

    /**
     * x, y, w and h are the target bounds in this view, already scaled. image is the draggable
     * piece, and place is the dimmed copy shown at the target until the piece is placed.
     */
    private static class Piece {
        float x, y, w, h;
        boolean placed;
        Image image;
        Image place;
    }

    public LevelViewNew(Group rootView, Runnable showLoading, UserBaseScreen screen, Runnable exitRunnable) {
        this.rootView = rootView;
        this.showLoading = showLoading;
        this.screen = screen;
        this.exitRunnable = exitRunnable;
        // The root layout must contain bottom_num; fillTray and successDisplay use it directly.
        tray = rootView.findActor("bottom_num");
    }

    public void setGameGroup(GameGroup gameGroup) {
        this.gameGroup = gameGroup;
    }

    public void setEnterGameListener(EnterGameListener enterGameListener) {
        this.enterGameListener = enterGameListener;
    }

    public void setFlyListener(Runnable flyListener) {
        this.flyListener = flyListener;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    // 3: the fly panel is over (closed, timed out or its reward delivered); no other panel this level.
    public void setFlyStep(int flyStep) {
        this.flyStep = flyStep;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    /**
     * Returns at once if pieces were already built, so initView and successDisplay can both call
     * it. The order table follows LevelConfig.model: 1 daily, 0 the level list, any other value
     * collection.
     */
    private void loadLevel() {
        if (total > 0) return;
        if (LevelConfig.model == 1) {
            levelOrder = InitCsvData.dailyOrderHashMap.get(LevelConfig.levelNum);
        } else if (LevelConfig.model == 0) {
            levelOrder = InitCsvData.orderHashMap.get(LevelConfig.levelNum);
        } else {
            levelOrder = InitCsvData.collectOrderHashMap.get(LevelConfig.levelNum);
        }
        // The same folder GameGroup.loadingLevel checked (or downloaded).
        String path = levelOrder.getVersion() + "/level/level" + LevelConfig.levelNumIndex;
        FileHandle folder;
        // This reads as useInocal || (model 0 and level 1), so level 1 of mode 0 always loads from
        // internal assets. Daily levels live under a year/month local folder, the rest directly in
        // local storage.
        if (LevelConfig.useInocal || LevelConfig.model == 0 && LevelConfig.levelNum == 1) {
            folder = Gdx.files.internal(path);
        } else if (LevelConfig.model == 1) {
            folder = Gdx.files.local(levelOrder.getVersion() + "/" + LevelConfig.year + "/" + LevelConfig.month + "/level/level" + LevelConfig.levelNumIndex);
        } else {
            folder = Gdx.files.local(path);
        }
        // The layout file name from LevelConfig.mdFileName is appended to the folder path and
        // opened with the folder's file type.
        JsonValue json = new JsonReader().parse(Gdx.files.getFileHandle(folder.path() + LevelConfig.mdFileName, folder.type()));
        // The parent's size is read here, so the view must already be in a group.
        Group middle = getParent();
        // Fits the layout inside the parent and keeps its aspect ratio. For example, a 1000x1500
        // layout in a 720x900 parent gives scale min(0.72, 0.6) = 0.6, so the view is 600x900.
        float scale = Math.min(middle.getWidth() / json.getFloat("width"), middle.getHeight() / json.getFloat("height"));
        setSize(json.getFloat("width") * scale, json.getFloat("height") * scale);
        // Centres the view vertically in the parent; x is left as it is.
        setY((middle.getHeight() - getHeight()) / 2);

        // The white canvas is the first child, so placeholders and placed pieces draw over it.
        Image canvas = new Image(Asset.getAsset().getTexture("common/white_bg.png"));
        canvas.setSize(getWidth(), getHeight());
        addActor(canvas);

        // Each child of ceng is a layer, and each child of a layer is a piece with an image file
        // and an x and y in layout units.
        for (JsonValue ceng = json.get("ceng").child; ceng != null; ceng = ceng.next) {
            Array<Piece> layer = new Array<>();
            for (JsonValue item = ceng.child; item != null; item = item.next) {
                // One texture per piece, shared by its image and its placeholder.
                Texture texture = new Texture(folder.child(item.getString("image")));
                textures.add(texture);
                Piece piece = new Piece();
                piece.x = item.getFloat("x") * scale;
                piece.y = item.getFloat("y") * scale;
                piece.w = texture.getWidth() * scale;
                piece.h = texture.getHeight() * scale;
                piece.image = new Image(texture);
                piece.place = new Image(texture);
                // The placeholder is the piece's own texture tinted black at quarter alpha. It
                // ignores touch, and it is only added to the view by showLayer.
                piece.place.setColor(0, 0, 0, 0.25f);
                piece.place.setTouchable(Touchable.disabled);
                addDrag(piece);
                layer.add(piece);
                total++;
            }
            layers.add(layer);
        }
    }

    /** Builds the level and restores the saved progress (the first pieces in play order). */
    public void initView() {
        loadLevel();
        // Saved progress is a count of placed pieces, replayed by placing that many pieces in
        // layer order, then list order, without animation.
        HistoryNum history = LevelHistoryUtils.readPercent(LevelConfig.levelNumIndex);
        int restore = history == null ? 0 : history.getNum();
        for (int i = 0; i < layers.size && placed < restore; i++) {
            Array<Piece> layer = layers.get(i);
            for (int j = 0; j < layer.size && placed < restore; j++) {
                setPlaced(layer.get(j));
            }
        }
        while (ceng < layers.size && layerDone()) ceng++;
        rootView.findActor("top_progress").setVisible(true);
        showLayer();
        updateProgress();
        // Placed once GameGroup has centred the view.
        addAction(Actions.run(this::showHand));
        // The screen's touch is enabled again once the view is ready.
        screen.touchEnable();
    }

    private void addDrag(Piece piece) {
        piece.image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer can drag, and only an unplaced piece while the level is
                // loaded and not finished. Returning false declines the touch.
                if (!isAble() || piece.placed || pointer != 0) return false;
                removeHand();
                dragging = piece;
                // The image moves from the tray to rootView at full target size so it follows the
                // finger over the picture.
                rootView.addActor(piece.image);
                piece.image.setSize(piece.w, piece.h);
                follow(piece, event);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (!piece.placed) follow(piece, event);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dragging = null;
                // A hint or a skip may have placed the piece while it was held.
                if (piece.placed) return;
                // The image's bottom-left corner is taken through stage coordinates into this view
                // and compared with the target corner. For example, a drop at (130, 245) for a
                // target at (100, 200) is about 54 away, so it snaps.
                Vector2 corner = stageToLocalCoordinates(piece.image.localToStageCoordinates(new Vector2()));
                // After completion a dropped piece is never placed.
                if (!success && corner.dst(piece.x, piece.y) < SNAP) {
                    place(piece, false);
                } else {
                    // A missed drop rebuilds the tray; dragging was just cleared, so the piece
                    // goes back into a slot.
                    fillTray();
                    showHand();
                }
            }
        });
    }

    private void follow(Piece piece, InputEvent event) {
        // Centres the piece on the touch point in rootView's coordinates, since rootView is its
        // parent while dragged.
        Vector2 v = rootView.stageToLocalCoordinates(new Vector2(event.getStageX(), event.getStageY()));
        piece.image.setPosition(v.x, v.y, Align.center);
    }

    /**
     * Counts the piece, removes its placeholder and moves its image into this view at the target
     * bounds. It changes neither the tray nor the layer index.
     */
    private void setPlaced(Piece piece) {
        piece.placed = true;
        placed++;
        piece.place.remove();
        addActor(piece.image);
        piece.image.setBounds(piece.x, piece.y, piece.w, piece.h);
    }

    private void place(Piece piece, boolean fly) {
        // The start point is read before setPlaced reparents the image. A piece outside the tray
        // has no parent, so it just appears at its place.
        Vector2 from = piece.image.getParent() == null ? null
                : stageToLocalCoordinates(piece.image.localToStageCoordinates(new Vector2()));
        setPlaced(piece);
        GameStaticInstance.gameListener.vibrate1();
        if (fly && from != null) {
            piece.image.setPosition(from.x, from.y);
            // A flown piece starts where it was shown, waits delay seconds, then slides to its
            // target in 0.4 s.
            piece.image.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(piece.x, piece.y, 0.4f)));
        }
        // Any placement resets the hint timer and removes the guide hand.
        LevelConfig.hintTimeCount = 0;
        removeHand();
        updateProgress();
        // Until the layer is done, only the tray and the hand are refreshed.
        if (!layerDone()) {
            fillTray();
            showHand();
            return;
        }
        ceng++;
        if (ceng == layers.size) {
            success();
        } else {
            showLayer();
            showHand();
            // The fly panel is offered at most once per level, at a finished layer that is not the
            // last, and not when enter or the guide is set. flyStep 1 blocks any later offer.
            if (flyListener != null && flyStep == 0 && !enter && !LevelConfig.guide) {
                flyStep = 1;
                flyListener.run();
            }
        }
    }

    /**
     * Also true for an empty layer; ceng must be below layers.size.
     */
    private boolean layerDone() {
        Array<Piece> layer = layers.get(ceng);
        for (int i = 0; i < layer.size; i++) {
            if (!layer.get(i).placed) return false;
        }
        return true;
    }

    /**
     * Adds placeholders for the layer's unplaced pieces, then fills the tray. It does nothing
     * after the last layer.
     */
    private void showLayer() {
        if (ceng >= layers.size) return;
        Array<Piece> layer = layers.get(ceng);
        for (int i = 0; i < layer.size; i++) {
            Piece piece = layer.get(i);
            if (!piece.placed) {
                addActor(piece.place);
                piece.place.setBounds(piece.x, piece.y, piece.w, piece.h);
            }
        }
        fillTray();
    }

    /** The first unplaced pieces of the layer, each fitted into a slot of the tray. */
    private void fillTray() {
        // Clearing detaches every tray image, so pieces beyond the slots have no parent until a
        // slot frees.
        tray.clearChildren();
        if (ceng >= layers.size) return;
        float slotW = Constant.GAMEWIDTH / TRAY_SLOTS;
        Array<Piece> layer = layers.get(ceng);
        for (int i = 0, slot = 0; i < layer.size && slot < TRAY_SLOTS; i++) {
            Piece piece = layer.get(i);
            if (piece.placed || piece == dragging) continue;
            // Shrinks a piece to fit its slot with a 20-unit margin but never enlarges it. For
            // example, a 300x200 piece with a 144-wide slot and a 160-high tray gets k = min(1,
            // 124/300, 140/200) ≈ 0.41.
            float k = Math.min(1, Math.min((slotW - 20) / piece.w, (tray.getHeight() - 20) / piece.h));
            tray.addActor(piece.image);
            piece.image.setSize(piece.w * k, piece.h * k);
            // Centres the image in its slot; slot counts only shown pieces, so no gaps are left.
            piece.image.setPosition(slotW * (slot + 0.5f), tray.getHeight() / 2, Align.center);
            slot++;
        }
    }

    /**
     * The first unplaced piece of the current layer in list order, which tip places and the hand
     * points to; null when all are placed.
     */
    private Piece nextPiece() {
        Array<Piece> layer = layers.get(ceng);
        for (int i = 0; i < layer.size; i++) {
            if (!layer.get(i).placed) return layer.get(i);
        }
        return null;
    }

    private void updateProgress() {
        Group progress = rootView.findActor("top_progress");
        Actor bar = progress.findActor("progress_bar");
        // Bar width is the progress group's width times the integer percent.
        bar.setWidth(progress.getWidth() * getPercent() / 100f);
    }

    public boolean isAble() {
        return total > 0 && !success;
    }

    public boolean isTipEnable() {
        return isAble() && nextPiece() != null;
    }

    public void tip() {
        tip(false);
    }

    /** Places the next piece of the layer (useHint: a hint paid for it). */
    public void tip(boolean useHint) {
        // Nothing happens when no level is loaded, the level is finished or the layer has no piece
        // left.
        if (!isTipEnable()) return;
        place(nextPiece(), true);
    }

    /** Completes the current layer (a skip). The caller disabled the screen's touch first. */
    public void nextCeng(boolean skip) {
        // Each unplaced piece flies to its place. The last one completes the layer, so place moves
        // on to the next layer or to success.
        if (isAble()) {
            Array<Piece> layer = layers.get(ceng);
            for (int i = 0; i < layer.size; i++) {
                if (!layer.get(i).placed) place(layer.get(i), true);
            }
        }
        // Touch is enabled again even when nothing was placed.
        screen.touchEnable();
    }

    public void skipUseFlurry() {
        // The layer is reported as a 1-based number.
        FlurryConvertFireBaseUtils.skip_used(levelOrder.getGame_sort(), levelOrder.getLevel_id(), ceng + 1);
    }

    // A rewarded video was watched: the interstitial waits its full time again.
    public void setAdsFused() {
        LevelConfig.countInterstitialTime = 0;
    }

    public int getLevelCengNum() {
        return layers.size;
    }

    public int getCurrentCount() {
        return placed;
    }

    public int getPercent() {
        // Integer percent, rounded down: 7 of 9 pieces gives 77. It is 0 before a level is loaded.
        return total == 0 ? 0 : placed * 100 / total;
    }

    public HistoryNum getHistoryData() {
        // Saves the count of placed pieces, which initView replays in play order.
        return new HistoryNum(LevelConfig.levelNumIndex, placed, getPercent());
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCanBack() {
        return true;
    }

    private void success() {
        // From here isAble is false, so dragging, tips and skips stop.
        success = true;
        LevelConfig.isSuccess = true;
        record();
        if (LevelConfig.item != null) {
            LevelConfig.item.haidePlayIcon();
            LevelConfig.item.setPassLevel();
        }
        // record has just set firstPass; only a first completion hides the next-level group.
        if (firstPass && enterGameListener != null) {
            enterGameListener.hideNextGroup();
        }
        // While the fly panel's video plays, the finished picture waits for delayShowComplete.
        if (flyVideo) {
            showPending = true;
        } else {
            successDisplay(true, LevelConfig.levelNum);
        }
    }

    /** The completion records of the level's mode, the current level and the leaderboard star. */
    private void record() {
        int levelId = LevelConfig.levelNumIndex;
        ArtPuzzlePreferece preferece = ArtPuzzlePreferece.getInstance();
        // The saved progress is deleted because the level is complete.
        LevelHistoryUtils.deleteFile(levelId);
        if (LevelConfig.model == 0) {
            // In mode 0, a completion is first when this level is at or past the highest unlocked
            // one. The unlock then moves to the next level, and once it passes the size of
            // preOrderHashMap the run is marked finished.
            firstPass = LevelConfig.levelNum >= preferece.getCurrentLevelNoLimit();
            GameComplateLevel.updateLevel(levelId);
            if (firstPass) {
                preferece.focusUpdateLevel(LevelConfig.levelNum + 1);
                LevelConfig.LOCKANIMATION = true;
                if (preferece.getCurrentLevelNoLimit() > InitCsvData.preOrderHashMap.size) {
                    preferece.upFinish(true);
                }
            }
            if (LevelConfig.guide) {
                preferece.updateGuide();
                LevelConfig.guide = false;
            }
        } else if (LevelConfig.model == 1) {
            // For daily levels, saveDaily returns false when the day was already recorded, so a
            // replay is not a first completion.
            firstPass = LevelHistoryUtils.saveDaily(LevelConfig.year, LevelConfig.month, LevelConfig.levelNum);
            LevelConfig.dailyAnimation = firstPass;
        } else {
            // For collection levels, first means the level id was not in the collection file
            // before this update.
            firstPass = !CollectLevel.readFile().containsKey(levelId);
            CollectLevel.updateLevel(levelId);
        }
        // Each first completion adds one star to the leaderboard count.
        if (firstPass) {
            PhbPreference.getPreferences().saveStar(1);
            PhBManager.getInstance().setMeNum();
        }
    }

    public void flyCoinFlag() {
        // While this flag is set, success holds back the finished panel until delayShowComplete.
        flyVideo = true;
    }

    public void delayShowComplete() {
        flyVideo = false;
        if (showPending) {
            showPending = false;
            successDisplay(true, LevelConfig.levelNum);
        }
    }

    /** The finished picture with Back (and Next after a gallery level); played is false when only looking. */
    public void successDisplay(boolean played, int levelNum) {
        // loadLevel builds the pieces when this view only shows a finished level. Every unplaced
        // piece is then set in place without animation.
        loadLevel();
        for (int i = 0; i < layers.size; i++) {
            Array<Piece> layer = layers.get(i);
            for (int j = 0; j < layer.size; j++) {
                if (!layer.get(j).placed) setPlaced(layer.get(j));
            }
        }
        removeHand();
        tray.clearChildren();
        rootView.findActor("game_top").setVisible(false);
        rootView.findActor("game_bottom").setVisible(false);
        finish = rootView.findActor("game_finish");
        finish.findActor("finish_back").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The back button disables itself on the first tap before leaving to the main
                // screen.
                event.getListenerActor().setTouchable(Touchable.disabled);
                gameGroup.enterMainScreen();
            }
        });
        Actor next = finish.findActor("finish_next");
        // Next shows only after playing a mode-0 level, when a list item for the next level exists
        // and the order table has the next number.
        next.setVisible(played && LevelConfig.model == 0 && LevelConfig.itemNext != null
                && InitCsvData.orderHashMap.containsKey(levelNum + 1));
        next.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                next.setTouchable(Touchable.disabled);
                showLoading.run();
                // The loading view shows first, and the switch runs 0.3 s later.
                addAction(Actions.delay(0.3f, Actions.run(() -> playNext(levelNum + 1))));
            }
        });
        // Tapping the finished picture toggles it between its normal and full-screen sizes.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (LevelConfig.bigPic) {
                    closeBigPic();
                } else {
                    bigPic();
                }
            }
        });
        setSpineAnimationVisible();
        screen.touchEnable();
    }

    public void setSpineAnimationVisible() {
        finish.setVisible(true);
    }

    private void playNext(int levelNum) {
        // Tells the list of a first completion, points LevelConfig at the next level, then removes
        // and disposes this level before the listener starts the next one.
        if (firstPass) {
            enterGameListener.passLevelBackMainScreen();
        }
        LevelConfig.levelNum = levelNum;
        // levelNumIndex is the next level's id from the order table, used for its folder and
        // history file.
        LevelConfig.levelNumIndex = InitCsvData.orderHashMap.get(levelNum).getLevel_num();
        LevelConfig.ENTERGAME = LevelConfig.PLAY;
        gameGroup.remove();
        remove();
        dispose();
        exitRunnable.run();
        enterGameListener.playNextLevel();
    }

    /** Back from the finished picture: the list learns of the pass, then the game closes. */
    public void backMain() {
        if (firstPass) {
            enterGameListener.passLevelBackMainScreen();
            if (LevelConfig.model == 1) {
                enterGameListener.flyStar();
            }
        }
        gameGroup.enterMainScreen();
    }

    private void bigPic() {
        LevelConfig.bigPic = true;
        finish.setVisible(false);
        smallX = getX();
        smallY = getY();
        // Scales about the centre to fit the stage and moves the centre to the stage centre. For
        // example, a 600x900 view on a 720x1280 stage scales by min(1.2, 1.42) = 1.2.
        Vector2 center = getParent().stageToLocalCoordinates(new Vector2(getStage().getWidth() / 2, getStage().getHeight() / 2));
        float k = Math.min(getStage().getWidth() / getWidth(), getStage().getHeight() / getHeight());
        setOrigin(Align.center);
        addAction(Actions.parallel(Actions.scaleTo(k, k, 0.3f), Actions.moveToAligned(center.x, center.y, Align.center, 0.3f)));
    }

    public void closeBigPic() {
        LevelConfig.bigPic = false;
        finish.setVisible(true);
        // Goes back to scale 1 and the stored position in 0.3 s.
        addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.moveTo(smallX, smallY, 0.3f)));
    }

    /** The guide of gallery level 1: a hand moves from the next tray piece to its place. */
    private void showHand() {
        if (!LevelConfig.guide || LevelConfig.model != 0 || LevelConfig.levelNum != 1 || !isTipEnable()) return;
        Piece piece = nextPiece();
        Image image = piece.image;
        // The start is the centre of the piece's tray image and the end the centre of its target,
        // both in rootView's coordinates; the hand's top-left corner moves between them.
        Vector2 from = rootView.stageToLocalCoordinates(image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2)));
        Vector2 to = rootView.stageToLocalCoordinates(localToStageCoordinates(new Vector2(piece.x + piece.w / 2, piece.y + piece.h / 2)));
        if (hand == null) {
            hand = new Image(Asset.getAsset().getTexture("common/hand.png"));
            hand.setTouchable(Touchable.disabled);
        }
        rootView.addActor(hand);
        hand.clearActions();
        // Jumps to the start, glides to the target in 1 s, waits 0.5 s, and repeats until removed.
        hand.addAction(Actions.forever(Actions.sequence(
                Actions.moveToAligned(from.x, from.y, Align.topLeft),
                Actions.moveToAligned(to.x, to.y, Align.topLeft, 1f),
                Actions.delay(0.5f))));
        // LevelConfig.enterGame stays true while the hand shows; removeHand clears it.
        LevelConfig.enterGame = true;
    }

    public Actor getHandImage() {
        return hand;
    }

    public void removeHand() {
        if (hand != null) {
            hand.remove();
            // The hand is dropped, so the next showHand makes a new one.
            hand = null;
        }
        LevelConfig.enterGame = false;
    }

    // No "like" spine in this view.
    public Actor getDizanSpineActor() {
        return null;
    }

    public void addTowAnimation(Runnable runnable) {
        // Runs the callback at once, with no animation.
        runnable.run();
    }

    public void dispose() {
        // Frees every piece texture, so images still using them must not be drawn afterwards.
        for (int i = 0; i < textures.size; i++) {
            textures.get(i).dispose();
        }
        textures.clear();
    }
}
