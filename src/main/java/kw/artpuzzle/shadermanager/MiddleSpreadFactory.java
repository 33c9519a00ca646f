/*
 * Supplies the middlespread vertex shader and the middlespread fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class MiddleSpreadFactory extends ShaderFactory{
    public MiddleSpreadFactory(){
        vertPath="useshader/middlespread.vert";
        fragPath="useshader/middlespread.frag";
    }
}
