package kw.artpuzzle.group.levelgroup;

import kw.artpuzzle.shadermanager.ShaderType;

/**
 * The noise layer shown from the middle line outwards; base is the half height shown at time 0.
 */
public class MiddleSpreed extends EgeToMiddle {
    private float base;

    public MiddleSpreed(float width, float height) {
        super(width, height, ShaderType.MiddleSpread);
    }

    public void setbase(float base) {
        this.base = base;
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        program.setUniformf(program.getUniformLocation("base"), base);
    }
}
