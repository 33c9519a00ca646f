/*
 * Supplies the grayScale vertex shader and the grayScale fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class HuiShaderFactory extends ShaderFactory{

    public HuiShaderFactory() {
        vertPath="shader/hui/grayScale.vert";
        fragPath="shader/hui/grayScale.glsl";
    }
}
