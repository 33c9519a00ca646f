// Replacement host: starts the game on the desktop (lwjgl3 backend), since no phone is here.
package desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.lang.reflect.Proxy;

import kw.artpuzzle.ArtPuzzle;
import kw.artpuzzle.flurry.AppflyUtils;
import kw.artpuzzle.flurry.FirebaseUtils;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;

public class DesktopLauncher {
    public static void main(String[] arg) {
        setAnalyticsListeners();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Art Puzzle");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new ArtPuzzle(new DesktopGameListener()), config);
    }

    /** The analytics wrappers need their listeners before the first event; here they only log it. */
    public static void setAnalyticsListeners() {
        FirebaseUtils.FirebaseListener firebase = (FirebaseUtils.FirebaseListener) Proxy.newProxyInstance(
                FirebaseUtils.FirebaseListener.class.getClassLoader(),
                new Class[]{FirebaseUtils.FirebaseListener.class},
                (proxy, method, args) -> {
                    System.out.println("event " + method.getName() + (args == null ? "" : " " + java.util.Arrays.toString(args)));
                    return null;
                });
        FirebaseUtils.addListener(firebase);
        FlurryConvertFireBaseUtils.setLiterer(firebase);
        AppflyUtils.addListener((event, value) -> System.out.println("appfly " + event + " " + value));
    }
}
