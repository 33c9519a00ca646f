package kw.artpuzzle.utils;

import com.badlogic.gdx.files.FileHandle;
import com.kw.gdx.md5.TestMD5;

public class LevelUtil {
    /** True when the file's md5 is the given one, that is, the file is the one expected. */
    public static boolean fileValid(FileHandle file, String md5) {
        return TestMD5.getMd5ByFile(file).equals(md5);
    }
}
