// Replacement of the maker's framework class com.kw.gdx.resource.csvanddata.demo.CsvUtils.
package com.kw.gdx.resource.csvanddata.demo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.resource.csvanddata.ReadCvs;

import java.io.BufferedReader;

public class CsvUtils {

    /** Reads an internal CSV file into beans (see ReadCvs). */
    public static <T> Array<T> common(String path, Class<T> clazz) {
        return common(path, clazz, true);
    }

    /** internal true reads Gdx.files.internal, false Gdx.files.local. */
    public static <T> Array<T> common(String path, Class<T> clazz, boolean internal) {
        FileHandle file = internal ? Gdx.files.internal(path) : Gdx.files.local(path);
        Array<T> array = new Array<T>();
        new ReadCvs().readMethodMethod(array, new BufferedReader(file.reader("UTF-8")), clazz);
        return array;
    }
}
