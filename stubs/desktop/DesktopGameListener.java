// Stand-in for the phone's GameListener on the desktop: no device, store or banner, so those calls do nothing.
package desktop;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import kw.artpuzzle.constant.NetContant;

import kw.artpuzzle.listener.GameListener;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

/** A rewarded video completes at once and then does what AndroidListener does on videoClosed. */
public class DesktopGameListener implements GameListener {
    @Override public void vibrate(long milleseconds, int amplitude) {}
    @Override public void vibrate1() {}
    @Override public void resetLocalPath() {}
    @Override public void rate() {}
    @Override public void newRate() {}
    @Override public void showBanner() {}
    @Override public void hideBanner() {}
    @Override public void showInterstitial() {}
    @Override public void showInterstitial(int levelId, long levelTime) {}
    @Override public void showInterstitial(long levelTime) {}
    @Override public void showAdsVideo(int sendNum) { showAdsVideo(sendNum, null, null, null); }
    @Override public void showAdsVideo(int sendNum, Runnable success) { showAdsVideo(sendNum, success, null, null); }
    @Override public void showAdsVideo(int sendNum, Runnable success, Runnable skip) { showAdsVideo(sendNum, success, skip, null); }

    @Override
    public void showAdsVideo(final int sendNum, final Runnable success, Runnable skip, Runnable failed) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ArtPuzzlePreferece.getInstance().updateHintNum(sendNum);
                if (success != null) success.run();
            }
        });
    }

    @Override public void skip() {}
    @Override public void videoClosed() {}
    @Override public void home() {}
    @Override public boolean isVideoAlready() { return true; }
    @Override public boolean isInterstital() { return false; }
    @Override public boolean isPad() { return false; }

    /** The desktop's network is the server stand-in: connected while its address answers. */
    @Override
    public boolean isNetConnect() {
        try (Socket socket = new Socket()) {
            URL url = new URL(NetContant.url);
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort() != -1 ? url.getPort() : url.getDefaultPort()), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
