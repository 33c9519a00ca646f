package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.downLoad.DownUtils;
import kw.artpuzzle.scroll.ScrollPane;

/**
 * Full-screen list of collection packs built from a Cocos layout, with the last pack in the CSV
 * map featured above a scrolling table of the rest.
 */
public class CollectionsGroup extends Group {

    private Table contentTable;
    /**
     * Set on the first call to back() so that repeated taps cannot start a second exit animation.
     */
    private boolean exitAlready = false;
    private BaseScreen baseScreen;
    private Group rootGroup;

    public CollectionsGroup(final BaseScreen baseScreen) {
        setName("collectionsGroup");
        this.baseScreen = baseScreen;
        rootGroup = CocosResource.loadFile("cocos/collectionGroup.json");
        addActor(rootGroup);
        setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        rootGroup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        showView();
    }

    public void showView() {
        // Offsets that centre a 720x1280 design layout on the real screen; for example, a
        // GAMEHIGHT of 1480 gives offY = 100.
        final float offY = (Constant.GAMEHIGHT - 1280.0f) * 0.5f;
        final float offX = (Constant.GAMEWIDTH - 720.0f) * 0.5f;
        // The group starts fully transparent and fades in over 0.2 seconds.
        getColor().a = 0.0f;
        addAction(Actions.fadeIn(0.2f));

        Group rect = rootGroup.findActor("topgroup");

        // Moves the header up by offY so it stays against the top edge on screens taller than
        // 1280.
        rect.setY(rect.getY(Align.center) + offY, Align.center);
        final Actor titleShadow = rect.findActor("title_shadow");
        titleShadow.setWidth(Constant.GAMEWIDTH);
        // The header parts are stretched to the full screen width, then re-centred on x = 360, the
        // middle of the 720-wide design.
        titleShadow.setX(360, Align.center);
        final Actor titleBg = rect.findActor("title_bg");
        titleBg.setWidth(Constant.GAMEWIDTH);
        titleBg.setX(360, Align.center);
        final Actor bg = rootGroup.findActor("bg");
        bg.setSize(Constant.GAMEWIDTH, Constant.GAMEHIGHT);
        bg.setY(640, Align.center);
        bg.setX(360, Align.center);
        final Actor back = rootGroup.findActor("back");
        // The back button moves left by offX so it keeps its distance from the screen's left edge.
        back.setX(back.getX(Align.center) - offX, Align.center);
        contentTable = new Table() {
            {

                ArrayMap<Integer, PackBean> packBeanArrayMap = InitCsvData.packBeanHashMap;
                for (int i = 0; i < packBeanArrayMap.size; i++) {
                    // Keys are read from last to first, so i == 0 takes the final entry of the
                    // map.
                    PackBean p = packBeanArrayMap.get(packBeanArrayMap.getKeyAt(packBeanArrayMap.size - 1 - i));
                    String path = "pack/" + p.getVersion();
                    // A pack bundled in internal assets needs no check; otherwise its local
                    // download folder decides the state.
                    if (!Gdx.files.internal(path).exists()) {
                        FileHandle local = Gdx.files.local(path);
                        if (local.exists()) {
                            try {
                                // A folder that fails check1, or whose check throws, is queued for
                                // download again and deleted, and its collectID is reset to 0.
                                if (!PackZip.check1(local)) {
                                    DownUtils.addBannerResource(p.getVersion());
                                    local.deleteDirectory();
                                    p.setCollectID(0);
                                }
                            } catch (Exception e) {
                                DownUtils.addBannerResource(p.getVersion());
                                local.deleteDirectory();
                                p.setCollectID(0);
                                e.printStackTrace();
                            }
                        } else {
                            // When nothing has been downloaded yet, the pack is only queued and
                            // marked with collectID 0.
                            DownUtils.addBannerResource(p.getVersion());
                            p.setCollectID(0);
                        }

                    }


                    if (p == null) {
                        p = new PackBean();
                        p.setCollectID(0);
                    }
                    final CollectFloatItemGroup tblPicLib = new CollectFloatItemGroup(baseScreen, p, 2);
                    tblPicLib.init();
                    // The first item is kept out of the scroll table and placed in its own scaled
                    // group below the header. With GAMEWIDTH 720 and offY 0, scale is 1 and
                    // fromTop is 96 + 40 + 156 = 292, so its centre sits 292 below the top.
                    if (i == 0) {
                        final Group group = new Group();
                        group.addActor(tblPicLib);
                        group.setSize(tblPicLib.getWidth(), tblPicLib.getHeight());
                        rootGroup.addActor(group);

                        float fromTop = 96 + 40 + offY;
                        float scale = Constant.GAMEWIDTH / 720.0f;
                        fromTop += 156 * scale;
                        group.setY(Constant.GAMEHIGHT - fromTop, Align.center);
                        group.setX(360, Align.center);
                        group.setOrigin(Align.center);
                        group.setScale(scale);
                    } else {
                        // only the first items on screen play the enter animation
                        if (i < 8) {
                            tblPicLib.setEnterAnimation(i);
                        }
                        // Every later item becomes one row of the table, with 7 above and 15
                        // below.
                        add(tblPicLib).padTop(7).padBottom(15);
                        row();
                    }

                }

                // Sizes the table to its rows before it is wrapped in the scroll pane.
                pack();

            }
        };
        final Image oldCollections = new Image(Asset.getAsset().getTexture("common/oldcollections.png"));
        rootGroup.addActor(oldCollections);
        oldCollections.setY(Constant.GAMEHIGHT - 96 - offY - 48);
        oldCollections.setX(50 - offX, Align.left);
        final Image postCollections = new Image(Asset.getAsset().getTexture("common/postcollections.png"));
        rootGroup.addActor(postCollections);
        postCollections.setX(50 - offX, Align.left);
        final ScrollPane pane = new ScrollPane(contentTable);
        contentTable.align(Align.top);
        rootGroup.addActor(pane);
        float scale = Constant.GAMEWIDTH / 720.0f;
        // The height is divided by scale because the pane is scaled by scale afterwards, so on
        // screen it fills GAMEHIGHT - 506.
        pane.setSize(720, (Constant.GAMEHIGHT - 116 - 390) / scale);
        back.setOrigin(Align.center);
        back.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                back();
            }
        });

        // The pane is scaled about its top, so the top edge set below stays fixed.
        pane.setOrigin(Align.top);

        pane.setScale(scale);
        pane.setY(Constant.GAMEHIGHT - 116 - offY - 390 * scale, Align.top);


        // A spacer is added after the last row. Its height is (h * scale - h) / 2 for pane height
        // h, which is 0 at scale 1; a 600-high pane at scale 1.5 gives 150.
        contentTable.add(new Group() {
            {
                this.setSize(100, (pane.getHeight() * scale - pane.getHeight()) / 2);
            }
        });
        // The collections label sits 20 above the pane's top edge.
        postCollections.setY(pane.getY(Align.top) + 20);
    }


    public void back() {
        if (exitAlready){
            return;
        }
        exitAlready = true;
        final SnapshotArray<Actor> tableChildren = contentTable.getChildren();
        // The cap of 8 matches the items that played an enter animation. The count includes every
        // table child, the spacer too, so the first item gets the largest value and later ones get
        // smaller values.
        int size = tableChildren.size;
        if (size > 8){
            size = 8;
        }
        // Touch stays off until the fade-out finishes and the run action turns it back on.
        baseScreen.touchDisable();
        int index = 0;
        for (Actor actor : tableChildren) {
            if (index >= 8){
                break;
            }
            if (actor instanceof CollectFloatItemGroup) {
                ((CollectFloatItemGroup) actor).outAnimation(size - index);
                index++;

            }
        }
        final Actor title = rootGroup.findActor("BitmapFontLabel_1");
        if (title != null) {
            title.addAction(Actions.sequence(Actions.delay(0.1f), Actions.fadeOut(0.16667f)));
        }
        Actor back = rootGroup.findActor("back");
        if (back != null) {
            back.addAction(Actions.sequence(Actions.delay(0.1f), Actions.fadeOut(0.16667f)));
        }


        // After a 0.2-second delay and a 0.3667-second fade, input is restored before removeActor,
        // which calls the remove override below.
        addAction(Actions.sequence(Actions.delay(0.2f),Actions.fadeOut(0.3667f), Actions.run(() -> {
            baseScreen.touchEnable();
        }), Actions.removeActor()));
    }

    @Override
    public boolean remove() {
        // Pending enter or exit animations on the rows are cleared so they stop once the group
        // leaves the stage.
        if (contentTable != null){
            for (Actor actor : contentTable.getChildren()) {
                actor.clearActions();
            }
        }
        return super.remove();
    }
}
