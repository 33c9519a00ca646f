/*
 * A leaderboard entry with empty strategy hooks, so its score never changes on its own.
 */
package kw.artpuzzle.phb;

public class TypeMePeople extends People {

    @Override
    public void strategy() {
    }

    @Override
    protected void strategy2() {

    }
}
