/*
 * Supplies the line1 vertex shader and the line1 fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class LineShaderFactory1 extends ShaderFactory{

    public LineShaderFactory1() {
        vertPath="shader/line/line1.vert";
        fragPath="shader/line/line1.frag";
    }
}
