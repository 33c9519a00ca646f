/*
 * Keeps a set of played level ids in a local text file as a comma-separated list, one file for
 * flag 0 and another for any other flag. readFile loads the file into the static map, and
 * updateLevel, savePrePlayLevel and savePlaylevel then change that map and write it back. readFile
 * must therefore run before updateLevel or savePlaylevel, or the map is null. readFile1 returns
 * the same ids as an ordered list and leaves the map alone.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;

public class OldGamePlayLevel {

    private static final String nomalFileName = "playlevel/nomalplaylevel.txt";
    private static final String dailyfileName = "playlevel/dailyplaylevel.txt";
    /**
     * Flag 0 selects the normal file, and every other value, not only 1, selects the daily file.
     */
    private static FileHandle getLocalPlayLevelFileHandle(int flag){
        if(flag==0)
            return Gdx.files.local(nomalFileName);
        else
            return Gdx.files.local(dailyfileName);

    }

    /**
     * Set only by readFile, and holds each id as both key and value, so containsKey works as a set
     * test.
     */
    private static ArrayMap<String, String> playlevel;

    public static boolean playLevelExists(int flag){
        return getLocalPlayLevelFileHandle(flag).exists();
    }


    /**
     * Replaces the shared map on every call, even when the file is missing, so any unsaved
     * additions are dropped. A file reading 3,7 gives the entries 3 and 7, and repeated ids
     * collapse into one.
     */
    public static ArrayMap<String, String> readFile(int flag) {
        playlevel = new ArrayMap<>();
        FileHandle fileHandle = getLocalPlayLevelFileHandle(flag);
        if(!fileHandle.exists()){
            return playlevel;
        }
        String value = fileHandle.readString();
        String[] levels = value.split(",");
        for (String str : levels) {
            playlevel.put(str, str);
        }
        return playlevel;
    }


    /**
     * Unlike readFile, keeps duplicates and the file's order.
     */
    public static Array<String> readFile1(int flag){
        Array<String> array=new Array<>();
        FileHandle fileHandle = getLocalPlayLevelFileHandle(flag);
        if(!fileHandle.exists()){
            return array;
        }
        String value = fileHandle.readString();
        String[] levels = value.split(",");
        for (String str : levels) {
            array.add(str);
        }
        return array;
    }

    /**
     * An id already in the map returns early, so the file is not rewritten. A new id is added and
     * the whole map is written to the file that flag selects.
     */
    public static void updateLevel(int i,int flag) {

        if (playlevel.containsKey(i+"")) {
            return;
        }
        playlevel.put(i+"", i+"");
        savePlaylevel(flag);
    }

    public static void savePrePlayLevel(Array<String> ls,int flag) {
        // readFile also assigns the static field, so this local names the same map that
        // savePlaylevel writes.
        ArrayMap<String, String> playlevel = readFile(flag);
        for (String s : ls) {
            playlevel.put(s, s);
        }
        savePlaylevel(flag);
    }

    public static void savePlaylevel(int flag) {
        StringBuilder stringBuilder = new StringBuilder();
        Object[] keys = playlevel.keys;

        // the backing key array may contain unused null slots
        for (int index = 0; index < keys.length; index++) {
            Object key = keys[index];
            if (key instanceof String) {
                stringBuilder.append("" + key + ",");
            }
        }
        // Drops the trailing comma, so ids 3 and 7 are written as 3,7, which readFile splits back
        // into the same ids.
        if (stringBuilder.length() > 0 && stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }

        String playlevels = stringBuilder.toString();
        getLocalPlayLevelFileHandle(flag).writeString(playlevels, false);
    }

    public static void deleteOldTable(int flag) {
        FileHandle fileHandle = getLocalPlayLevelFileHandle(flag);
        if (fileHandle.exists()) {
            fileHandle.delete();
        }
    }

    public static ArrayMap<String, String> getPlaylevel() {
        return playlevel;
    }

}
