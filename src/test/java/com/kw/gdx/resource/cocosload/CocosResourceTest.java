package com.kw.gdx.resource.cocosload;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.kw.gdx.asset.Asset;
import com.ui.plist.PlistAtlas;

import org.junit.Test;

import kw.artpuzzle.HeadlessTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class CocosResourceTest extends HeadlessTest {

    @Test
    public void layoutGivesNamedActorsOfTheTypesCallersCast() {
        Group root = CocosResource.loadFile("framework/layout.json");
        assertEquals("root", root.getName());
        assertEquals(720, root.getWidth(), 0);

        Group button = (Group) root.findActor("okBtn");
        // x/y place the anchor: a 200x80 button anchored at its centre on (360,200).
        assertEquals(260, button.getX(), 0);
        assertEquals(160, button.getY(), 0);
        assertEquals(100, button.getOriginX(), 0);

        Image icon = (Image) root.findActor("icon");
        assertTrue(icon.getDrawable() instanceof SpriteDrawable);
        // A plist region keeps its own size.
        assertEquals(3, icon.getWidth(), 0);
        assertEquals(4, icon.getHeight(), 0);
        assertTrue(((Image) root.findActor("bg")).getDrawable() instanceof SpriteDrawable);

        Label label = (Label) root.findActor("label");
        assertEquals("OK", label.getText().toString());
        assertEquals(1, label.getColor().r, 0);
        assertEquals(0, label.getColor().g, 0);

        Actor hidden = root.findActor("hidden");
        assertFalse(hidden.isVisible());

        // Every call builds a new tree, and the plist it used is in Asset.assetManager.
        assertNotSame(root.findActor("okBtn"), CocosResource.loadFile("framework/layout.json").findActor("okBtn"));
        assertTrue(Asset.assetManager.get("framework/sheet.plist") instanceof PlistAtlas);
    }
}
