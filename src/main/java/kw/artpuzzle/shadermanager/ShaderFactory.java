/*
 * Subclasses set vertPath and fragPath in their constructors, and createShderProgram compiles both
 * internal files into one program.
 */
package kw.artpuzzle.shadermanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderFactory {
    protected String vertPath;
    protected String fragPath;

    public ShaderProgram createShderProgram() {
        ShaderProgram program = new ShaderProgram(Gdx.files.internal(vertPath), Gdx.files.internal(fragPath));
        // On a failed compile it logs the shader log, frees the program and returns null.
        if (!program.isCompiled()) {
            Gdx.app.error("ShaderFactory", fragPath + ": " + program.getLog());
            program.dispose();
            return null;
        }
        return program;
    }
}
