// Replacement of the maker's framework class com.ui.plist.PlistAtlas (a TextureAtlas from a .plist sprite sheet).
package com.ui.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads this subset of a sprite-sheet plist (the png beside it):
 * <pre>
 * &lt;plist version="1.0"&gt;&lt;dict&gt;
 *   &lt;key&gt;frames&lt;/key&gt;&lt;dict&gt;
 *     &lt;key&gt;gameasset/aad.png&lt;/key&gt;&lt;dict&gt;
 *       &lt;key&gt;frame&lt;/key&gt;&lt;string&gt;{{x,y},{w,h}}&lt;/string&gt;
 *       &lt;key&gt;rotated&lt;/key&gt;&lt;false/&gt;
 *     &lt;/dict&gt;
 *   &lt;/dict&gt;
 *   &lt;key&gt;metadata&lt;/key&gt;&lt;dict&gt;
 *     &lt;key&gt;textureFileName&lt;/key&gt;&lt;string&gt;gameplist.png&lt;/string&gt;
 *   &lt;/dict&gt;
 * &lt;/dict&gt;&lt;/plist&gt;
 * </pre>
 * x,y is the frame's top-left pixel in the png, w,h its size. A rotated frame lies turned by 90
 * degrees in the png (w,h unturned), as in libGDX atlases. Each frame becomes a region named after
 * its key without ".png".
 */
public class PlistAtlas extends TextureAtlas {

    public PlistAtlas(Element plist, Texture texture) {
        Element frames = value(plist.getChild(0), "frames");
        for (int i = 0; i + 1 < frames.getChildCount(); i += 2) {
            String name = frames.getChild(i).getText();
            Element frame = frames.getChild(i + 1);
            String[] rect = value(frame, "frame").getText().replaceAll("[{}\\s]", "").split(",");
            int x = Integer.parseInt(rect[0]), y = Integer.parseInt(rect[1]);
            int w = Integer.parseInt(rect[2]), h = Integer.parseInt(rect[3]);
            Element rotated = value(frame, "rotated");
            boolean rotate = rotated != null && rotated.getName().equals("true");
            AtlasRegion region = addRegion(name.endsWith(".png") ? name.substring(0, name.length() - 4) : name,
                    texture, x, y, rotate ? h : w, rotate ? w : h);
            region.packedWidth = region.originalWidth = w;
            region.packedHeight = region.originalHeight = h;
            region.rotate = rotate;
            region.degrees = rotate ? 90 : 0;
        }
    }

    static String textureFileName(Element plist) {
        return value(value(plist.getChild(0), "metadata"), "textureFileName").getText();
    }

    /** The value element after &lt;key&gt;key&lt;/key&gt; in a plist dict, or null. */
    private static Element value(Element dict, String key) {
        for (int i = 0; i + 1 < dict.getChildCount(); i += 2) {
            if (key.equals(dict.getChild(i).getText())) return dict.getChild(i + 1);
        }
        return null;
    }

    /** AssetManager loader for ".plist"; the png is loaded as a Texture dependency. */
    public static class Loader extends SynchronousAssetLoader<PlistAtlas, AssetLoaderParameters<PlistAtlas>> {
        private Element plist;

        public Loader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<PlistAtlas> parameter) {
            plist = new XmlReader().parse(file);
            Array<AssetDescriptor> deps = new Array<>();
            deps.add(new AssetDescriptor<>(texturePath(file), Texture.class));
            return deps;
        }

        @Override
        public PlistAtlas load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<PlistAtlas> parameter) {
            return new PlistAtlas(plist, manager.get(texturePath(file), Texture.class));
        }

        private String texturePath(FileHandle file) {
            return file.sibling(textureFileName(plist)).path();
        }
    }
}
