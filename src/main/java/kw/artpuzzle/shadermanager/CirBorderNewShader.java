/*
 * Supplies the txt vertex shader and the hui1New fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class CirBorderNewShader extends ShaderFactory {
    public CirBorderNewShader() {
        vertPath="shader/txt.vert";
        fragPath="shader/hui1New.frag";
    }
}
