/*
 * Points the shader factory at the black vertex and fragment shaders.
 */
package kw.artpuzzle.shadermanager;

public class BlackFactory1 extends ShaderFactory {
    public BlackFactory1() {
        vertPath="shader/black/vert.vert";
        fragPath="shader/black/black.glsl";
    }
}
