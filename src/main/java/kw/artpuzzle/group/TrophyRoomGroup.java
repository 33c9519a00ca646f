/*
 * Builds the cells of a trophy-room layout. Each instance is meant to receive one of showTitle or
 * showContent, and each of these sets its own size before placing children against it. showBottom
 * can then add a band behind whatever is already in the group.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;

public class TrophyRoomGroup extends Group {

    public TrophyRoomGroup() {}

    /**
     * Always sets the 190x100 size before the early return, so rows without a number keep the same
     * height.
     */
    public void showTitle(boolean isHaveNum,int week) {
        setSize(190,100);
        if (!isHaveNum) return;
        Image line = new Image(Asset.getAsset().getTexture("roompic/line.png"));
        addActor(line);
        line.setPosition(getWidth()/2,getHeight()/2+20, Align.center);

        Label label = new Label(week+"",new Label.LabelStyle() {{
            font = Asset.getAsset().loadBitFont("cocos/font/inter-medium-28.fnt");
        }});
        label.setAlignment(Align.center);
        addActor(label);
        // The line image and the scaled label share the same centre point 20 pixels above the
        // middle, so the week number sits over the line.
        label.setScale(1.142f);
        label.setColor(Color.valueOf("#a6535e"));
        label.setPosition(getWidth()/2,getHeight()/2+20, Align.center);
    }

    /**
     * rank is unboxed in the comparisons, so it must not be null. Ranks 1 to 3 pick their own
     * trophy, 4 and 5 share trophy4, and any other value keeps the trophy1 default.
     */
    public void showContent(int week, Integer rank) {
        setSize(190,230);
        String rankImg = "roompic/trophy1.png";
        if (rank==1){
            rankImg = "roompic/trophy1.png";
        }else if (rank==2){
            rankImg = "roompic/trophy2.png";
        }else if (rank==3){
            rankImg = "roompic/trophy3.png";
        }else if (rank==4||rank==5){
            rankImg = "roompic/trophy4.png";
        }
        TextureAtlas plist = Asset.getAsset().getPlist("cocos/tournamentPlist.plist");
        // The same atlas region is the base behind every rank's trophy, and the rank image is
        // layered on top.
        TextureAtlas.AtlasRegion trophy = plist.findRegion("tournament/trophy1");
        Image newImage = new Image(trophy);
        newImage.setPosition(getWidth()/2,getHeight(), Align.top);
        addActor(newImage);

        Image newImage2 = new Image(Asset.getAsset().getTexture(rankImg));
        // With the origin at the top, the 0.67 scale shrinks toward the top edge, so both images
        // stay aligned to the group's top.
        newImage2.setOrigin(Align.top);
        newImage2.setScale(0.67f);
        newImage2.setPosition(getWidth()/2,getHeight(), Align.top);
        addActor(newImage2);

        Label label1 = new Label("Week "+week,new Label.LabelStyle() {{
            font = Asset.getAsset().loadBitFont("cocos/font/inter-regular-24.fnt");
        }});
        label1.setAlignment(Align.center);
        addActor(label1);
        label1.setColor(Color.valueOf("#a6535e"));
        // The week label is pinned by its bottom edge at y=43, independent of the image heights.
        label1.setPosition(getWidth()/2,43, Align.bottom);

    }

    public void showBottom() {
        Image bottom = new Image(Asset.getAsset().getTexture("roompic/ban.png"));
        addActor(bottom);
        bottom.setY(70);
        bottom.setX(-34);
        // toBack places the band behind all children added earlier, and the negative x lets it
        // extend past the group's left edge.
        bottom.toBack();
    }
}
