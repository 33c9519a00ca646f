/*
 * Holds the current list of level numbers as an ordered set, cached in memory and stored
 * comma-separated in playlevel/currentLevel.txt. readFile, getPlaylevel and updateLevel work on
 * the cache. savePrePlayLevel replaces its contents wholesale, and savePlaylevel writes the cache
 * back over the file. readArray reads the file directly and bypasses the cache.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

/**
 * 当前的关卡列表，以逗号分隔保存在本地文件中
 *
 */
public class CurrentDayLevel {

    private static final String nomalFileName = "playlevel/currentLevel.txt";


    private static ArrayMap<Integer, Integer> oldNewLevel;

    private static FileHandle getLocalPlayLevelFileHandle() {
        return Gdx.files.local(nomalFileName);
    }

    public static ArrayMap<Integer, Integer> readFile(){
        oldNewLevel = new ArrayMap<Integer, Integer>();
        FileHandle fh = getLocalPlayLevelFileHandle();
        if(fh.exists()){
            String data = fh.readString();
            String[] keys = data.split(",");
            for(String key : keys){
                int k = ConvertUtil.convertToInt(key,-1);
                if(k!=-1)
                    oldNewLevel.put(k,k);
            }
        }
        return oldNewLevel;
    }

    /**
     * Unlike readFile, repeated numbers are kept and the cache is untouched, so the array mirrors
     * the file exactly, in file order.
     */
    public static Array<Integer> readArray(){
        Array<Integer> levels = new Array();
        FileHandle fh = getLocalPlayLevelFileHandle();
        if(fh.exists()){
            String data = fh.readString();
            String[] keys = data.split(",");
            for(String key : keys){
                int k = ConvertUtil.convertToInt(key,-1);
                if(k!=-1)
                    levels.add(k);
            }
        }
        return levels;
    }


    public static boolean exist(){
        return getLocalPlayLevelFileHandle().exists();
    }

    public static void updateLevel(int level){
        if(oldNewLevel == null){
            readFile();
        }
        if(oldNewLevel.containsKey(level))
            return;
        oldNewLevel.put(level,level);
        savePlaylevel();
    }

    /**
     * readFile is called first because savePlaylevel writes the static cache, which must be set.
     * The cache is then cleared and refilled, so the file ends up holding only the new levels, in
     * first-seen order with repeats dropped: [3,1,3] is written as "3,1".
     */
    public static void savePrePlayLevel(Array<Integer> newLevel) {
        ArrayMap<Integer ,Integer> oldLevel = readFile();
        ArrayMap<Integer,Integer> newLeves = new ArrayMap<>();
        for(int level : newLevel){
            newLeves.put(level,level);
        }
        oldLevel.clear();
        oldLevel.putAll(newLeves);
        savePlaylevel();
    }

    public static void savePlaylevel(){
        StringBuilder sb = new StringBuilder();
        for(int i=0,len = oldNewLevel.size;i<len;i++){
            Object obj = oldNewLevel.getKeyAt(i);
            if(obj instanceof Integer){
                sb.append(obj).append(",");
            }
        }
        if(sb.length()>0 && sb.charAt(sb.length()-1) == ',') {
            sb.delete(sb.length() - 1, sb.length());
        }
        getLocalPlayLevelFileHandle().writeString(sb.toString(), false);
    }

    public static ArrayMap<Integer, Integer> getPlaylevel() {
        if(oldNewLevel==null){
            readFile();
        }
        return oldNewLevel;
    }

    /**
     * Only the file is removed. A cached set from an earlier read stays in memory, and
     * getPlaylevel keeps returning it.
     */
    public static void delete(){
        getLocalPlayLevelFileHandle().delete();
    }
}
