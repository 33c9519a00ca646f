/*
 * Supplies the caijiansijiao nomal vertex and fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class NomalShader extends ShaderFactory{
    public NomalShader() {
        vertPath="shader/caijiansijiao/nomal.vert";
        fragPath="shader/caijiansijiao/nomal.glsl";
    }
}
