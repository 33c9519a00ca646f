package kw.artpuzzle.theme;

import com.badlogic.gdx.graphics.Color;

/**
 * Theme colours: the screen background and the main (title) colour.
 */
public class GameTheme {
    public static Color bgColor = Color.valueOf("#d5d6c7");
    public static Color mainColor = Color.valueOf("#a6535e");
}
