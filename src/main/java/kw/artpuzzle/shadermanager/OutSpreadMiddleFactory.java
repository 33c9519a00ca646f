/*
 * Supplies the levelXianshi vertex shader and the levelXianshi fragment shader paths.
 */
package kw.artpuzzle.shadermanager;

public class OutSpreadMiddleFactory extends ShaderFactory{
    public OutSpreadMiddleFactory(){
        vertPath="useshader/levelXianshi.vert";
        fragPath="useshader/levelXianshi.frag";
    }
}
