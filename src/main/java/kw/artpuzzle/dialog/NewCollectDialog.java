/*
 * Popup that unlocks a collection pack for coins. `show` reloads the pack table, looks up the pack
 * by `id`, swaps in pack-specific art from internal or local files, and prints the price with a
 * thousands separator. Which buy-button listener is attached depends on the coin balance at show
 * time. With enough coins it deducts the price, closes, runs `enterCollect` and then `weekReward`.
 * Otherwise it closes, sets `skin` and passes `weekReward` on to a `SkipNoCoin` dialog.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.ImageUtils;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

//弹出框 用金币解锁合集
@ScreenResource("cocos/NewCollect.json")
public class NewCollectDialog extends BaseDialog {

    /**
     * Created and added in the constructor so it already exists when `enterAnimation` positions
     * it.
     */
    private MainLeftTopCoinGroup mainLeftTopCoinGroup;
    private Runnable enterCollect;

    private int id;

    public NewCollectDialog(int id, Runnable enterCollect) {
        this.enterCollect = enterCollect;
        mainLeftTopCoinGroup = new MainLeftTopCoinGroup();
        addActor(mainLeftTopCoinGroup);
        this.id = id;
    }

    private PackBean packBean;
    private boolean skin = false;

    @Override
    public void show() {
        super.show();
        // The table is reloaded before the lookup; `id` must be present because `packBean` is used
        // without a null check.
        InitCsvData.readPackBeanMap1();
        packBean = InitCsvData.packBeanHashMap.get(id);
        int version = packBean.getVersion();
        String mainImga = "pack/" + version + "/img.png";
        // Bundled art is preferred over a local file; if neither exists, the layout's own image is
        // kept.
        if (Gdx.files.internal(mainImga).exists()) {
            Texture region = Asset.getAsset().getTexture(mainImga);
            Image mainimage = dialogGroup.findActor("dialogbg_3");
            mainimage.setDrawable(new TextureRegionDrawable(new TextureRegion(region)));
        } else if (Gdx.files.local(mainImga).exists()) {
            Texture textureregion = Asset.getAsset().getLocalTexture(mainImga);
            Image mainimage = dialogGroup.findActor("dialogbg_3");
            ImageUtils.changeImageTexture(mainimage, textureregion);
        }
        Actor close = dialogGroup.findActor("close");
        String closeImg = "pack/" + version + "/close.png";
        // The close-button art is replaced only from a local file.
        if (Gdx.files.local(closeImg).exists()) {
            Texture textureregion = Asset.getAsset().getLocalTexture(closeImg);
            Image mainimage = dialogGroup.findActor("close_33");
            mainimage.setDrawable(new TextureRegionDrawable(new TextureRegion(textureregion)));
        }
        if (close != null)
            close.setPosition(558, 770, Align.center);
        // Closing by this button also runs `weekReward` once and clears it.
        findActor("close").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialogManager.closeDialog(NewCollectDialog.this);
                if (weekReward != null) {
                    weekReward.run();
                    weekReward = null;
                }
            }
        });
        Group coinBtn = findActor("coinBtn");
        coinBtn.setTouchable(Touchable.enabled);
        Label buyBtnTex = coinBtn.findActor("BitmapFontLabel_1");
        int prices = packBean.getPrices();
        String price = packBean.getPrices() + "";
        // Prices of 1000 or more get a comma after the thousands; for example 2000 gives one = 2
        // and two = 0, shown as "2,000".
        if (prices >= 1000) {
            int one = prices / 1000;
            int two = prices % 1000;
            if (two == 0)
                price = one + ",000";
            else
                price = one + "," + two;
        }
        buyBtnTex.setText(price);
        // Affordability is decided once here; the attached listener does not re-check the balance
        // when tapped.
        if (ArtPuzzlePreferece.getInstance().getCoin() >= packBean.getPrices()) {
            findActor("coinBtn").addListener(new OrdinaryButtonListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // A negative delta deducts the price from the saved coin balance.
                    ArtPuzzlePreferece.getInstance().saveCoin(-prices);
                    FlurryConvertFireBaseUtils.coinUse(prices);
                    dialogManager.closeDialog(NewCollectDialog.this);
                    enterCollect.run();
                    if (packBean != null) {
                        FirebaseUtils.eventUnlock(packBean.getCollectID(), prices);
                    }
                    if (weekReward != null) {
                        weekReward.run();
                        weekReward = null;
                    }
                }
            });
        } else {
            coinBtn.addListener(new OrdinaryButtonListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Marks that `weekReward` has been handed to `SkipNoCoin`, so `close` does not
                    // run it itself.
                    skin = true;
                    dialogManager.closeDialog(NewCollectDialog.this);
                    SkipNoCoin noCoin = new SkipNoCoin(null, true);
                    noCoin.setWeekReward(weekReward);
                    dialogManager.showDialog(noCoin);
                }
            });
        }
    }

    @Override
    public void enterAnimation() {
        dialogGroup.setOrigin(Align.center);
        dialogGroup.getColor().a = 0f;
        dialogGroup.setScale(0.0740f, 0.0740f);
        dialogGroup.addAction(
                Actions.parallel(
                        Actions.sequence(Actions.alpha(0, 0), Actions.alpha(1, 0.1667f * timeScale))
                        ,
                        Actions.sequence(Actions.scaleTo(0.0740f, 0.0740f, 0), Actions.scaleTo(1.03f, 1.03f, 0.3333f * timeScale, new BseInterpolation(0, 0, 0.75f, 1f)), Actions.scaleTo(1, 1, 0.16667f * timeScale, new BseInterpolation(0, 0, 1, 0.99f)))
                )
        );
        // Centers the 720x1280 layout offsets in the game size; for example a `GAMEHIGHT` of 1440
        // gives an `offsetY` of 80, placing the group at y 1275.
        float offsetY = (Constant.GAMEHIGHT - 1280f) / 2f;
        float offsetX = (Constant.GAMEWIDTH - 720f) / 2f;
        mainLeftTopCoinGroup.setPosition(34 - offsetX, 1195 + offsetY);
    }

    @Override
    public void close() {
        // Shrinks to 0.074 over 0.2667s while fading over 0.2333s, then removes the coin group and
        // the dialog.
        setOrigin(Align.center);
        playCloseAudio();
        dialogGroup.addAction(
                Actions.parallel(
                        Actions.sequence(Actions.scaleTo(0.0740f, 0.0740f, 0.2667f * timeScale, new BseInterpolation(0.25f, 0, 1f, 1f)), Actions.run(() -> {
                            if (mainLeftTopCoinGroup != null) {
                                mainLeftTopCoinGroup.clearActions();
                                mainLeftTopCoinGroup.remove();
                            }
                            remove();
                        }))
                        ,
                        Actions.sequence(Actions.alpha(0, 0.2333f * timeScale))
                )
        );
        if (mainLeftTopCoinGroup != null)
            mainLeftTopCoinGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        // The runnable is copied and the field cleared before running it, so this path runs it at
        // most once.
        if (!skin && weekReward != null) {
            Runnable runnable = weekReward;
            weekReward = null;
            runnable.run();
        }
    }

    private Runnable weekReward;

    /**
     * Callback run once when the dialog closes, unless the purchase was handed off to
     * `SkipNoCoin`.
     */
    public void setShowWeekReward(Runnable weekReward) {
        this.weekReward = weekReward;
    }
}
