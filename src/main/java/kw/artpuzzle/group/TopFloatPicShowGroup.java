/*
 * Builds a framed preview tile for today's daily puzzle. It looks up the day's level order, then
 * tries a versioned local preview and then a pictemp copy. If either exists, the picture is shown
 * at once inside a circular border. Otherwise a looping loading spine is shown and a download is
 * started, and its success callback adds the picture later, using the date, version and index
 * captured here.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.utils.log.StringUtils;

import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.downLoad.DownLoadPreUtils;

public class TopFloatPicShowGroup extends Group {

    public TopFloatPicShowGroup() {
        TextureAtlas plist = Asset.getAsset().getPlist("cocos/gameplist.plist");
        Image kuang = new Image(plist.findRegion("gameasset/img_frame_kuang"));
        addActor(kuang);
        setSize(kuang.getWidth(), kuang.getHeight());
        NinePatch ninePatch = new NinePatch(Asset.getAsset().getTexture("common/white_bg.png"), 5, 5, 5, 5);
        Image imgBg = new Image(ninePatch);
        addActor(imgBg);
        // The backing image is added after the frame, so it is sent to the back to sit beneath the
        // frame.
        imgBg.toBack();
        // Shrinking by 15 pixels keeps the backing inside the frame edges, 7.5 pixels on each side
        // once centred.
        imgBg.setSize(getWidth() - 15, getHeight() - 15);
        imgBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        DateBean dateBean = DailyUtils.currentDateBean();
        InitCsvData.readDailyData(dateBean.getYear(), dateBean.getMonth());
        LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(dateBean.getDay());
        // If the day has no entry, a placeholder order is built with level number -1, so the paths
        // below are still formed and simply fail to load.
        if (levelOrder == null) {
            levelOrder = new LevelOrder();
            levelOrder.setGame_sort(dateBean.getDay());
            levelOrder.setLevel_num(-1);
        }
        String version = levelOrder.getVersion();
        int index = levelOrder.getLevel_num();
        // The first lookup is the versioned path built from version, year, month and level index,
        // ending in pre.png.
        String name = StringUtils.append(version + "/" + dateBean.getYear() + "/" + dateBean.getMonth() + "/levelpre/level", index, "/", "pre.png");
        Texture texture = Asset.getAsset().getLocalTexture(name);
        // The second lookup uses the pictemp folder, which is keyed only by version and index, not
        // by date.
        if (texture == null) {
            name = StringUtils.append("pictemp/" + version + "/levelpre/level", index, "/", "pre.png");
            texture = Asset.getAsset().getLocalTexture(name);
        }
        if (texture != null) {
            imgBg.setColor(Color.valueOf("#D3D4C7"));
            ImageCirBorder border = new ImageCirBorder(texture);
            addActor(border);
            border.setSize(235, 235);
            border.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            imgBg.setColor(Color.valueOf("#bdbda2"));
        } else {
            // In this mode, when no preview was found, the pictemp preview folder for this version
            // is deleted as a whole.
            if (LevelConfig.enterArtGame) {
                String dir = StringUtils.append("pictemp/" + version + "/levelpre/");
                Gdx.files.local(dir).deleteDirectory();
            }
            SpineActor spineActor = new SpineActor("spine/jiazai");
            spineActor.setSize(100, 100);
            addActor(spineActor);
            spineActor.setAnimation("1",true);
            spineActor.setScale(0.336f);
            spineActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            imgBg.setColor(Color.valueOf("#d3d4c7"));
            String rightPrePath = "right/" + dateBean.getYear()  + "/" + dateBean.getMonth();
            // With no version, no download is started and the loading spine stays as the only
            // content.
            if (version != null) {
                String versionPrePath = version + "/"  + dateBean.getYear() + "/" + dateBean.getMonth();
                // Both day paths are passed to the downloader; the first runnable runs on success
                // and the second, empty one on failure.
                new DownLoadPreUtils(GameStaticInstance.gameInstance, index, rightPrePath, versionPrePath, new Runnable() {
                    @Override
                    public void run() {
                        String textureName = StringUtils.append(version + "/" + dateBean.getYear() + "/" + dateBean.getMonth() + "/levelpre/level", index, "/", "pre.png");
                        Texture texture;
                        // This flag chooses which asset lookup loads the downloaded file,
                        // getTexture or getLocalTexture, for the same path.
                        if (LevelConfig.useInocal) {
                            texture = Asset.getAsset().getTexture(textureName);
                        } else {
                            texture = Asset.getAsset().getLocalTexture(textureName);
                        }
                        ImageCirBorder border = new ImageCirBorder(texture);
                        addActor(border);
                        // The border is added after the frame, so the frame is brought back to the
                        // front to overlay the picture's edges.
                        kuang.toFront();
                        border.setSize(235, 235);
                        border.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                        imgBg.setColor(Color.valueOf("#bdbda2"));
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                }).downLoad();
            }
        }
    }
}
