/*
 * Builds a popup panel from a Cocos layout, swaps two placeholder actors for a looping spine
 * animation and a circular progress ring, and reports outcomes through a SignListener. A click
 * sends 0 and shrinks the panel away when a video is ready, or sends 1 otherwise. startProcess
 * runs a reversed countdown on the ring that sends 3 and removes the panel when it ends, so the
 * constructor must run first to create the ring.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.cirprogress.CircleProgress;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.ui.plist.PlistAtlas;

import kw.artpuzzle.animation.CirPro;
import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.signlistener.SignListener;

public class FlyPanel extends Group {
    private CircleProgress progress;
    private SignListener listener;

    public FlyPanel(SignListener listener) {
        this.listener = listener;
        setName("flypanel");
        // Raised as soon as the panel is built; nothing in this class lowers it again.
        LevelConfig.flying = true;
        Group cocosGroup = CocosResource.loadFile("cocos/flypanel.json");
        addActor(cocosGroup);
        setSize(cocosGroup.getWidth(), cocosGroup.getHeight());

        //-------------------------加载骨骼动画-------------------------------
        SpineActor spineActor = new SpineActor("spine/dadengpao");
        Actor dengpao = cocosGroup.findActor("two");
        // The animation joins the placeholder's own parent so it shares its coordinate space,
        // which is why the placeholder's center can be copied directly as its position.
        dengpao.getParent().addActor(spineActor);
        Actor adContain = cocosGroup.findActor("AD");
        // Keeps the AD container drawn above the newly added animation; it is raised again after
        // the ring is added for the same reason.
        adContain.toFront();
        spineActor.setAnimation("xiaodeng", true);
        spineActor.setPosition(dengpao.getX(Align.center), dengpao.getY(Align.center) - 11);

        dengpao.setVisible(false);

        //----------------------------加载进度条-----------------------------
        PlistAtlas atlas = Asset.assetManager.get("cocos/flyplist.plist");
        TextureAtlas.AtlasRegion region = atlas.findRegion("flypanel/ad_progress");
        TextureAtlas.AtlasRegion region1 = atlas.findRegion("flypanel/ad_progress_circle");

        progress = new CircleProgress(region, region1, 48);
        Actor ad_progress = cocosGroup.findActor("ad_progress");
        ad_progress.getParent().addActor(progress);
        ad_progress.setVisible(false);
        progress.setPosition(ad_progress.getX(Align.center), ad_progress.getY(Align.center), Align.center);
        // Taking the placeholder's name lets later lookups of ad_progress in this layout find the
        // ring instead.
        progress.setName(ad_progress.getName());
        adContain.toFront();
        // The ring starts full and reversed, matching the reversed countdown started in
        // startProcess.
        progress.setPercentage(100);
        progress.setRevert(true);

        addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameStaticInstance.gameListener.isVideoAlready()){
                    // Touch is turned off first so a second click during the 0.2 second shrink and
                    // fade cannot send 0 again.
                    setTouchable(Touchable.disabled);
                    listener.sign(0);
                    addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, .2f), Actions.fadeOut(.2f)),
                            Actions.run(() -> {
                                clear();
                                remove();
                            })));
                }else {
                    listener.sign(1);
                }
            }
        });
    }

    /**
     * Uses the listener passed here, not the one given to the constructor; when the countdown
     * finishes it shrinks the panel over 0.2 seconds and only then sends 3 and removes it.
     */
    public void startProcess(SignListener listener) {
        CirPro pro = new CirPro(progress, 0, 100, new Runnable() {
            @Override
            public void run() {
                setTouchable(Touchable.disabled);
                addAction(Actions.sequence(Actions.scaleTo(0, 0, .2f), Actions.run(() -> {
                    listener.sign(3);
                    remove();
                })));
            }
        });
        pro.setDuration(10);
        pro.setReverse(true);
        progress.addAction(pro);
    }
}
