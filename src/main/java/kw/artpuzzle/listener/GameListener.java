package kw.artpuzzle.listener;

/**
 * The platform bridge: ads, rating, vibration, network and device queries.
 */
public interface GameListener {
    void vibrate(long milleseconds, int amplitude);

    void vibrate1();

    void resetLocalPath();

    void rate();

    void newRate();

    void showBanner();

    void hideBanner();

    void showInterstitial();

    void showInterstitial(int levelId, long levelTime);

    void showInterstitial(long levelTime);

    /** sendNum hints are credited when the video closes. */
    void showAdsVideo(int sendNum);

    void showAdsVideo(int sendNum, Runnable success);

    void showAdsVideo(int sendNum, Runnable success, Runnable skip);

    void showAdsVideo(int sendNum, Runnable success, Runnable skip, Runnable failed);

    void skip();

    void videoClosed();

    void home();

    boolean isVideoAlready();

    boolean isInterstital();

    boolean isPad();

    boolean isNetConnect();
}
