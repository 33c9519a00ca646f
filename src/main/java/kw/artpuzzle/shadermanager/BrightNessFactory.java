/*
 * Supplies the txt.vert and brightness.frag paths that ShaderFactory compiles.
 */
package kw.artpuzzle.shadermanager;

public class BrightNessFactory extends ShaderFactory {
    public BrightNessFactory() {
        vertPath="shader/txt.vert";
        fragPath="shader/brightness.frag";
    }
}
