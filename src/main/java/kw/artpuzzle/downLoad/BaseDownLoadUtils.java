package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.ObjectMap;
import com.kw.gdx.BaseGame;
import com.kw.gdx.utils.log.StringUtils;

/**
 * Fetches siteusing + fromPath into the absolute file toPath and reports through success / failed,
 * off the rendering thread.
 */
public class BaseDownLoadUtils {
    /** Failed attempts per level, kept across instances. */
    protected static ObjectMap<String, Integer> tryNumCount = new ObjectMap<>();
    protected String siteusing;
    protected String fromPath;
    protected String toPath;
    protected String pre;
    protected String resourceVersion;
    protected int levelPath;
    protected Runnable runnable;
    protected Runnable failRunnable;
    protected DownLoadListener success;
    protected DownLoadListener failed;
    /** Set when an answer arrives; one failed step of that answer restarts it, later steps don't. */
    private boolean answered;

    public BaseDownLoadUtils(BaseGame game, Runnable runnable, Runnable failRunnable) {
        this.runnable = runnable;
        this.failRunnable = failRunnable;
    }

    public void downLoad() {
        downFile();
    }

    protected void downFile() {
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(siteusing + fromPath);
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                answered = true;
                int code = httpResponse.getStatus().getStatusCode();
                if (code != HttpStatus.SC_OK) {
                    failed.downLoadCallBack(code);
                    return;
                }
                try {
                    new FileHandle(toPath).write(httpResponse.getResultAsStream(), false);
                } catch (Exception e) {
                    failed.downLoadCallBack();
                    return;
                }
                success.downLoadCallBack();
            }

            @Override
            public void failed(Throwable t) {
                answered = true;
                failed.downLoadCallBack();
            }

            @Override
            public void cancelled() {
                answered = true;
                failed.downLoadCallBack();
            }
        });
    }

    /**
     * Called after each step: a failed step clears the staging files and downloads again, or gives
     * up through the fail runnable once retry() says the limit is reached.
     */
    protected void reDownLoad(boolean stepOk) {
        if (stepOk || !answered) return;
        answered = false;
        clearDir();
        if (retry()) {
            failRunnable.run();
        } else {
            downLoad();
        }
    }

    /** True when no further attempt is to be made. */
    protected boolean retry() {
        return false;
    }

    protected void clearDir() {
        if (toPath != null) new FileHandle(toPath).delete();
    }

    protected String append(Object... parts) {
        return StringUtils.append(parts);
    }

    public static class DownLoadListener {
        public void downLoadCallBack() {
        }

        public void downLoadCallBack(int code) {
            downLoadCallBack();
        }
    }
}
