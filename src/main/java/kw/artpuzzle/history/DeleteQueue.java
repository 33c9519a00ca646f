/*
 * Records level numbers as strings in an ordered set, saved comma-separated in
 * playlevel/deletequeue.txt. updateLevel moves an existing number to the end, so the last entry is
 * the most recently updated. updateLevel loads the file lazily once and rewrites the whole file
 * after each change.
 */
package kw.artpuzzle.history;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ArrayMap;

/**
 * 删除队列，以逗号分隔保存在本地文件中
 *
 */
public class DeleteQueue {

    private static final String nomalFileName = "playlevel/deletequeue.txt";


    private static ArrayMap<String, String> queue;

    private static FileHandle getLocalPlayLevelFileHandle() {
        return Gdx.files.local(nomalFileName);
    }

    public static ArrayMap<String, String> readFile(){
        queue = new ArrayMap<String, String>();
        FileHandle fh = getLocalPlayLevelFileHandle();
        if(fh.exists()){
            String data = fh.readString();
            String[] keys = data.split(",");
            for(String key : keys){
                queue.put(key,key);
            }
        }
        return queue;
    }

    public static void updateLevel(int level){
        if(queue == null){
            readFile();
        }
        // 移到末尾
        if(queue.containsKey(level+""))
            queue.removeKey(level+"");
        queue.put(level+"",level+"");
        savePlaylevel();
    }

    public static void savePlaylevel(){
        StringBuilder sb = new StringBuilder();
        // queue.keys is the map's backing array, which can be longer than its size. The unused
        // trailing slots are null, and the instanceof check skips them.
        for(Object obj : queue.keys){
            if(obj instanceof String){
                sb.append(obj).append(",");
            }
        }
        if(sb.length()>0 && sb.charAt(sb.length()-1) == ',') {
            sb.delete(sb.length() - 1, sb.length());
        }
        getLocalPlayLevelFileHandle().writeString(sb.toString(),false);
    }
}
