/*
 * Supplies the middlespread vertex shader and the exposure fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class ExposureShader extends ShaderFactory{
    public ExposureShader() {
        vertPath="useshader/middlespread.vert";
        fragPath="useshader/exposure.glsl";
    }
}
