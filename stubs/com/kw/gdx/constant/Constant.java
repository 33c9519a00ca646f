// Replacement of the maker's framework class com.kw.gdx.constant.Constant (shared settings).
package com.kw.gdx.constant;

import com.kw.gdx.screen.BaseScreen;

public class Constant {
    /** Design size of every layout. */
    public static final float WIDTH = 720;
    public static final float HIGHT = 1280;
    /** World size of the stage: the design size extended to the screen's aspect (BaseScreen sets it). */
    public static float GAMEWIDTH = WIDTH;
    public static float GAMEHIGHT = HIGHT;
    public static boolean realseDebug = false;
    public static boolean exclusive = false;
    public static boolean isHaptic = true;
    public static boolean isSound = true;
    public static boolean checkLevelFlag;
    public static String severLevelOrder;
    public static String severLevelPreOrder;
    public static int timeC;
    public static BaseScreen currentScreen;
}
