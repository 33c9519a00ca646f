/*
 * Builds a small preview panel from a Cocos layout. Four frame actors in the layout are each
 * tilted by a fixed angle and get a preview image with the same centre and rotation. The images
 * come from the level entries with pre ids 4, 3, 2 and 1.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.utils.log.StringUtils;

import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;

public class PrePicGroupSmall extends Group {

    public PrePicGroupSmall() {
        Group group = CocosResource.loadFile("cocos/dialogPreGroup.json");
        addActor(group);
        group.findActor("banner_bg_1").setY(-19);
        setSize(group.getWidth(), group.getHeight());
        // The panel takes the layout's size and centres it, so the panel's own coordinates match
        // the layout's.
        group.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        Group sss = new Group();
        Actor preKuang1 = group.findActor("preKuang_1");
        preKuang1.setOrigin(Align.center);
        preKuang1.setRotation(26);
        // Each frame is rotated about its centre before showImage runs, because showImage copies
        // the frame's current rotation onto the preview.
        showImage(4, preKuang1);
        Actor preKuang2 = group.findActor("preKuang_2");
        preKuang2.setOrigin(Align.center);
        preKuang2.setRotation(26);
        showImage(3, preKuang2);
        Actor preKuang3 = group.findActor("preKuang_3");
        preKuang3.setOrigin(Align.center);
        preKuang3.setRotation(17);
        showImage(2, preKuang3);
        Actor preKuang4 = group.findActor("preKuang_4");
        preKuang4.setOrigin(Align.center);
        preKuang4.setRotation(9);
        showImage(1, preKuang4);
        addActor(sss);
    }

    /**
     * Looks up preId in InitCsvData.collectpreOrderHashMap and builds the texture path from the
     * entry's version and level number. For level 12 the path ends in /levelpre/level12/pre.png.
     * The preview goes into the frame's parent, and the frame is then brought to the front so it
     * draws over the image.
     */
    public void showImage(int preId, Actor preKuang) {
        LevelOrder levelOrder = InitCsvData.collectpreOrderHashMap.get(preId);
        String localTexture = StringUtils.append(levelOrder.getVersion(), "/levelpre",
                "/level", levelOrder.getLevel_num(), "/pre.png");
        PreImageGroup preImageGroup = new PreImageGroup(localTexture);
        preKuang.getParent().addActor(preImageGroup);
        preKuang.toFront();
        preImageGroup.setPosition(preKuang.getX(Align.center), preKuang.getY(Align.center), Align.center);
        preImageGroup.setOrigin(Align.center);
        preImageGroup.setRotation(preKuang.getRotation());
    }

}
