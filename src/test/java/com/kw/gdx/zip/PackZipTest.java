package com.kw.gdx.zip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PackZipTest {
    private static final String MD5_A = "0cc175b9c0f1b6a831c399e269772661"; // md5 of "a"
    private static final String MD5_B = "92eb5ffee6ae2fec3ad71c777531578f"; // md5 of "b"

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File levelFolder(String list) throws IOException {
        File dir = tmp.newFolder("level7");
        write(new File(dir, "layout.json"), "a");
        write(new File(dir, "img/p0.png"), "b");
        write(new File(dir, PackZip.MD5_LIST), list);
        return dir;
    }

    @Test
    public void checkPassesOnlyWhenEveryListedFileMatches() throws IOException {
        File dir = levelFolder(MD5_A + "  layout.json\n" + MD5_B + "  img/p0.png\n");
        assertTrue(PackZip.check(dir.getAbsolutePath()));

        write(new File(dir, "img/p0.png"), "c");
        assertFalse("changed file", PackZip.check(dir.getAbsolutePath()));

        write(new File(dir, "img/p0.png"), "b");
        new File(dir, "layout.json").delete();
        assertFalse("missing file", PackZip.check(dir.getAbsolutePath()));

        write(new File(dir, PackZip.MD5_LIST), "\n");
        assertFalse("empty list", PackZip.check(dir.getAbsolutePath()));

        new File(dir, PackZip.MD5_LIST).delete();
        assertFalse("missing list", PackZip.check(dir.getAbsolutePath()));
    }

    @Test
    public void downloadedZipIsStagedUnpackedCheckedAndCopied() throws IOException {
        // The stages of DownLoadLevelTempUtils: out/ -> temp/ -> unzip into md5/ -> check -> install.
        File root = tmp.getRoot();
        File out = new File(root, "out");
        zip(new File(out, "level7.zip"), "level7/layout.json", "a",
                "level7/" + PackZip.MD5_LIST, MD5_A + "  layout.json\n");
        String temp = root + "/temp/", md5 = root + "/md5/", installed = root + "/v1/level/level7";

        assertTrue(PackZip.copyOutToTemp(out + "/", temp));
        assertTrue(PackZip.unpackZip(temp, md5));
        assertTrue(PackZip.check(md5 + "level7"));
        assertTrue(PackZip.copyOutToTemp(md5 + "level7", installed));
        assertTrue(PackZip.check(installed));
        assertArrayEquals("a".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(installed, "layout.json").toPath()));

        PackZip.deleteDir(new File(root, "md5"));
        assertFalse(new File(root, "md5").exists());
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void zip(File file, String... namesAndTexts) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
    }
}
