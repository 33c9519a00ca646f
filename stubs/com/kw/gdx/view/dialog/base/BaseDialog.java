// Replacement of the maker's framework class com.kw.gdx.view.dialog.base.BaseDialog (a dialog shown by DialogManager).
package com.kw.gdx.view.dialog.base;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.annotation.AnnotationInfo;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.sound.AudioProcess;
import com.kw.gdx.sound.AudioType;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.DialogManager;

/**
 * The dialog is the 720x1280 design frame, placed on the stage at (offsetX, offsetY). dialogGroup
 * holds the class's @ScreenResource layout (empty without one) and is what the enter and close
 * animations move. With showShadow, show() puts a dimming full-screen shadow behind it, which
 * also keeps touches from the screen underneath.
 */
public class BaseDialog extends Group {
    private static Texture white;

    protected DialogGroup dialogGroup;
    protected float timeScale = 1;
    protected float offsetX = (Constant.GAMEWIDTH - Constant.WIDTH) / 2;
    protected float offsetY = (Constant.GAMEHIGHT - Constant.HIGHT) / 2;
    protected boolean showShadow = true;
    /** The back key does not close this dialog. */
    public boolean novalue;
    public DialogManager.Type type = DialogManager.Type.showOnTop;
    public DialogManager dialogManager;
    private Image shadow;

    public BaseDialog() {
        setSize(Constant.WIDTH, Constant.HIGHT);
        dialogGroup = new DialogGroup();
        dialogGroup.setSize(Constant.WIDTH, Constant.HIGHT);
        ScreenResource resource = (ScreenResource) AnnotationInfo.checkClassAnnotation(this, ScreenResource.class);
        if (resource != null) {
            Group view = CocosResource.loadFile(resource.value());
            dialogGroup.setSize(view.getWidth(), view.getHeight());
            view.setPosition(0, 0);
            dialogGroup.addActor(view);
        }
        addActor(dialogGroup);
    }

    public void show() {
        setPosition(offsetX, offsetY);
        if (showShadow && shadow == null) {
            if (white == null) {
                Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
                pixmap.setColor(1, 1, 1, 1);
                pixmap.fill();
                white = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
            }
            shadow = new Image(white);
            shadow.setBounds(-offsetX, -offsetY, Constant.GAMEWIDTH, Constant.GAMEHIGHT);
            shadow.setColor(0, 0, 0, 0);
            shadow.addAction(Actions.alpha(0.7f, 0.2f * timeScale));
            addActorAt(0, shadow);
        }
    }

    public void enterAnimation() {
        dialogGroup.setOrigin(Align.center);
        dialogGroup.setAphlaZero();
        dialogGroup.setScale(0.074f);
        dialogGroup.addAction(Actions.parallel(
                Actions.alpha(1, timeScale * 0.1667f),
                Actions.sequence(
                        Actions.scaleTo(1.03f, 1.03f, timeScale * 0.3333f, new BseInterpolation(0, 0, 0.75f, 1)),
                        Actions.scaleTo(1, 1, timeScale * 0.16667f, new BseInterpolation(0, 0, 1, 0.99f)))));
    }

    /** Called by DialogManager.closeDialog: animates the dialog out and removes it. */
    public void close() {
        playCloseAudio();
        dialogGroup.setOrigin(Align.center);
        if (shadow != null) {
            shadow.addAction(Actions.alpha(0, timeScale * 0.2333f));
        }
        dialogGroup.addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(0.074f, 0.074f, timeScale * 0.2667f, new BseInterpolation(0.25f, 0, 1, 1)),
                Actions.alpha(0, timeScale * 0.2333f)),
                Actions.run(this::remove)));
    }

    public void closeDialog() {
        dialogManager.closeDialog(this);
    }

    public void playCloseAudio() {
        AudioProcess.playSound(AudioType.CLOSE);
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Finds the named actor, gives it this touchability and returns it. */
    public <T extends Actor> T findActor(String name, Touchable touchable) {
        T actor = findActor(name);
        actor.setTouchable(touchable);
        return actor;
    }

    /** The group the dialog's layout sits in. */
    public static class DialogGroup extends Group {
        public void setAphlaZero() {
            getColor().a = 0;
        }
    }
}
