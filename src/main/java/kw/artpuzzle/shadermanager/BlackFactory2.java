/*
 * Supplies the black vertex shader and the wipeUp4 fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class BlackFactory2 extends ShaderFactory {
    public BlackFactory2() {
        vertPath="shader/black/vert.vert";
        fragPath="shader/black/wipeUp4.glsl";
    }
}
