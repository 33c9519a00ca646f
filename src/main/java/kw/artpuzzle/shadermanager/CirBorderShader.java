/*
 * Supplies the txt vertex shader and the hui1 fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class CirBorderShader extends ShaderFactory{
    public CirBorderShader() {
        vertPath="shader/txt.vert";
        fragPath="shader/hui1.frag";
    }
}
