/*
 * Records played levels as strings in one shared cached map. The map is stored comma-separated in
 * a normal-mode or daily-mode local file chosen by the model argument: 0 for normal, anything else
 * for daily. The cache holds whichever file was read last, and savePlaylevel writes it to the file
 * for the given model. So readFile or savePrePlayLevel for that model must run before updateLevel.
 * getPlaylevel loads the cache only when it is absent, using LevelConfig.model.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;

import kw.artpuzzle.constant.LevelConfig;

/**
 * 用户玩过的关卡
 * model : 模式 0正常关卡  其他 每日关卡
 */
public class GamePlayLevel {
    private static final String nomalFileName = "playlevel/nomallver1.txt";
    private static final String dailyfileName = "playlevel/dailylver1.txt";



    private static ArrayMap<String, String> playlevel;

    private static FileHandle getLocalPlayLevelFileHandle(int model) {
        if (model == 0){
            return Gdx.files.local(nomalFileName);
        }else{
            return Gdx.files.local(dailyfileName);
        }
    }
    public static boolean playLevelExists(int model) {
        return getLocalPlayLevelFileHandle(model).exists();
    }

    public static ArrayMap<String, String> readFile(int model){
        playlevel = new ArrayMap<String, String>();
        FileHandle fh = getLocalPlayLevelFileHandle(model);
        if(fh.exists()){
            String data = fh.readString();
            String[] keys = data.split(",");
            for(String key : keys){
                playlevel.put(key,key);
            }
        }
        return playlevel;
    }



    /**
     * There is no lazy load here, so the cache must already be set. A level already present is
     * left where it is, with no write.
     */
    public static void updateLevel(int level,int model){
        if(playlevel.containsKey(level+""))
            return;
        playlevel.put(level+"",level+"");
        savePlaylevel(model);
    }

    public static void savePrePlayLevel(Array<String> newLevel,int model) {
        ArrayMap<String ,String> oldLevel = readFile(model);
        for(String level : newLevel){
            oldLevel.put(level,level);
        }
        savePlaylevel(model);
    }

    public static void savePlaylevel(int model){
        StringBuilder sb = new StringBuilder();
        for(int i=0,len = playlevel.size;i<len;i++){
            Object obj = playlevel.getKeyAt(i);
            if(obj instanceof String){
                sb.append(obj).append(",");
            }
        }
        if(sb.length()>0 && sb.charAt(sb.length()-1) == ',') {
            sb.delete(sb.length() - 1, sb.length());
        }
        getLocalPlayLevelFileHandle(model).writeString(sb.toString(),false);
    }

    public static ArrayMap<String, String> getPlaylevel() {
        if (playlevel==null)
        readFile(LevelConfig.model);
        return playlevel;
    }

    /**
     * Writes an empty file rather than deleting it, so playLevelExists still reports true. The
     * cached map is not reset, and a later readFile gives a single empty-string key.
     */
    public static void clear(int model){
        getLocalPlayLevelFileHandle(model).writeString("",false);
    }
}
