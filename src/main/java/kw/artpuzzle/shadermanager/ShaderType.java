/*
 * Keys that ShaderManager uses to choose and cache each shader program.
 */
package kw.artpuzzle.shadermanager;

public enum ShaderType {
    MiddleSpread,
    outSpreadMiddle,
    line1,
    Hui,
    Hui3,
    nomal,
    black1,
    black2,
    CirBorder,
    CirBorderNew,
    BrightNess,
    exposure;
}
