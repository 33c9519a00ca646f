/*
 * Extracts a zip held in libGDX local storage into a local directory, then deletes the archive.
 * unzip walks every entry and builds its destination by appending the entry name to targetDir. It
 * skips any destination that isInside places outside the base directory, and it skips directory
 * entries. File entries are streamed out after any missing parent folders are created. An
 * IOException stops the walk and is only printed.
 */
package kw.artpuzzle.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *  *解压文件
 */
public class UnpackZip {

    public static void unzip(String zipName,String targetDir)
    {
        try {
            // 文件
        	FileHandle fileHandle = Gdx.files.local(zipName);
            File file = fileHandle.file();
            
            // 解压的根目录
            File baseDir = Gdx.files.local(targetDir).file().getAbsoluteFile();
            // Destinations come from plain string concatenation, so a targetDir without a trailing
            // separator, such as "maps", turns entry "a.png" into "mapsa.png" beside maps; the
            // base directory is then its parent.
            if (!(targetDir.isEmpty() || targetDir.endsWith("/") || targetDir.endsWith("\\"))
                    && baseDir.getParentFile() != null) {
                baseDir = baseDir.getParentFile();
            }
            
            // 获得一个ZipFile
            ZipFile zipFile = new ZipFile(file);
            // 得到ZipFile里所有的ZipEntry
            Enumeration<?> emu = zipFile.entries();
            // 如果可以取出
            while (emu.hasMoreElements()) {
                // 取出来
                ZipEntry entry = (ZipEntry) emu.nextElement();
                // 得到输入流
                InputStream input = zipFile.getInputStream(entry);
                // 文件名
                String entryName = entry.getName();// entryName有目录
                FileHandle entryHandle = Gdx.files.local(targetDir+entryName);
				File entryFile = entryHandle.file();
				if (!isInside(baseDir, entryFile)) {
					input.close();
					continue;
				}
				
               
                // 如果是文件夹
                if (entryName.endsWith("/")) {
                	// 暂不处理空文件夹
                	input.close();
                } 
				else {
                    //如果父目录不存在，则新建目录
                	if (!entryHandle.parent().exists()  ) { 
                		entryHandle.parent().mkdirs();  
                    }
                	// 如果是文件
                    FileOutputStream output = new FileOutputStream(entryFile);
                    // 用缓冲池
                    byte buf[] = new byte[8192];
                    int len = 0;
                    // 读到末尾则结束
                    while ((len = input.read(buf, 0, 8192)) != -1) {
                        output.write(buf, 0, len);
                    }
                    output.close();
                    input.close();
                }
            }
            zipFile.close();
            // Reached only when every entry was handled without an IOException; otherwise the
            // archive stays on disk.
            file.delete();//删除压缩包
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares canonical paths, which resolve ".." segments, and appends a separator so that
     * /data/out2 is not counted as inside /data/out.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
}
