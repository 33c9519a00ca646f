/*
 * Shows one pack's picture and its coin price, and lets the player either pay to unlock it or go
 * to a screen for players without enough coins. The constructor stores the pack id and an unlock
 * callback and adds a coin counter; show() looks the pack up in InitCsvData.packBeanHashMap,
 * places the picture and wires both buttons. Whether the player can afford the pack is checked
 * once, when the dialog is shown, and that check decides which click handler the coin button gets.
 * enterAnimation places the counter, and close shrinks the panel and removes both the counter and
 * the dialog.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.bean.PackBean;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/coinmay.json")
public class CoinMayDialog extends BaseDialog {
    /**
     * Run after a successful purchase, once the close of this dialog has been requested.
     */
    private Runnable enterCollect;
    /**
     * Coin counter added straight to the dialog rather than to dialogGroup, so the panel's scale
     * and fade do not move it.
     */
    private MainLeftTopCoinGroup mainLeftTopCoinGroup;
    /**
     * Key into InitCsvData.packBeanHashMap; it is read in show(), not in the constructor.
     */
    private int id;
    public CoinMayDialog(int id, Runnable enterCollect) {
        this.enterCollect = enterCollect;
        mainLeftTopCoinGroup = new MainLeftTopCoinGroup();
        addActor(mainLeftTopCoinGroup);
        this.id = id;
    }

    @Override
    public void show() {
        super.show();
        // The banner stays hidden; only its centre is used to place the pack picture.
        Actor banner = findActor("banner");
        banner.setVisible(false);
        PackBean packBean = InitCsvData.packBeanHashMap.get(id);
        Label bitmapFontLabel = ((Group)findActor("coinBtn")).findActor("BitmapFontLabel_1");
        Image image;
        // If the pack folder exists as an internal file, the picture loads through getTexture;
        // otherwise the same relative path goes through getLocalTexture.
        if(Gdx.files.internal("pack/" + packBean.getVersion()).exists()) {
            image = new Image(Asset.getAsset().getTexture("pack/" + packBean.getVersion() + "/img.png"));
        } else {
             image = new Image(Asset.getAsset().getLocalTexture("pack/" + packBean.getVersion() + "/img.png"));
        }
        int prices = packBean.getPrices();
        String price = prices + "";
        // thousands separator
        if(prices >= 1000) {
            int num1 = prices / 1000;
            int num2 = prices % 1000;
            if(num2 == 0) {
                price = num1 + ",000";
            } else {
                price = num1  + "," + (num2 < 10 ? "00" : num2 < 100 ? "0" : "") + num2;
            }
        }
        bitmapFontLabel.setText(price);
        // Adding the picture to the banner's parent puts it in the banner's coordinate space, so
        // the banner's centre can be used directly.
        banner.getParent().addActor(image);
        image.setPosition(banner.getX(Align.center), banner.getY(Align.center), Align.center);
        findActor("close").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialogManager.closeDialog(CoinMayDialog.this);
            }
        });
        Group coinBtn = findActor("coinBtn");
        coinBtn.setOrigin(Align.center);

        // The grey look is hidden in both branches, so the button looks active even when coins are
        // short.
        Actor grey = coinBtn.findActor("button_grey_8");
        grey.setVisible(false);
        // The balance is read only here; if it changes while the dialog is open, the chosen
        // handler does not change.
        if(ArtPuzzlePreferece.getInstance().getCoin() >= prices) {
            findActor("coinBtn").addListener(new OrdinaryButtonListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    // A negative amount takes the price off the balance. After that the spend is
                    // logged, the close is requested and the unlock callback runs; the unlock
                    // event is logged last.
                    ArtPuzzlePreferece.getInstance().saveCoin(-prices);
                    FlurryConvertFireBaseUtils.coinUse(prices);
                    dialogManager.closeDialog(CoinMayDialog.this);
                    enterCollect.run();
                    if(packBean != null) {
                        FirebaseUtils.eventUnlock(packBean.getCollectID(), prices);
                    }

                }
            });
        }else {
            findActor("coinBtn").addListener(new OrdinaryButtonListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Closes this dialog before opening SkipNoCoin, so the two dialogs are not
                    // shown together.
                    dialogManager.closeDialog(CoinMayDialog.this);
                    dialogManager.showDialog(new SkipNoCoin(null, true));
                }
            });
        }
    }

    @Override
    public void enterAnimation() {
        // Starts at 7.4% scale and fully transparent. It fades in over 0.1667 × timeScale while it
        // grows to 1.03 over 0.3333 × timeScale, then settles to 1.0.
        dialogGroup.setOrigin(Align.center);
        dialogGroup.getColor().a = 0;
        dialogGroup.setScale(0.074f, 0.074f);
        dialogGroup.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.alpha(0, 0),
                        Actions.alpha(1, timeScale * 0.1667f)
                ),
                Actions.sequence(
                        Actions.scaleTo(0.074f, 0.074f, 0),
                        Actions.scaleTo(1.03f, 1.03f, timeScale * 0.3333f, new BseInterpolation(0, 0, 0.75f, 1)),
                        Actions.scaleTo(1.0f, 1.0f, timeScale * 0.16667f, new BseInterpolation(0, 0, 1f, 0.99f))
                )
        ));
        // Half of any extra height beyond 1280 and half of any extra width beyond 720. For
        // example, GAMEHIGHT 1400 gives y = 60, which puts the counter at 1255.
        float y = (Constant.GAMEHIGHT - 1280.0f) / 2.0F;
        float v = (Constant.GAMEWIDTH - 720.f) / 2.0f;
        mainLeftTopCoinGroup.setPosition(34 - v, 1195 + y);
    }

    @Override
    public void close() {
        setOrigin(Align.center);
        playCloseAudio();
        // Shrinks the panel over 0.2667 × timeScale and fades it over 0.2333 × timeScale. The
        // removal runs at the end of the scale sequence and takes the counter off as well, if it
        // is still present.
        dialogGroup.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.scaleTo(0.074f, 0.074f, timeScale * 0.2667f, new BseInterpolation(0.25f, 0, 1f, 1)),
                        Actions.run(() -> {
                            if(mainLeftTopCoinGroup != null) {
                                mainLeftTopCoinGroup.clearActions();
                                mainLeftTopCoinGroup.remove();
                            }
                            remove();
                        })
                ),
                Actions.sequence(
                        Actions.alpha(0, timeScale * 0.2333f)
                )
        ));
        // The counter needs its own fade because it sits outside dialogGroup. It removes itself
        // after 0.3 s.
        if(mainLeftTopCoinGroup != null) {
            mainLeftTopCoinGroup.addAction(
                    Actions.sequence(
                            Actions.fadeOut(0.3f),
                            Actions.removeActor()
                    )
            );
        }
    }

}
