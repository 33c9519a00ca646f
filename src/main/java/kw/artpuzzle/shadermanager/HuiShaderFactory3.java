/*
 * Supplies the grayScale vertex shader and the grayScale3 fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class HuiShaderFactory3 extends ShaderFactory {
    public HuiShaderFactory3() {
        vertPath="shader/hui/grayScale.vert";
        fragPath="shader/hui/grayScale3.glsl";
    }
}
