// Replacement of the maker's framework class com.kw.gdx.resource.cocosload.CocosResource (layout files -> scene2d trees).
package com.kw.gdx.resource.cocosload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.kw.gdx.asset.Asset;

/*
 * Layout format (assets/cocos/*.json): one JSON node, the root, which must be a group:
 *   {"name":"root","type":"group","x":0,"y":0,"width":720,"height":1280,"children":[ node, ... ]}
 * node keys ("name" and "type" required, the rest optional):
 *   name      actor name (findActor)
 *   type      "group" -> Group, "image" -> Image (SpriteDrawable), "label" -> Label
 *   x, y      where the node's anchor point sits in its parent (y up); default 0
 *   anchorX, anchorY  anchor in 0..1 of the node's size, also its origin; default 0 (bottom-left)
 *   width, height     default: an image's picture size, a label's text size, 0 for a group
 *   image     "path/to.png" (a bundled texture) or "path/to.plist:region" (a region of a plist atlas)
 *   font      "path/to.fnt" (label), text: the label's text (centred in its box)
 *   visible   default true; color: "rrggbbaa" hex, default "ffffffff"
 *   touchable "enabled" (default), "disabled" or "childrenOnly" (a node that lets touches through)
 *   children  child nodes, drawn in order
 */
public class CocosResource {
    private static final ObjectMap<String, JsonValue> layouts = new ObjectMap<>();

    /** A new actor tree for the layout on each call. */
    public static Group loadFile(String jsonPath) {
        JsonValue root = layouts.get(jsonPath);
        if (root == null) {
            root = new JsonReader().parse(Gdx.files.internal(jsonPath));
            layouts.put(jsonPath, root);
        }
        return (Group) build(root);
    }

    /** Forgets the parsed layout; the textures and atlases stay with Asset, as other views share them. */
    public static void unLoadFile(String jsonPath) {
        layouts.remove(jsonPath);
    }

    private static Actor build(JsonValue node) {
        String type = node.getString("type");
        Actor actor;
        if (type.equals("group")) {
            Group group = new Group();
            for (JsonValue child = node.getChild("children"); child != null; child = child.next) {
                group.addActor(build(child));
            }
            actor = group;
        } else if (type.equals("image")) {
            String image = node.getString("image");
            int split = image.indexOf(".plist:");
            Sprite sprite = split < 0 ? new Sprite(Asset.getAsset().getTexture(image))
                    : new AtlasSprite(Asset.getAsset().getPlist(image.substring(0, split + 6)).findRegion(image.substring(split + 7)));
            actor = new Image(new SpriteDrawable(sprite));
        } else if (type.equals("label")) {
            Label label = new Label(node.getString("text", ""),
                    new Label.LabelStyle(Asset.getAsset().loadBitFont(node.getString("font")), Color.WHITE));
            label.setAlignment(Align.center);
            label.pack();
            actor = label;
        } else {
            throw new IllegalArgumentException("layout node type " + type);
        }
        actor.setName(node.getString("name"));
        actor.setSize(node.getFloat("width", actor.getWidth()), node.getFloat("height", actor.getHeight()));
        float anchorX = node.getFloat("anchorX", 0), anchorY = node.getFloat("anchorY", 0);
        actor.setOrigin(anchorX * actor.getWidth(), anchorY * actor.getHeight());
        actor.setPosition(node.getFloat("x", 0) - actor.getOriginX(), node.getFloat("y", 0) - actor.getOriginY());
        actor.setVisible(node.getBoolean("visible", true));
        actor.setTouchable(Touchable.valueOf(node.getString("touchable", "enabled")));
        actor.setColor(Color.valueOf(node.getString("color", "ffffffff")));
        return actor;
    }
}
