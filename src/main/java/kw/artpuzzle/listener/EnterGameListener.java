package kw.artpuzzle.listener;

/**
 * What the view that opened a level does while the level runs and when it ends.
 */
public interface EnterGameListener {
    void viewDwPosition();

    void showLoadingAnimation();

    void hideNextGroup();

    void passLevelBackMainScreen();

    void playNextLevel();

    void flyStar();

    void exitGame();
}
