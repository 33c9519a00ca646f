/*
 * Tracks completed levels as a comma-separated list in playlevel/nomalcomplver1.txt. The cached
 * map keeps them as strings. updateLevel moves a level to the end, so the file is ordered by most
 * recent completion, and savePlaylevel rewrites the whole file from that cache. complateLevel,
 * complateLevelhashMap and complateLevelArray read the file afresh on each call into integer forms
 * and never touch the cache, so they see only what has been saved. haveIndex checks membership
 * through the lazily loaded cache.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

import java.util.HashMap;

/**
 * 已完成的关卡，以逗号分隔保存在本地文件中
 *
 */
public class GameComplateLevel {

    private static final String nomalFileName = "playlevel/nomalcomplver1.txt";


    private static ArrayMap<String, String> complatePlayLevel;

    private static FileHandle getLocalPlayLevelFileHandle() {
        return Gdx.files.local(nomalFileName);
    }

    /**
     * Strings are stored unparsed, so an empty file gives one empty-string key. savePlaylevel
     * writes that key back as nothing before the comma-joined rest: keys "" and "5" save as ",5",
     * which reads back the same way.
     */
    public static ArrayMap<String, String> readFile(){
        complatePlayLevel = new ArrayMap<String, String>();
        FileHandle fh = getLocalPlayLevelFileHandle();
        if(fh.exists()){
            String data = fh.readString();
            String[] keys = data.split(",");
            for(String key : keys){
                complatePlayLevel.put(key,key);
            }
        }
        return complatePlayLevel;
    }

    public static ArrayMap<Integer, Integer> complateLevel(){
        ArrayMap<Integer, Integer> complateLevel = new ArrayMap<>();
        FileHandle fh = getLocalPlayLevelFileHandle();
        if(fh.exists()){
            String data = fh.readString();
            String[] keys = data.split(",");
            for(String key : keys){
                Integer index = ConvertUtil.convertToInt(key,-1);
                if(index != -1)
                    complateLevel.put(index,index);
            }
        }
        return complateLevel;
    }

    public static HashMap<Integer, Integer> complateLevelhashMap(){
        HashMap<Integer, Integer> complateLevel = new HashMap<>();
        FileHandle fh = getLocalPlayLevelFileHandle();
        if(fh.exists()){
            String data = fh.readString();
            String[] keys = data.split(",");
            for(String key : keys){
                Integer index = ConvertUtil.convertToInt(key,-1);
                if(index != -1)
                    complateLevel.put(index,index);
            }
        }
        return complateLevel;
    }
    /**
     * Keeps repeats and file order, unlike the two map forms, where a repeated number collapses
     * into one entry.
     */
    public static Array<Integer> complateLevelArray(){
        Array<Integer> complateLevel = new Array();
        FileHandle fh = getLocalPlayLevelFileHandle();
        if(fh.exists()){
            String data = fh.readString();
            String[] keys = data.split(",");
            for(String key : keys){
                Integer index = ConvertUtil.convertToInt(key,-1);
                if(index != -1)
                    complateLevel.add(index);
            }
        }
        return complateLevel;
    }

    public static void updateLevel(int level){
        if(complatePlayLevel == null){
            readFile();
        }
        // 移到末尾
        if(complatePlayLevel.containsKey(level+""))
            complatePlayLevel.removeKey(level+"");
        complatePlayLevel.put(level+"",level+"");
        savePlaylevel();
    }

    /**
     * Merges rather than replaces. readFile reloads the cache from disk, numbers not yet present
     * are appended, ones already present keep their place, and the merged set is rewritten.
     */
    public static void savePrePlayLevel(Array<String> newLevel) {
        ArrayMap<String ,String> oldLevel = readFile();
        for(String level : newLevel){
            oldLevel.put(level,level);
        }
        savePlaylevel();
    }

    public static void savePlaylevel(){
        StringBuilder sb = new StringBuilder();
        for(Object obj : complatePlayLevel.keys()){
            if(obj instanceof String){
                sb.append(obj).append(",");
            }
        }
        if(sb.length()>0 && sb.charAt(sb.length()-1) == ',') {
            sb.delete(sb.length() - 1, sb.length());
        }
        getLocalPlayLevelFileHandle().writeString(sb.toString(),false);
    }

    public static ArrayMap<String, String> getPlaylevel() {
        if(complatePlayLevel==null){
            readFile();
        }
        return complatePlayLevel;
    }

    /**
     * The lookup is by decimal string, so it matches only entries stored exactly as level+""
     * produces: 12 matches "12" but not "012".
     */
    public static boolean haveIndex(int index){
        return getPlaylevel().containsKey(index+"");
    }
}
