/*
 * Declares one static method with an empty body, so calling it does nothing.
 */
package kw.artpuzzle.abtest;

public class TestBug {

    public static void bengkui() {
    }
}
