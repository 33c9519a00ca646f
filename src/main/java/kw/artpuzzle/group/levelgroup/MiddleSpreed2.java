package kw.artpuzzle.group.levelgroup;

/**
 * MiddleSpreed from an empty middle line, with no delay.
 */
public class MiddleSpreed2 extends MiddleSpreed {

    public MiddleSpreed2(float width, float height) {
        super(width, height);
    }
}
