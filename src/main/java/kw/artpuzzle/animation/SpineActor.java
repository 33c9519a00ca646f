package kw.artpuzzle.animation;

/**
 * The game's own name for the framework's spine actor; same constructor and members.
 */
public class SpineActor extends com.esotericsoftware.spine.loader.SpineActor {

    public SpineActor(String path) {
        super(path);
    }
}
