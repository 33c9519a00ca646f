/*
 * A floating home-screen card for one pack collection, filled into the rootGroup layout inherited
 * from FloatItemGroup. init sets the title, colours, banner and play-button art. It takes bundled
 * textures when the pack folder exists in internal files, and textures from local storage
 * otherwise. Collect ID 0 gives a grey placeholder card with input switched off. While id stays 0,
 * act polls for a downloaded banner and turns the card into the real pack once the banner appears.
 * A tap on the card or the play button goes through playLevel, which opens the collection list
 * either directly or after a dialog, and registers resetProcess so the progress label refreshes.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.utils.basier.BseInterpolation;

import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.dialog.CoinMayDialog;
import kw.artpuzzle.dialog.NewCollectDialog;
import kw.artpuzzle.history.CollectLevelPoint;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.utils.CollectUtils;

public class CollectFloatItemGroup extends FloatItemGroup {
    private Group playBtn;
    /**
     * Collect ID shown by the card. 0 marks the placeholder state, and act can replace it with the
     * pack's type.
     */
    private int id;
    private PackBean packBean;
    private Actor btnAllGroup;
    private Label dateLabel;
    private Actor collection_12;
    /**
     * Progress label. Only the two layout methods create it, and only when PlayBlack.png is
     * bundled. While it is null, resetProcess does nothing.
     */
    private Label process;
    private Image image = null;
    private Image rightImg;
    /**
     * A value of 1 makes a tap on the card open a CollectionsGroup instead of calling playLevel.
     */
    private int from;
    private BaseScreen mainScreen;

    public CollectFloatItemGroup(BaseScreen mainScreen, PackBean packBean, int from) {
        this.from = from;
        this.mainScreen = mainScreen;
        this.packBean = packBean;
        // The constructor only stores its arguments. All actor work happens in init.
        id = packBean.getCollectID();
    }

    @Override
    protected void init() {
        super.init();
        rootGroup.findActor("dailychallenge").setVisible(false);//顶部样式
        dateLabel = rootGroup.findActor("date");//标题
        collection_12 = rootGroup.findActor("Collection_12");
        // The placeholder gets an empty title, and its overlay stays hidden until act finds a
        // downloaded banner.
        if (id == 0) {
            dateLabel.setText("");
            //隐藏
            collection_12.setVisible(false);
        } else {
            dateLabel.setText(packBean.getCollectName());
        }
        rootGroup.findActor("dailybg").setVisible(false);
        Group floatPanel = rootGroup.findActor("floatPanel");

        // True when the pack folder is bundled. It decides whether banner and play art come from
        // internal or local textures, and which layout method runs.
        boolean dian = Gdx.files.internal("pack/"+packBean.getVersion()).exists();
        if (dian) {
            image = new Image(Asset.getAsset().getTexture("pack/"+packBean.getVersion()+"/banner_bg.png"));
        }else if (packBean.getCollectID() == 0) {
            image = new Image(Asset.getAsset().getTexture("banner/newbanner_grey.png"));
        } else {
            image = new Image(Asset.getAsset().getLocalTexture("pack/"+packBean.getVersion()+"/banner_bg.png"));
        }
        floatPanel.addActor(image);
        image.toBack();
        // Centres the banner on rootGroup, one unit below the middle.
        image.setPosition(rootGroup.getWidth() / 2, rootGroup.getHeight() / 2 - 1, Align.center);
        playBtn = rootGroup.findActor("playBtn");
        playBtn.findActor("dailyRestart").setVisible(false);
        setOrigin(Align.center);
        Image dailyPlay = playBtn.findActor("dailyPlay");
        Group playBtnGroup = rootGroup.findActor("playBtn");
        if (dian) {//本地有图片
            // Colours and the Play.png folder come from the packBeanHashMap entry for this collect
            // ID.
            PackBean type = InitCsvData.packBeanHashMap.get(packBean.getCollectID());
            // If reading or parsing any colour throws, the title and overlay fall back to black.
            // The overlay alpha is 0.7 here and 1 in the local-pack branch below.
            try {
                dateLabel.setColor(Color.valueOf(type.getCollectNameColor()));
                collection_12.setColor(Color.valueOf(type.getCollectColor()));
                collection_12.getColor().a = type.getCollectA();
            } catch (Exception e) {
                dateLabel.setColor(Color.BLACK);
                collection_12.setColor(Color.BLACK);
                collection_12.getColor().a = 0.7f;
            }
            Texture texture = Asset.getAsset().getTexture("pack/"+type.getVersion()+"/Play.png");
            dailyPlay.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
            //重新布局
            newLayout(dailyPlay,playBtnGroup);
        } else {
            if (packBean.getCollectID() != 0) {//套图
                PackBean type = InitCsvData.packBeanHashMap.get(packBean.getCollectID());
                Texture texture = Asset.getAsset().getLocalTexture("pack/"+type.getVersion()+"/Play.png");
                dailyPlay.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                //重新布局
                newLayout2(dailyPlay,playBtnGroup);
                try {
                    dateLabel.setColor(Color.valueOf(type.getCollectNameColor()));
                    collection_12.setColor(Color.valueOf(type.getCollectColor()));
                    collection_12.getColor().a = type.getCollectA();
                } catch (Exception e) {
                    dateLabel.setColor(Color.BLACK);
                    collection_12.setColor(Color.BLACK);
                    collection_12.getColor().a = 1;
                }
            }
        }
        // Invisible tap area over the card. Any scale set on it, for instance by its button
        // listener, is also applied to the whole card.
        btnAllGroup = new Actor(){
            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                CollectFloatItemGroup.this.setScale(scaleX, scaleY);
            }
        };
        // dailybg is hidden but still gives the tap area its size. The tap area is added to
        // dailybg's parent.
        Actor dailybg = findActor("dailybg");
        dailybg.getParent().addActor(btnAllGroup);
        btnAllGroup.setSize(dailybg.getWidth(), dailybg.getHeight());
        btnAllGroup.setTouchable(Touchable.enabled);
        btnAllGroup.addListener(new OrdinaryButtonListener(0.98f) {
            private float touchX = 0;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The stage X at press time is kept so the click handler can tell a tap from a
                // horizontal drag.
                touchX = event.getStageX();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A horizontal movement of more than 37 stage units counts as a swipe and is
                // ignored. Example: pressing at x=100 and releasing at x=150 moves 50, so nothing
                // opens.
                if (Math.abs(touchX-event.getStageX()) > 37) {
                    return;
                }
                if (from != 1) {
                    playLevel();
                } else {
                    getStage().addActor(new CollectionsGroup(mainScreen));
                }
            }
        });
        // Raised after the tap area was added, so the button sits above its siblings in its own
        // parent.
        playBtn.toFront();
        playBtn.setOrigin(Align.center);
        playBtn.addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playLevel();
            }
        });
        // The placeholder accepts no taps, and its play button stays hidden until act switches to
        // a real pack.
        if (id == 0) {
            btnAllGroup.setTouchable(Touchable.disabled);
            playBtn.setVisible(false);
            playBtn.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Layout for packs read from local storage. It does nothing unless PlayBlack.png is bundled,
     * and then replaces the Play.png art just set with PlayBlack.png and centres a progress label
     * on it. size is the number of levels recorded by CollectLevelPoint for the collection, and
     * total comes from readCollectDataTemp for the version. The tick is placed at dailyPlay's
     * centre in its parent's coordinates.
     */
    private void newLayout2(Image dailyPlay,Group playBtnGroup) {
        if (Gdx.files.internal("PlayBlack.png").exists()) {
            int size = CollectLevelPoint.readFile(packBean.getCollectID()).size;
            int total = InitCsvData.readCollectDataTemp(packBean.getVersion());

            process = new Label("", new Label.LabelStyle(){{
                font = Asset.getAsset().loadBitFont("cocos/font/inter-mediumm-28.fnt");
            }});
            process.setAlignment(Align.center);
            process.setPosition(dailyPlay.getWidth() / 2,dailyPlay.getHeight() / 2, Align.center);
            playBtnGroup.addActor(process);
            String playColor = packBean.getPlayColor();
            process.setColor(Color.valueOf(playColor));
            Texture texture = Asset.getAsset().getTexture("PlayBlack.png");
            dailyPlay.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
            // No progress shows "Play". Partial progress shows for example "3/10". Reaching or
            // passing total shows a tick and leaves the label empty.
            if (size > 0) {
                if (size < total) {
                    process.setText(size +"/"+ total);
                } else {
                    // Removes the earlier tick so a repeated layout does not stack two ticks.
                    if (rightImg != null) rightImg.remove();
                    rightImg = new Image(Asset.getAsset().getTexture("common/tick.png"));
                    playBtnGroup.addActor(rightImg);
                    rightImg.setPosition(dailyPlay.getX(Align.center), dailyPlay.getY(Align.center), Align.center);
                }
            } else {
                process.setText("Play");
            }
        }
    }

    /**
     * Bundled-pack variant of the same progress layout. Here the tick is placed at half of
     * dailyPlay's own size, not at its centre in the parent.
     */
    private void newLayout(Image dailyPlay,Group playBtnGroup) {
        if (Gdx.files.internal("PlayBlack.png").exists()) {
            int size = CollectLevelPoint.readFile(packBean.getCollectID()).size;
            int total = InitCsvData.readCollectDataTemp(packBean.getVersion());
            Texture texture = Asset.getAsset().getTexture("PlayBlack.png");
            dailyPlay.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
            process = new Label("", new Label.LabelStyle(){{
                font = Asset.getAsset().loadBitFont("cocos/font/inter-mediumm-28.fnt");
            }});
            process.setAlignment(Align.center);
            process.setPosition(dailyPlay.getWidth() / 2,dailyPlay.getHeight() / 2, Align.center);
            playBtnGroup.addActor(process);
            String playColor = packBean.getPlayColor();
            process.setColor(Color.valueOf(playColor));
            if (size > 0) {
                if (size < total) {
                    process.setText(size +"/"+ total);
                } else {
                    if (rightImg != null) rightImg.remove();
                    rightImg = new Image(Asset.getAsset().getTexture("common/tick.png"));
                    playBtnGroup.addActor(rightImg);
                    rightImg.setPosition(dailyPlay.getWidth() / 2, dailyPlay.getHeight() / 2, Align.center);
                }
            } else {
                process.setText("Play");
            }
        }
    }

    @Override
    protected void playLevel() {
        mainScreen.touchDisable();
        addAction(Actions.delay(0.13f, Actions.run(() -> {
            mainScreen.touchEnable();
            if (ArtPuzzlePreferece.getInstance().isEnterCollectList(packBean.getCollectID())) {
                CollectionListGroup collectionListGroup = new CollectionListGroup(packBean.getCollectID());
                getStage().addActor(collectionListGroup);
                collectionListGroup.setUpdate(new Runnable() {
                    @Override
                    public void run() {
                        resetProcess();
                    }
                });
            } else {
                // The version is compared as text. Example: 512 becomes "512", which starts with
                // "5", so NewCollectDialog is shown; 45 gets CoinMayDialog.
                if (!(packBean.getVersion() + "").startsWith("5")) {
                    GameStaticInstance.baseScreen.showDialog(new CoinMayDialog(packBean.getCollectID(), new Runnable() {
                        @Override
                        public void run() {
                            CollectionListGroup collectionListGroup = new CollectionListGroup(packBean.getCollectID());
                            getStage().addActor(collectionListGroup);
                            collectionListGroup.setUpdate(new Runnable() {
                                @Override
                                public void run() {
                                    resetProcess();
                                }
                            });
                        }
                    }));
                } else {
                    GameStaticInstance.baseScreen.showDialog(new NewCollectDialog(packBean.getCollectID(), new Runnable() {
                        @Override
                        public void run() {
                            CollectionListGroup collectionListGroup = new CollectionListGroup(packBean.getCollectID());
                            getStage().addActor(collectionListGroup);
                            collectionListGroup.setUpdate(new Runnable() {
                                @Override
                                public void run() {
                                    resetProcess();
                                }
                            });
                        }
                    }));
                }
            }

        })));
    }

    @Override
    public void setOffsetX(float offsetX) {
        super.setOffsetX(offsetX);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (id == 0 && Gdx.files.local("pack/"+packBean.getVersion()+"/banner_bg.png").exists()) {
            collection_12.setVisible(true);
            // The banner is replaced only when its current drawable is a TextureRegionDrawable.
            if(image.getDrawable() instanceof TextureRegionDrawable){
                image.setDrawable(new TextureRegionDrawable(new TextureRegion(Asset.getAsset().getLocalTexture("pack/"+packBean.getVersion()+"/banner_bg.png"))));
            }
            Image dailyPlay = playBtn.findActor("dailyPlay");
            Texture texture = Asset.getAsset().getLocalTexture("pack/"+packBean.getVersion()+"/Play.png");
            dailyPlay.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));

            id = packBean.getType();
            // This must run before newLayout2, because newLayout2 reads progress by the pack's
            // collect ID.
            packBean.setCollectID(packBean.getType());
            dateLabel.setText(packBean.getCollectName());
            dateLabel.setColor(Color.valueOf("fffe81"));
            playBtn.setVisible(true);
            playBtn.setTouchable(Touchable.enabled);
            if (btnAllGroup != null) btnAllGroup.setTouchable(Touchable.enabled);
            newLayout2(dailyPlay,playBtn);
        }
    }

    /**
     * 首页浮动条进场动画
     */
    public void setEnterAnimation(int idx) {
        // The card starts 500 units low and fully transparent. The fade and rise are staggered by
        // index: for idx 2 the fade starts after 0.2 s, and the move starts after 0.18 s. The move
        // overshoots to 6.34 and then settles at 0.
        rootGroup.setY(-500);
        rootGroup.getColor().a = 0;
        rootGroup.addAction(Actions.sequence(Actions.delay(0.1f + 0.05f * idx), Actions.fadeIn(0.233f, new BseInterpolation(0, 0.01f, 0.484f, 1))));
        rootGroup.addAction(Actions.sequence(Actions.delay(0.1f + 0.04f * idx), Actions.moveTo(rootGroup.getX(), 6.34f, 0.3667f, Interpolation.sineOut), Actions.moveTo(rootGroup.getX(), 0, 0.1333f, Interpolation.sine)));
    }
    /**
     * 首页浮动条退场动画
     */
    public void outAnimation(int idx) {
        // Every card fades out at once. Only the slide down to -400 is staggered, for example by
        // 0.09 s for idx 3.
        rootGroup.addAction(Actions.sequence(Actions.fadeOut(0.3667f)));
        rootGroup.addAction(Actions.sequence(Actions.delay(0.03f * idx), Actions.moveTo(rootGroup.getX(), -400, 0.3333f, Interpolation.sine)));
    }

    /**
     * Rereads recorded progress and total to refresh the label. A partial count updates the text.
     * An exact match hides the label and shows a tick at the play art's centre. A count above
     * total leaves the card unchanged.
     */
    public void resetProcess() {
        if (this.process == null) return;
        int size = CollectLevelPoint.readFile(packBean.getCollectID()).size;
        int total = InitCsvData.readCollectDataTemp(packBean.getVersion());
        if (size > 0) {
            if (size < total) {
                process.setText(size +"/"+ total);
            } else if (size == total){
                if (rightImg != null) rightImg.remove();
                if (process != null) process.setVisible(false);
                Image dailyPlay = playBtn.findActor("dailyPlay");

                rightImg = new Image(Asset.getAsset().getTexture("common/tick.png"));
                playBtn.addActor(rightImg);
                rightImg.setPosition(dailyPlay.getX(Align.center), dailyPlay.getY(Align.center), Align.center);
                // When this pack is the one in LevelConfig.showCollectId, finishing it also calls
                // CollectUtils.setHide(true).
                if (LevelConfig.showCollectId == packBean.getVersion()) {
                    CollectUtils.setHide(true);
                }
            }
        }
        ArtPuzzlePreferece.getInstance().currentCollectedId();
        packBean.getVersion();
    }
}
