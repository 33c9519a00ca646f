package com.ui.plist;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.kw.gdx.asset.Asset;

import org.junit.Test;

import kw.artpuzzle.HeadlessTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PlistAtlasTest extends HeadlessTest {

    @Test
    public void framesBecomeRegionsNamedWithoutPng() {
        TextureAtlas atlas = Asset.getAsset().getPlist("framework/sheet.plist");
        TextureAtlas.AtlasRegion a = atlas.findRegion("icons/a");
        assertEquals(1, a.getRegionX());
        assertEquals(2, a.getRegionY());
        assertEquals(3, a.getRegionWidth());
        assertEquals(4, a.getRegionHeight());
        assertFalse(a.rotate);
        assertNull(atlas.findRegion("icons/a.png"));
    }
}
