/*
 * Parses CSV rows into an Array of the given bean class through one shared ReadCvs instance,
 * reading from an internal asset path, a local file path, or any Reader.
 */
package kw.artpuzzle.csv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.resource.csvanddata.ReadCvs;

import java.io.BufferedReader;
import java.io.Reader;

public class CsvUtils1 {
    private static ReadCvs read = new ReadCvs();

    public static <T> Array<T> common(String url, Class<T> CvsClazz, boolean isAssets) {
        Array<T> array = new Array<T>();
        // isAssets picks Gdx.files.internal, the packaged read-only files, over Gdx.files.local,
        // the app's writable storage.
        if (isAssets) {
            read.readMethodMethod(array, new BufferedReader(Gdx.files.internal(url).reader()), CvsClazz);
        }else {
            read.readMethodMethod(array, new BufferedReader(Gdx.files.local(url).reader()), CvsClazz);
        }
        return array;
    }
    /**
     * The caller's Reader is wrapped in a BufferedReader and is not closed here.
     */
    public static <T> Array<T> common(Reader reader,Class<T> CvsClazz) {
        Array<T> array = new Array<T>();
        read.readMethodMethod(array, new BufferedReader(reader), CvsClazz);
        return array;
    }
}
