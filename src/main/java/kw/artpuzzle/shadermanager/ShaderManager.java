/*
 * A lazily created singleton that builds and caches one ShaderProgram per ShaderType. The matching
 * factory is chosen on first request.
 */
package kw.artpuzzle.shadermanager;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.HashMap;

public class ShaderManager {

    private static ShaderManager manager;

    private ShaderManager() {

    }
    /**
     * Each type is compiled once per manager instance; later requests return the same program.
     */
    private HashMap<ShaderType,ShaderProgram> cacheProgram=new HashMap<>();

    /**
     * Empties the cache, ignoring any exception, and drops the singleton, so the next getManager
     * call starts with an empty cache.
     */
    public static void enterGameClear(){
        if (manager!=null){
            try {
                manager.cacheProgram.clear();
            }catch (Exception e){

            }
        }
        manager=null;
    }

    public static ShaderManager getManager() {
        if (manager==null){
            manager=new ShaderManager();
        }
        return manager;
    }



    /**
     * Each of the twelve ShaderType values maps to a factory; for example, exposure uses
     * ExposureShader. A null type matches no branch, returns null and caches nothing.
     */
    public ShaderProgram getType(ShaderType type){
        if (cacheProgram.containsKey(type)){
            return cacheProgram.get(type);
        }
        ShaderFactory shaderFactory = null;
        if (type==ShaderType.MiddleSpread){
            shaderFactory=new MiddleSpreadFactory();
        }else if (type==ShaderType.outSpreadMiddle){
            shaderFactory=new OutSpreadMiddleFactory();
        }else if (type==ShaderType.BrightNess){
            shaderFactory=new BrightNessFactory();
        }else if (type==ShaderType.line1){
            shaderFactory=new LineShaderFactory1();
        }else if (type==ShaderType.Hui){
            shaderFactory=new HuiShaderFactory();
        }else if (type==ShaderType.Hui3){
            shaderFactory=new HuiShaderFactory3();
        }else if (type==ShaderType.black1){
            shaderFactory=new BlackFactory1();
        }else if (type==ShaderType.black2){
            shaderFactory=new BlackFactory2();
        }else if (type==ShaderType.CirBorder){
            shaderFactory=new CirBorderShader();
        }else if (type==ShaderType.CirBorderNew){
            shaderFactory=new CirBorderNewShader();
        }else if (type==ShaderType.nomal){
            shaderFactory=new NomalShader();
        }else if (type==ShaderType.exposure){
            shaderFactory=new ExposureShader();
        }

        if (shaderFactory!=null){
            ShaderProgram shderProgram = shaderFactory.createShderProgram();
            cacheProgram.put(type,shderProgram);
            return shderProgram;
        }


        return null;
    }

}
