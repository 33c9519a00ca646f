// Replacement of the maker's framework class com.kw.gdx.zip.PackZip (level/pack folder unzip, md5 check, copy).
package com.kw.gdx.zip;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.kw.gdx.md5.TestMD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
 * Folder md5 list: every checked folder (a level "<version>/level/level<n>/", a preview
 * "<version>/levelpre/level<n>/", a pack "pack/<id>/") holds a file named md5.txt (MD5_LIST).
 * One line per file of the folder, in md5sum's form:
 *     <32 lowercase hex digits of the file's md5><two spaces><path relative to the folder, '/' separated>
 * e.g. "0cc175b9c0f1b6a831c399e269772661  layout.json". md5.txt does not list itself; blank
 * lines are skipped. check passes when md5.txt exists, names at least one file, and every file
 * it names exists with that md5.
 *
 * Archives (server "<version>/level/level<n>.zip", "pack/<id>.zip") hold the folder itself:
 * entry names start with the folder's name ("level7/layout.json", "level7/md5.txt"), so
 * unpackZip(dir, out) leaves out/level7/.
 */
public class PackZip {
    public static final String MD5_LIST = "md5.txt";

    public static boolean check(FileHandle dir) {
        FileHandle list = dir.child(MD5_LIST);
        if (!list.exists()) return false;
        int count = 0;
        for (String line : list.readString("UTF-8").split("\r?\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] parts = line.split("\\s+", 2);
            if (parts.length < 2) return false;
            FileHandle file = dir.child(parts[1]);
            if (!file.exists() || !parts[0].equalsIgnoreCase(TestMD5.getMd5ByFile(file))) return false;
            count++;
        }
        return count > 0;
    }

    public static boolean check(String absoluteDir) {
        return check(new FileHandle(new File(absoluteDir)));
    }

    /** The same check, used for collection pack folders. */
    public static boolean check1(FileHandle dir) {
        return check(dir);
    }

    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return !dir.exists() || dir.delete();
    }

    /** Copies a file, or a folder's content recursively, to the given path. */
    public static boolean copyOutToTemp(String from, String to) {
        try {
            copy(new File(from), new File(to));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) throw new IOException("can't create " + to);
            File[] children = from.listFiles();
            if (children == null) throw new IOException("can't list " + from);
            for (File child : children) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            File parent = to.getParentFile();
            if (parent != null && !parent.isDirectory()) parent.mkdirs();
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                StreamUtils.copyStream(in, out);
            }
        }
    }

    /** Extracts every archive file in zipDir (whatever its name) into outDir. */
    public static boolean unpackZip(String zipDir, String outDir) {
        File[] zips = new File(zipDir).listFiles();
        if (zips == null) return false;
        try {
            File base = new File(outDir).getCanonicalFile();
            for (File zip : zips) {
                if (zip.isFile()) unzip(zip, base);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void unzip(File zip, File base) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(base, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    StreamUtils.copyStream(in, out);
                }
            }
        }
    }
}
