// Replacement of the maker's framework class com.kw.gdx.md5.TestMD5 (file md5 digest).
package com.kw.gdx.md5;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TestMD5 {

    /**
     * The md5 of the file's bytes as 32 lowercase hex digits.
     */
    public static String getMd5ByFile(FileHandle file) {
        InputStream in = file.read();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new GdxRuntimeException("md5 of " + file, e);
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }
}
