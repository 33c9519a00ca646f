/*
 * A full-screen base group that builds its root view and runs a queue of preview downloads, one at
 * a time. The root view comes from the ScreenResource annotation's cocos file, or is an empty
 * 720x1280 group when the annotation is absent. Each unpaused act calls downLoadPrePic. That
 * method first takes one finished item from showImage and refreshes its image, then starts a
 * download for the first pending key if no download is running. The download callbacks clear the
 * busy flags and either queue the item for a refresh or register it again in the all-task maps.
 * Subclasses override initBg and fill the task maps.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.annotation.AnnotationInfo;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.utils.log.NLog;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.downLoad.DownLoadPreUtils;

/**
 * 主界面基础groups类
 */
public class BaseGroup extends Group {

    protected BaseScreen mainScreen;

    /**
     * Items whose download callback ran; one is taken from the front per act call and
     * checkImage(true) is called on it.
     */
    protected Array<LevelItemGroup> showImage;
    /**
     * Pending downloads keyed by the integer handed to DownLoadPreUtils; only the first key in
     * insertion order is started.
     */
    protected ArrayMap<Integer, LevelItemGroup> prePicTask;
    protected ArrayMap<Integer, LevelItemGroup> prePicAllTask;
    /**
     * Maps a level number to its download key, kept in step with prePicAllTask.
     */
    protected ArrayMap<Integer, Integer> prePicAllTaskIndex;

    protected ArtPuzzle game;
    protected boolean isActive;
    protected boolean isBusy;
    /**
     * Static, so it is shared by every instance: while any BaseGroup has a download running, no
     * other instance starts one.
     */
    public static boolean hasTask;
    private boolean isPause;
    protected int rowNum;

    protected int maxLevelScrollPanelIndex = 150;
    protected int levelScrollPanelIndex = 1;
    /**
     * When this is "right", the material and version paths get "/<year>/<month>" appended.
     */
    protected String tempDir = "left";


    protected Group rootView;

    public BaseGroup(BaseScreen mainScreen) {
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        this.mainScreen = mainScreen;
        showImage = new Array<>();
        prePicTask = new ArrayMap<>();
        prePicAllTask = new ArrayMap<>();
        prePicAllTaskIndex = new ArrayMap<>();
        game = GameStaticInstance.gameInstance;
        // rootView already exists when initBg runs.
        initRootView();
        initBg();
    }

    protected void initBg() {
    }

    private String viewpath;

    private void initRootView() {
        ScreenResource screenResource = (ScreenResource) AnnotationInfo.checkClassAnnotation(this, ScreenResource.class);
        if (screenResource != null) {
            rootView = CocosResource.loadFile(viewpath = screenResource.value());
            addActor(rootView);
            // The root view is centred horizontally and vertically within the height minus 96
            // units, which leaves a 96-unit band at the top.
            rootView.setPosition(Constant.GAMEWIDTH / 2f, (Constant.GAMEHIGHT - 96f) / 2f, Align.center);
        } else {
            rootView = new Group();
            rootView.setSize(720, 1280);
            addActor(rootView);
            rootView.setPosition(Constant.GAMEWIDTH / 2f, (Constant.GAMEHIGHT - 96f) / 2f, Align.center);
        }
    }

    public void downLoadPrePic() {
        if (showImage.size > 0) {
            // This runs before the active, busy and task checks, so finished items are still
            // refreshed while the group is inactive.
            showImage.removeIndex(0).checkImage(true);
        }
        if (!isActive) {
            return;
        }
        if (isBusy) {
            return;
        }
        if (hasTask) {
            return;
        }
        if (prePicTask.size > 0) {
            isBusy = true;
            hasTask = true;
            Integer keyAt = prePicTask.getKeyAt(0);
            // The key leaves all three maps before the download starts. Only the second callback
            // puts it back, and only into prePicAllTask and the index, so this method does not
            // retry it.
            prePicAllTask.removeKey(keyAt);
            LevelItemGroup group = prePicTask.removeKey(keyAt);
            if (group == null) {
                isBusy = false;
                hasTask = false;
                return;
            }
            prePicAllTaskIndex.removeKey(group.getLevelNum());
            String materialName = tempDir;
            String versionName = group.getVersion();
            // If the image check already returns true, no download is made and both flags are
            // released at once.
            if (group.checkImage(true)) {
                isBusy = false;
                hasTask = false;
                return;
            }
            if (tempDir.equals("right")) {
                materialName = materialName + "/" + group.getYear() + "/";
                materialName += group.getMonth();
                versionName = versionName + "/" + group.getYear() + "/";
                versionName += group.getMonth();
            }

            // Both callbacks reset isBusy and hasTask, which lets the next act start the following
            // key. The first callback queues the group at the front of showImage. The second
            // registers it again under keyAt and its level number.
            DownLoadPreUtils downLoadPreUtils = new DownLoadPreUtils(game, keyAt, materialName, versionName, new Runnable() {
                @Override
                public void run() {
                    isBusy = false;
                    hasTask = false;
                    if (group == null) {
                        NLog.e("group is null  !");
                    } else {
                        showImage.insert(0, group);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    isBusy = false;
                    hasTask = false;
                    if (group != null) {
                        prePicAllTask.put(keyAt, group);
                        prePicAllTaskIndex.put(group.getLevelNum(), keyAt);
                    }
                }
            });
            downLoadPreUtils.downLoad();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // super.act has already run, so child actions keep going while paused; only downloads and
        // drawing stop.
        if (isPause) {
            return;
        }
        downLoadPrePic();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isPause) {
            return;
        }
        super.draw(batch, parentAlpha);
    }

    public void userResume() {
        isPause = false;
    }

    public void userPause() {
        isPause = true;
    }

}
