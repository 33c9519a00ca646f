package kw.artpuzzle.downLoad;

import com.kw.gdx.BaseGame;

/**
 * The level a player opens: the same download, unpack, md5 check and copy as the pre-download,
 * staged in its own folder so that both may run at once.
 */
public class DownLoadLevelUtils extends DownLoadLevelTempUtils {

    public DownLoadLevelUtils(BaseGame game, int levelPath, String version, Runnable runnable, Runnable failRunnable) {
        super(game, levelPath, version, runnable, failRunnable);
        this.pre = "downloadlevel/";
    }
}
