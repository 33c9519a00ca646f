/*
 * Builds one level tile for a puzzle list as a scene2d actor tree, either at the standard 324-unit
 * size or, when isNew is true, a larger variant. Every visual lives inside a centred panel group:
 * shadow, tinted background, centre icon, frame, a progress badge with its label, an info strip
 * with play icon, text and lock, and a daily-number strip. The constructor runs once and positions
 * everything in order, because later placements read sizes and positions set earlier. Textures and
 * bitmap fonts come from the shared Asset store and one plist atlas.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.ui.plist.PlistAtlas;

public class LevelItemViewGroup extends Group {
    private float stdSize;//标准单位边长

    private float halfStdSize;//半格尺寸
    /**
     * Parent of every visual child; sized like the tile, with its origin at the middle, so scaling
     * the panel pivots around the tile centre.
     */
    public Group panel;

    public Image item_shadow;

    public Image item_bg;

    public Image empty_image;

    public Image item_kuang;

    public Image item_num_bg;

    public Label item_process;

    /**
     * Strip anchored near the bottom that holds the play backdrop, play icon, two labels and the
     * lock.
     */
    public Group item_info;

    public Image item_bg_0;

    public Image play_inco;

    public Label item_msg;

    public Label item_msg_0;

    public Image item_lock;

    /**
     * Bottom strip whose size is copied from its background image so that the label centring below
     * uses that background's dimensions.
     */
    public Group dailyInfo;

    public Image dailynumbg;

    public Label dailynum;

    /**
     * Default tile is the standard 324 by 324 layout.
     */
    public LevelItemViewGroup() {
        this(false);
    }

    public LevelItemViewGroup(boolean isNew) {
        // Increments a shared static counter each time a tile is built.
        Constant.timeC++;

        stdSize = 324;

        if (isNew) {
            // 324 * 2 + 18 = 666, so halfStdSize is 333 and the panel is centred at (333, 333).
            stdSize = 324 * 2 + 18;
        }
        halfStdSize = stdSize / 2;
        // Must run before the parts below, because the badge and daily strip placements read
        // getWidth() and getHeight().
        setSize(stdSize, stdSize);
        panel = new Group();
        panel.setName("panel");
        addActor(panel);
        panel.setSize(stdSize, stdSize);
        panel.setOrigin(Align.center);
        panel.setPosition(halfStdSize, halfStdSize, Align.center);
        PlistAtlas plist = Asset.getAsset().getPlist("cocos/gameplist.plist");

        if (isNew) {
            item_shadow = new Image(Asset.getAsset().getTexture("common/img_shadow.png"));// 阴影
            item_shadow.setOrigin(Align.left);
            item_shadow.setPosition(stdSize / 2, stdSize / 2, Align.center);
        } else {
            item_shadow = new Image(new NinePatch(plist.findRegion("gameasset/img_shadow"), 60, 54, 60, 54));// 阴影
            item_shadow.setOrigin(Align.left);
            item_shadow.setSize(372, 372);
            item_shadow.setPosition(-24, 158, Align.left);
        }
        panel.addActor(item_shadow);
        item_shadow.setName("item_shadow");
        // setColor copies the parsed hex colour, and the next line lowers the alpha of that copy
        // to 0.16.
        item_shadow.setColor(Color.valueOf("#5e3000"));
        item_shadow.getColor().a = 0.16f;

        item_bg = new Image(new NinePatch(plist.findRegion("gameasset/img_bg"), 26, 26, 26, 26));// 底色
        panel.addActor(item_bg);
        item_bg.setOrigin(Align.center);
        if (isNew) {
            // For 666 this gives a 662 background centred on the tile, leaving a 2-unit margin on
            // each side.
            item_bg.setSize(stdSize - 4, stdSize - 4);
            item_bg.setPosition(stdSize / 2, stdSize / 2, Align.center);
        } else {
            item_bg.setSize(320, 320);
            item_bg.setPosition(162, 162, Align.center);
        }
        // getColor returns the actor's own Color object, so the r, g and b writes below change the
        // tint directly and leave alpha untouched.
        Color itemBgcolor = item_bg.getColor();
        itemBgcolor.r = 0xBD / 255f;
        itemBgcolor.g = 0xBD / 255f;
        itemBgcolor.b = 0xA2 / 255f;
        item_bg.setColor(itemBgcolor);
        item_bg.setName("item_bg");

        // Uses the same atlas region as play_inco, drawn at 66 by 31 in the tile centre.
        empty_image = new Image(plist.findRegion("gameasset/play"));
        panel.addActor(empty_image);
        empty_image.setName("empty_image");
        empty_image.setOrigin(Align.center);
        if (isNew) {
            empty_image.setSize(66, 31);
            empty_image.setPosition(stdSize / 2, stdSize / 2, Align.center);
        } else {
            empty_image.setSize(66, 31);
            empty_image.setPosition(162, 162, Align.center);
        }

        if (isNew) {
            item_kuang = new Image(Asset.getAsset().getTexture("common/img_border.png"));// 边框
            // The frame is 10 units larger than the tile, so it overhangs by 5 units on every
            // side.
            item_kuang.setSize(stdSize + 10, stdSize + 10);
            item_kuang.setPosition(stdSize / 2, stdSize / 2, Align.center);
        } else {
            item_kuang = new Image(plist.findRegion("gameasset/img_frame_kuang"));// 边框
            item_kuang.setSize(328, 328);
            item_kuang.setPosition(162, 162, Align.center);
        }
        panel.addActor(item_kuang);
        item_kuang.setName("item_kuang");
        item_num_bg = new Image(plist.findRegion("gameasset/num_bg"));
        item_num_bg.setSize(61, 61);
        if (isNew) {
            // Replaces the Image created just above, and this texture keeps its natural size;
            // anchoring top-right at (662, 662) insets it 4 units from the corner.
            item_num_bg = new Image(Asset.getAsset().getTexture("common/num_bg2.png"));
            item_num_bg.setPosition(getWidth() - 4, getHeight() - 4, Align.topRight);
        } else {
            item_num_bg = new Image(plist.findRegion("gameasset/num_bg"));
            item_num_bg.setSize(61, 61);
            item_num_bg.setPosition(289, 288, Align.center);
        }

        panel.addActor(item_num_bg);//数字框
        item_num_bg.setName("item_num_bg");


        if (isNew) {
            item_process = new Label("89%", new LabelStyle() {
                {
                    font = Asset.getAsset().loadBitFont("cocos/font/inter-regular-36.fnt");
                }
            });
        } else {
            item_process = new Label("89%", new LabelStyle() {
                {
                    font = Asset.getAsset().loadBitFont("cocos/font/inter-regular-24.fnt");
                }
            });
        }
        panel.addActor(item_process);
        item_process.setName("item_process");
        item_process.setAlignment(Align.center);
        item_process.setOrigin(Align.center);
        Color item_processColor = item_process.getColor();
        item_processColor.r = 0x73 / 255f;
        item_processColor.g = 0x73 / 255f;
        item_processColor.b = 0x73 / 255f;
        if (isNew) {
            // Reads the badge's centre, so it must follow the badge placement; the label sits 4
            // units right of and 6 units above that centre.
            item_process.setPosition(item_num_bg.getX(Align.center) + 4, item_num_bg.getY(Align.center) + 6, Align.center);
        } else {
            item_process.setPosition(292, 293, Align.center);
        }

        item_info = new Group();
        item_info.setSize(239, 48);
        // Fixed bottom-centre anchor at (162, 34) in both modes, with the strip measuring 239 by
        // 48.
        item_info.setPosition(162, 34, Align.bottom);
        panel.addActor(item_info);//播放框
        item_info.setName("item_info");

        // This local variable shadows the field, so the item_bg field still refers to the panel
        // background; this backdrop is reachable only as a child of item_info.
        Image item_bg = new Image(plist.findRegion("gameasset/play_bg"));
        item_info.addActor(item_bg);
        item_bg.setSize(239, 48);
        item_bg.setName("item_bg");
        // Left at the region's own size at (0, 0), so it is drawn over the first backdrop with a
        // light tint.
        item_bg_0 = new Image(plist.findRegion("gameasset/play_bg"));
        item_bg_0.getColor().r = 0xE3 / 255f;
        item_bg_0.getColor().g = 0xEC / 255f;
        item_bg_0.getColor().b = 0xD8 / 255f;
        item_bg_0.setName("item_bg_0");
        item_info.addActor(item_bg_0);

        play_inco = new Image(plist.findRegion("gameasset/play"));
        play_inco.setOrigin(Align.center);
        play_inco.setPosition(122, 22, Align.center);
        play_inco.setName("play_inco");
        item_info.addActor(play_inco);
        play_inco.setOrigin(Align.center);
        // Scale 1.1 is applied about the centre origin, so the icon grows in place around (122,
        // 22).
        play_inco.setScale(1.1f);

        item_msg = new Label("66", new LabelStyle() {
            {
                font = Asset.getAsset().loadBitFont("cocos/font/inter-medium.fnt");
            }
        });
        item_msg.setAlignment(Align.center);
        item_msg.setOrigin(Align.center);
        item_msg.setPosition(141, 24, Align.center);
        // Only green and blue are changed, so red stays at the actor's default of 1.
        Color item_msgColor = item_msg.getColor();
        item_msgColor.g = 0xF6 / 255f;
        item_msgColor.b = 0xCC / 255f;
        item_msg.setName("item_msg");
        item_info.addActor(item_msg);

        item_msg_0 = new Label("11", new LabelStyle() {
            {
                font = Asset.getAsset().loadBitFont("cocos/font/frmb-40.fnt");
            }
        });
        item_msg_0.setName("item_msg_0");
        // Placed at the same centre point as item_msg, so the two labels overlap.
        item_msg_0.setPosition(141, 24, Align.center);
        Color item_msg_0Color = item_msg_0.getColor();
        item_msg_0Color.r = 0x39 / 255f;
        item_msg_0Color.g = 0x4D / 255f;
        item_msg_0Color.b = 0x47 / 255f;
        item_info.addActor(item_msg_0);


        item_lock = new Image(plist.findRegion("gameasset/1_1_img_lock"));//锁
        item_lock.setName("item_lock");
        // Centred at x 90, to the left of the labels at x 141.
        item_lock.setPosition(90, 24, Align.center);
        Color item_lockColor = item_lock.getColor();
        item_lockColor.g = 0xF6 / 255f;
        item_lockColor.b = 0xCC / 255f;
        item_lock.setOrigin(Align.center);
        item_info.addActor(item_lock);

        dailyInfo = new Group();
        panel.addActor(dailyInfo);
        dailyInfo.setName("dailyInfo");

        if (isNew) {
            dailynumbg = new Image(Asset.getAsset().getTexture("common/num_bg1.png"));
            // The strip takes the texture's natural size, and it must be sized before setPosition
            // because the bottom-centre anchor uses its width.
            dailyInfo.setSize(dailynumbg.getWidth(), dailynumbg.getHeight());
            dailyInfo.setPosition(getWidth() / 2, 12, Align.bottom);
        } else {
            dailynumbg = new Image(plist.findRegion("gameasset/dailynumbg"));//底
            dailynumbg.setSize(165, 50);
            dailyInfo.setSize(dailynumbg.getWidth(), dailynumbg.getHeight());
            dailyInfo.setPosition(getWidth() / 2, 2, Align.bottom);
        }
        dailyInfo.addActor(dailynumbg);
        dailynumbg.setName("dailynumbg");

        if (isNew) {
            dailynum = new Label("12", new LabelStyle() {
                {
                    font = Asset.getAsset().loadBitFont("cocos/font/inter-medium-44.fnt");
                }
            });
        } else {
            dailynum = new Label("12", new LabelStyle() {
                {
                    font = Asset.getAsset().loadBitFont("cocos/font/inter-medium-28.fnt");
                }
            });
        }
        dailynum.setAlignment(Align.center);
        dailyInfo.addActor(dailynum);
        if (isNew) {
            // The label is centred 12 units below the strip's middle; the standard variant uses 6
            // units together with a 1.07 font scale.
            dailynum.setPosition(dailyInfo.getWidth() / 2, dailyInfo.getHeight() / 2 - 12, Align.center);
        } else {
            dailynum.setFontScale(1.07f, 1.07f);
            dailynum.setPosition(dailyInfo.getWidth() / 2, dailyInfo.getHeight() / 2 - 6, Align.center);
        }

        dailynum.setName("dailynum");
        Color dailynumColor = dailynum.getColor();
        dailynumColor.r = 0xC4 / 255f;
        dailynumColor.g = 0x56 / 255f;
        dailynumColor.b = 0x65 / 255f;
    }
}
