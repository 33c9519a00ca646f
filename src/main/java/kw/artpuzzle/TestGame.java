/*
 * Game whose startup reads one level's layout JSON from internal assets and parses it into a tree.
 */
package kw.artpuzzle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class TestGame extends Game {
    @Override
    public void create() {
        FileHandle fileHandle = Gdx.files.internal("version6/level/level177/layout.json") ;
        // JsonReader throws a SerializationException if the file is not valid JSON.
        JsonValue jsonValue = new JsonReader().parse(fileHandle);
    }
}
