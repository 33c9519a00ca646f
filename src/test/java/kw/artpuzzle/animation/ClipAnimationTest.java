/*
 * Runs a ClipAnimation on an actor inside an offset group and records the scissor rectangle that a
 * stage draw sends to GL halfway through. Once the action ends, it checks that the actor is back
 * in its old parent at its own position and that no wrapper group is left.
 */
package kw.artpuzzle.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import kw.artpuzzle.HeadlessTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ClipAnimationTest extends HeadlessTest {

    @Test
    public void theClipHidesTheActorsTopStripWhereItStandsAndLeavesNoWrapperBehind() {
        Stage stage = new Stage(new ScreenViewport());
        stage.getViewport().update(720, 1280, true);
        Group parent = new Group();
        parent.setPosition(300, 400);
        stage.addActor(parent);
        Actor actor = new Actor();
        actor.setBounds(100, 200, 50, 80);
        parent.addActor(actor);
        actor.addAction(new ClipAnimation(0, 20, 1, Interpolation.linear));
        stage.act(0.5f);

        // Halfway the top 10 px are hidden: the scissor covers the actor's place on screen less them.
        int[] scissor = new int[4];
        GL20 gl = Gdx.gl;
        // Wraps the do-nothing GL for this one draw: each glScissor argument is copied out and
        // every call is passed on. The finally block puts the plain GL back for later tests.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glScissor")) {
                        for (int i = 0; i < 4; i++) scissor[i] = (Integer) args[i];
                    }
                    return method.invoke(gl, args);
                });
        try {
            stage.draw();
        } finally {
            Gdx.gl = Gdx.gl20 = gl;
        }
        // Parent (300, 400) plus actor (100, 200) gives x 400 and y 600 on screen. The width stays
        // 50, and the height is 80 less the 10 hidden px, which is 70.
        assertEquals("[400, 600, 50, 70]", Arrays.toString(scissor));

        // The extra 0.6 s takes the action past its 1 s length.
        stage.act(0.6f);
        assertEquals(1, parent.getChildren().size);
        assertSame(parent, actor.getParent());
        assertEquals(100, actor.getX(), 0.01f);
        assertEquals(200, actor.getY(), 0.01f);
    }
}
