/*
 * These helpers are shared by the group tests. A tap fires touchDown then touchUp at an actor's
 * centre, so its listeners react as they would to a touch. The platform stub answers the
 * GameListener methods the screens call and drops all analytics. find searches the actor tree
 * depth-first, and act steps a stage or screen in fixed 0.05 s frames. The static net and homes
 * fields are read and written by the stub, so tests can switch the network state and count home
 * calls.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Proxy;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.listener.GameListener;
import kw.artpuzzle.screen.MainScreenNewLevelB;

/** Helpers for the main-screen tests: a tap as the stage delivers it, a platform with videos, finding and running. */
public class MainViews {
    /**
     * The stub's isNetConnect returns this value, and platform() sets it back to true.
     */
    public static boolean net = true;
    /**
     * This counts home calls on the stub, and platform() resets it to 0.
     */
    public static int homes;

    public static void tap(Actor actor) {
        // This is the actor's centre in stage coordinates; for example, an unscaled, unrotated
        // 100x40 actor at stage (10, 20) gives (60, 40).
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(p.x);
            event.setStageY(p.y);
            // fire delivers the event to the actor and its ancestors with no hit test, so the
            // actor gets both events even if another actor lies over it.
            actor.fire(event);
        }
    }

    /** A platform whose rewarded video is always ready and completes at once; analytics are dropped. */
    public static void platform() {
        net = true;
        homes = 0;
        GameStaticInstance.gameListener = (GameListener) Proxy.newProxyInstance(GameListener.class.getClassLoader(),
                new Class[]{GameListener.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "showAdsVideo":
                            // showAdsVideo's second argument is run at once; with one argument, or
                            // a null second one, nothing runs.
                            if (args.length > 1 && args[1] != null) ((Runnable) args[1]).run();
                            return null;
                        case "home":
                            homes++;
                            return null;
                        case "isVideoAlready":
                            return true;
                        case "isNetConnect":
                            return net;
                        case "isPad":
                        case "isInterstital":
                            return false;
                        // Every other method returns null, and any other method with a primitive
                        // return type would throw on that null.
                        default:
                            return null;
                    }
                });
        // One no-op proxy serves as both the FlurryConvertFireBaseUtils sink and an added
        // FirebaseUtils listener.
        FirebaseUtils.FirebaseListener quiet = (FirebaseUtils.FirebaseListener) Proxy.newProxyInstance(
                FirebaseUtils.FirebaseListener.class.getClassLoader(), new Class[]{FirebaseUtils.FirebaseListener.class},
                (proxy, method, args) -> null);
        FlurryConvertFireBaseUtils.setLiterer(quiet);
        FirebaseUtils.addListener(quiet);
    }

    public static Actor find(Group group, Class<?> type) {
        return find(group, type, null);
    }

    /** The first actor of that type (a Label showing text, when text is given) below group. */
    public static Actor find(Group group, Class<?> type, String text) {
        for (Actor actor : group.getChildren()) {
            // When text is given, any actor of the type is cast to Label, so type must then be
            // Label or a subclass.
            if (type.isInstance(actor) && (text == null || text.equals(((Label) actor).getText().toString()))) {
                return actor;
            }
            // The search is depth-first: a child's whole subtree is searched before its next
            // sibling.
            if (actor instanceof Group) {
                Actor found = find((Group) actor, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void act(Stage stage, float seconds) {
        // The loop steps in 0.05 s frames and rounds up; for example, 0.12 s gives 3 frames at t =
        // 0, 0.05 and 0.10.
        for (float t = 0; t < seconds; t += 0.05f) {
            stage.act(0.05f);
        }
    }

    public static void act(MainScreenNewLevelB screen, float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            // This calls render, not stage.act, so whatever the screen does each frame runs as
            // well.
            screen.render(0.05f);
        }
    }
}
