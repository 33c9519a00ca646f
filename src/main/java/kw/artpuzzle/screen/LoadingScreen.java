/*
 * Shows a Spine loading animation while assets load, then opens MainScreenNewLevelB once loading
 * is done and at least three seconds have passed. initView restores pending coins, hides the
 * layout's progress bar, label and logo, and starts the "in" animation, which then loops "idle".
 * It also queues the plist, fonts, Spine and audio, deletes the download folders and fills
 * LevelConfig from preferences. Each render call adds to countTime, refreshes the progress widgets
 * and tests the exit condition. finalInitData clears activeScreen, so the switch to the main
 * screen happens on one frame only.
 */
package kw.artpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.loader.SpineActor;
import com.kw.gdx.BaseGame;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.sound.AudioProcess;
import com.kw.gdx.sound.AudioType;

import kw.artpuzzle.asset.FontResource;
import kw.artpuzzle.asset.SpineRes;
import kw.artpuzzle.bean.LastWeekBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.group.ShadowImageUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.TempPrefer;
import kw.artpuzzle.utils.DeleteUtils;

@ScreenResource("cocos/loadingscreen.json")
public class LoadingScreen extends BaseScreen {
    private Image bg;

    private Image process;

    private Label progressLabel;

    /**
     * Full width of the "progressbg" actor, used as the 100% width of the progress fill.
     */
    private float processWidth;
    /**
     * Seconds of rendering summed since the screen appeared; it sets a minimum display time of
     * three seconds.
     */
    private float countTime=0;

    public LoadingScreen(BaseGame game) {
        super(game);
        GameStaticInstance.baseScreen=this;
        dispose=true;
        LevelConfig.mainActive=0;
    }

    @Override
    public void initView() {
        super.initView();
        Constant.checkLevelFlag = true;
        LevelConfig.enterArtGame = true;
        ShadowImageUtils shadowImageUtils = new ShadowImageUtils(null, rootView);
        bg = shadowImageUtils.getScreenShadow();
        bg.setPosition(360, 640, Align.center);
        bg.toBack();
        // A positive pending coin count is passed to saveCoin before the saveCoinLiji value is
        // reset to 0.
        int tempCoinNum = ArtPuzzlePreferece.getInstance().getCoinTempNum();
        if (tempCoinNum > 0) {
            ArtPuzzlePreferece.getInstance().saveCoin(tempCoinNum);
        }
        ArtPuzzlePreferece.getInstance().saveCoinLiji(0);

        process = rootView.findActor("progress");
        progressLabel = rootView.findActor("BitmapFontLabel_1");
        // The width is read before the background is hidden, so setProcess can still scale the
        // fill against it.
        processWidth = rootView.findActor("progressbg").getWidth();
        rootView.findActor("progressbg").setVisible(false);
        progressLabel.setVisible(false);
        process.setVisible(false);
        Actor Logo = rootView.findActor("logo");
        Logo.setVisible(false);
        SpineActor loaingAnimation = new SpineActor("spine/0_loading1");
        // Only the adding to rootView waits 0.1 seconds; the position and "in" animation below are
        // set at once, before the actor is shown.
        stage.addAction(Actions.delay(0.1f, Actions.run(() -> rootView.addActor(loaingAnimation))));
        // The logo is moved first, so the animation is centred on its new position rather than the
        // layout position.
        Logo.setY(636);
        loaingAnimation.setPosition(Logo.getX(Align.center),
                Logo.getY(Align.center), Align.center);
        loaingAnimation.setAnimation("in", false);
        loaingAnimation.getAnimaState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry trackEntry) {
                super.complete(trackEntry);
                // The listener removes itself on the first completion; otherwise every completed
                // "idle" loop would call setAnimation again.
                loaingAnimation.getAnimaState().clearListeners();
                loaingAnimation.setAnimation("idle", true);
            }
        });
        // These calls queue loading; render drives it by calling Asset.update() each frame.
        Asset.getAsset().getPlist("cocos/gameplist.plist");
        FontResource.getInstance().loadRes();
        SpineRes.getInstance().loadRes();
        AudioProcess.prepare(AudioType.class);
        clearDownLoadDir();
        InitCsvData initCsvData = new InitCsvData();
        ArtPuzzlePreferece.getInstance().updateDate();
        initData();
        // Stored month values are shifted by one, so a stored 0 becomes dailyStartMonth 1; if
        // either stored value is -1, fixed fallback values are used.
        if (LevelConfig.forcusB) {
            int fristYear = ArtPuzzlePreferece.getInstance().fristYear();
            int fristMonth = ArtPuzzlePreferece.getInstance().fristMonth();
            if (fristYear > -1 && fristMonth > -1) {
                LevelConfig.dailyStartYear = fristYear;
                LevelConfig.dailyStartMonth = fristMonth + 1;
            } else {
                LevelConfig.dailyStartYear = 2024;
                LevelConfig.dailyStartMonth = 5;
            }

        }

    }

    /**
     * A stored weekNum of -1 means there is no saved record, and LevelConfig.lastWeekBean is left
     * as it was.
     */
    private void initData() {
        int weekNum = TempPrefer.getPreferences().getWeekNum();
        if (weekNum != -1) {
            LastWeekBean lastWeekBean = new LastWeekBean();
            lastWeekBean.setWeeknum(weekNum);
            lastWeekBean.setYear(TempPrefer.getPreferences().year());
            lastWeekBean.setMingci(TempPrefer.getPreferences().getMingci());
            lastWeekBean.setName1(TempPrefer.getPreferences().getName1());
            lastWeekBean.setScore1(TempPrefer.getPreferences().getScore1());
            lastWeekBean.setName2(TempPrefer.getPreferences().getName2());
            lastWeekBean.setScore2(TempPrefer.getPreferences().getScore2());
            lastWeekBean.setName3(TempPrefer.getPreferences().getName3());
            lastWeekBean.setScore3(TempPrefer.getPreferences().getScore3());
            LevelConfig.lastWeekBean = lastWeekBean;
        }

    }

    private void clearDownLoadDir() {
        FileHandle downPre = Gdx.files.local("downloadlevelpre/");
        downPre.deleteDirectory();
        FileHandle downloadtemplevel = Gdx.files.local("downloadtemplevel/");
        downloadtemplevel.deleteDirectory();
        FileHandle downloadlevel = Gdx.files.local("downloadlevel/");
        downloadlevel.deleteDirectory();
        FileHandle downpack = Gdx.files.local("downpack/");
        downpack.deleteDirectory();

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        bg.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        bg.setPosition(360, 640, Align.center);
    }

    @Override
    public void render(float delta) {
        countTime+=delta;
        setProcess();
        // Asset.update() comes first in the condition, so loading advances every frame regardless
        // of time. If assets finish at 1.2s, the switch waits until countTime exceeds 3.
        if (Asset.getAsset().update()&&countTime>3 && activeScreen) {
            finalInitData();
            ArtPuzzlePreferece.getInstance().saveCurrentPlayLevel();
            ArtPuzzlePreferece.getInstance().saveDailyCurrentPlayLevel();
            LevelConfig.currentTime = ArtPuzzlePreferece.getInstance().getlevelNoLimitCurrent();
            LevelConfig.ISSHUFFLE = 2;
            LevelConfig.useInocal = false;
            // The next screen is set before the files are deleted by DeleteUtils.
            normalEnter();
            DeleteUtils.deleteNomalFile();
        }

        super.render(delta);
    }

    private void normalEnter() {
        // The flag is set before MainScreenNewLevelB is constructed, so the new screen can already
        // read it.
        LevelConfig.loadingEnter = true;
        game.setScreen(new MainScreenNewLevelB(game));

    }

    private void finalInitData() {
        ArtPuzzlePreferece.getInstance().isFinsh();
        AudioProcess.loadFinished();
        // maxLevelNum comes from the entries read by InitCsvData during initView.
        LevelConfig.maxLevelNum = InitCsvData.preOrderHashMap.size;
        LevelConfig.levelNum = ArtPuzzlePreferece.getInstance().getCurrentLevel();
        // Clearing activeScreen makes the render condition false, so this block and the screen
        // switch run only once.
        activeScreen = false;
        boolean sound = ArtPuzzlePreferece.getInstance().isSound();
        boolean haptic = ArtPuzzlePreferece.getInstance().isHaptic();
        LevelConfig.tuiJian=true;

    }

    private void setProcess() {
        // The fraction is truncated for display; for example, 0.456 shows "45%" and sets the fill
        // to 0.456 × processWidth.
        progressLabel.setText((int) (Asset.getAsset().getProcess() * 100) + "%");
        process.setWidth(Asset.getAsset().getProcess() * processWidth);
    }
}
