/*
 * Shows today's daily-challenge card together with a floating preview picture that lives in the
 * left view group rather than inside this card. init builds the preview and the click handling.
 * showPreImage and showIm look for today's preview texture on disk. When none exists, a spinner is
 * shown and, if a banner is set and mainActive is 0, otherActive downloads the picture. act
 * retries every 3 seconds until a picture is shown, draw and positionChanged keep the preview
 * aligned with the card, and setOffsetY and setOffsetX move, fade and shrink it as the view
 * scrolls or opens.
 */
package kw.artpuzzle.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.cocosload.CocosResource;
import com.kw.gdx.screen.BaseScreen;
import com.kw.gdx.utils.log.NLog;
import com.kw.gdx.utils.log.StringUtils;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.animation.SpineActor;
import kw.artpuzzle.artUtils.CalUtils;
import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.DateBean;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.dialog.UnloadLevelDialog;
import kw.artpuzzle.downLoad.DownLoadPreUtils;
import kw.artpuzzle.history.LevelHistoryUtils;
import kw.artpuzzle.history.bean.HistoryNum;
import kw.artpuzzle.screen.UserBaseScreen;

public class DailyFloatItemGroup extends FloatItemGroup {
	private float baseScale = .9f;
	private Vector2 temV2 = new Vector2();
	private Group preGroup;
	/**
	 * Extra screen width beyond a 720-wide layout, added to the preview's x in updatePos; it is 0
	 * when GAMEWIDTH is 720.
	 */
	private float offsetX = Constant.GAMEWIDTH - 720;
	private Group playBtn;
	private float baseY;
	private boolean preAlreadyShow;
	private BaseScreen mainScreen;
	/**
	 * Starts true so act does not call down; otherActive sets it false when today's version id is
	 * empty, and showIm sets it back to true once a picture loads.
	 */
	private boolean isPreAlreadyDown = true;
	private Group prePanel;

	/**
	 * Seconds accumulated toward the next 3-second retry in act; it only grows while the preview
	 * is not shown.
	 */
	private float time = 0;
	private ImageCirBorder picImage;
	/**
	 * Set through setMainBanner; while false, no preview download is started.
	 */
	private boolean haveDBanner;


	public DailyFloatItemGroup(BaseScreen mainScreen) {
		super();
		this.mainScreen = mainScreen;
		// The card is 30 units taller than its loaded layout, and the layout is centred vertically
		// inside it, leaving 15 above and below.
		setSize(rootGroup.getWidth(), rootGroup.getHeight() + 30);
		rootGroup.setY(getHeight() / 2, Align.center);
	}


	public void init(LeftViewGroupNewLevelB leftViewGroup) {
		super.init();
		rootGroup.findActor("Collection_12").setVisible(false);
		// 预览图
		preGroup = CocosResource.loadFile("cocos/pre.json");
		prePanel = preGroup.findActor("prePanel");
		// This must run before playBtn.setOrigin below, because playBtn is only assigned inside
		// updateBtnStatus, which showPreImage calls.
		showPreImage();
		preGroup.setOrigin(Align.center);
		preGroup.setTouchable(Touchable.disabled);
		// The preview is a child of the left view group, not of this card, so its x is synced by
		// updatePos rather than inherited.
		leftViewGroup.addActor(preGroup);
		preGroup.toFront();

		// 预览图位置与缩放
		float baseScale = CalUtils.calItemWidth();
		// With a scale of 1 the middle term vanishes and baseY is the left view's height minus
		// 340; a larger scale lowers it by the card height times the extra scale and raises it by
		// 40 per unit of scale.
		baseY = leftViewGroup.getHeight() - 380
				- (getHeight()) * (baseScale - 1) + 20 * 2 * baseScale;
		preGroup.setY(baseY);
		preGroup.setOrigin(270 - 11, 0);
		preGroup.setScale(baseScale * .94f);
		// The field keeps the reduced scale that setOffsetX multiplies; the local baseScale above
		// shadows it.
		this.baseScale = baseScale * .94f;
		setOrigin(Align.center);
		playBtn.setOrigin(Align.center);
		Actor dailyBg = findActor("dailybg");
		// Any setScale on this hit area is mirrored onto the whole card, so the card scales as one
		// unit; act then copies that scale to the preview panel.
		Actor hitArea = new Actor() {
			@Override
			public void setScale(float scaleX, float scaleY) {
				super.setScale(scaleX, scaleY);
				DailyFloatItemGroup.this.setScale(scaleX, scaleY);
			}
		};
		dailyBg.getParent().addActor(hitArea);
		hitArea.setSize(dailyBg.getWidth(), dailyBg.getHeight());
		// The play button is brought in front of the newly added hit area so it still receives its
		// own touches.
		findActor("playBtn").toFront();
		hitArea.setTouchable(Touchable.enabled);
		hitArea.addListener(new OrdinaryButtonListener(.98f) {

			private float touchX = 0;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Stage x at touch down, compared on release to tell a tap from a horizontal drag.
				touchX = event.getStageX();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// 拖动距离过大时不算点击
				if (Math.abs(touchX - event.getStageX()) > 37) {

					// Example: touching down at stage x 100 and releasing at 150 differs by 50,
					// over 37, so the level is not started.
					return;
				}
				DailyFloatItemGroup.this.playLevel();

			}
		});
		findActor("playBtn").addListener(new OrdinaryButtonListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				DailyFloatItemGroup.this.playLevel();
			}
		});
		Actor dailyChallenge = rootGroup.findActor("dailychallenge");
		// Tinted with the same cream as the date label, then set to 60% alpha.
		dailyChallenge.setColor(Color.valueOf("#f5ebce"));
		dailyChallenge.getColor().a = .6f;
	}

	/**
	 * Retries the download path for today's preview; act calls it every 3 seconds only while
	 * isPreAlreadyDown is false. It also refreshes the play button and grey state, and returns
	 * early when the daily preview table has no entry for today.
	 */
	public void down() {
		DateBean currentDateBean = DailyUtils.currentDateBean();
		String backName = "right/" + currentDateBean.getYear() + "/";
		backName = backName + currentDateBean.getMonth();
		boolean levelShort = updateBtnStatus();
		LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(currentDateBean.getDay());
		if (levelOrder == null) return;
		String versionId = levelOrder.getVersion();
		int levelNum = levelOrder.getLevel_num();
		if (haveDBanner && LevelConfig.mainActive == 0)
			otherActive(currentDateBean, levelShort, versionId, levelNum, backName);
	}


	/**
	 * Sets the date label, loads this month's daily CSV data, then tries the dated preview path
	 * and falls back to the pictemp copy. On success the picture replaces any earlier one and
	 * preAlreadyShow stops the retries; otherwise a loading spinner is added and a download may
	 * start.
	 */
	private void showPreImage() {
		// 显示日期
		DateBean currentDateBean = DailyUtils.currentDateBean();
		preAlreadyShow = false;
		Label dateLabel = rootGroup.findActor("date");
		// momthEng is indexed directly by the month value DailyUtils returns.
		dateLabel.setText(DailyUtils.momthEng[currentDateBean.getMonth()] + " " + currentDateBean.getDay());
		dateLabel.setColor(Color.valueOf("#f5ebce"));
		InitCsvData.readDailyData(currentDateBean.getYear(), currentDateBean.getMonth());
		boolean updateBtnStatus = updateBtnStatus();
		LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(currentDateBean.getDay());
		// With no entry for today a placeholder order with level number -1 is used, so the paths
		// below name level -1.
		if (levelOrder == null) {
			levelOrder = new LevelOrder();
			levelOrder.setGame_sort(currentDateBean.getDay());
			levelOrder.setLevel_num(-1);
		}
		if (picImage != null) {
			picImage.remove();
		}
		String versionId = levelOrder.getVersion();
		int levelNum = levelOrder.getLevel_num();
		String path = StringUtils.append(versionId + "/" + currentDateBean.getYear() + "/" + currentDateBean.getMonth() +
				"/levelpre/level", levelNum, "/", "pre.png");
		Texture texture = null;
		try {
			// The dated path is only loaded when PackZip.check accepts its parent folder, read
			// from internal files or local storage depending on useInocal.
			if (LevelConfig.useInocal) {
				if (PackZip.check(Gdx.files.internal(path).parent())) {
					texture = Asset.getAsset().getTexture(path);
				}
			} else {
				if (PackZip.check(Gdx.files.local(path).parent())) {
					texture = Asset.getAsset().getLocalTexture(path);
				}
			}
		} catch (Exception e1) {
			// Any exception here leaves preAlreadyShow false, so act keeps retrying.
			return;
		}
		if (texture == null) {
			path = StringUtils.append("pictemp/" + versionId + "/levelpre/level", levelNum, "/", "pre.png");
			if (LevelConfig.useInocal) {
				texture = Asset.getAsset().getTexture(path);
			} else {
				texture = Asset.getAsset().getLocalTexture(path);
			}
		}

		if (texture != null) {
			preGroup.findActor("prebg").setColor(Color.valueOf("#D3D4C7"));
			// 预览图
			picImage = new ImageCirBorder(texture);
			prePanel.addActor(picImage);
			// Greys the picture when today's daily level is already in the history.
			picImage.setHui(updateBtnStatus);
			picImage.setSize(235, 235);
			// The frame is raised above the picture so it draws on top.
			preGroup.findActor("preKuang").toFront();
			picImage.setPosition(prePanel.getWidth() / 2, prePanel.getHeight() / 2, Align.center);
			// This second tint overrides the one set above, so the background ends as #bdbda2.
			preGroup.findActor("prebg").setColor(Color.valueOf("#bdbda2"));
			preAlreadyShow = true;

		} else {
			// When enterArtGame is set, the cached pictemp folder for this version is deleted
			// before the spinner is shown.
			if (LevelConfig.enterArtGame)
				Gdx.files.local(StringUtils.append("pictemp/" + versionId + "/levelpre/")).deleteDirectory();
			SpineActor spineActor = new SpineActor("spine/jiazai");
			spineActor.setSize(100, 100);
			prePanel.addActor(spineActor);
			spineActor.setAnimation("1", true);
			// The 100-unit spinner is scaled by .336, about 33.6 units across.
			spineActor.setScale(.336f);
			spineActor.setPosition(prePanel.getWidth() / 2, prePanel.getHeight() / 2, Align.center);
			preGroup.findActor("prebg").setColor(Color.valueOf("#d3d4c7"));
			String backName = "right/" + currentDateBean.getYear() + "/";
			backName = backName + currentDateBean.getMonth();
			if (haveDBanner && LevelConfig.mainActive == 0)
				otherActive(currentDateBean, updateBtnStatus, versionId, levelNum, backName);
		}
	}


	/**
	 * Downloads today's preview into levelPreFilePath, built as version/year/month, with backName
	 * built as right/year/month, and builds the picture in the success callback. An empty or null
	 * version id sets isPreAlreadyDown false instead, which makes act call down on each retry.
	 */
	private void otherActive(DateBean currentDateBean, boolean updateBtnStatus, String versionId, int levelNum, String backName) {
		if (versionId == null || versionId.equals("")) {
			isPreAlreadyDown = false;
			return;
		}
		isPreAlreadyDown = true;
		String levelPreFilePath = versionId + "/" + currentDateBean.getYear() + "/";
		levelPreFilePath = levelPreFilePath + currentDateBean.getMonth();
		new DownLoadPreUtils(GameStaticInstance.gameInstance, levelNum, backName, levelPreFilePath, new
				Runnable() {
					//下载成功
					@Override
					public void run() {
						NLog.i("download finish!");
						String path = StringUtils.append(versionId + "/" + currentDateBean.getYear() + "/" + currentDateBean.getMonth() +
								"/levelpre/level", levelNum, "/", "pre.png");
						Texture texture = LevelConfig.useInocal ? Asset.getAsset().getTexture(path) : Asset
								.getAsset().getLocalTexture(path);
						// This callback does not set preAlreadyShow; the next retry in act runs
						// showIm, which finds the file, replaces this picture and sets both flags.
						picImage = new ImageCirBorder(texture);
						prePanel.addActor(picImage);
						picImage.setHui(updateBtnStatus);
						preGroup.findActor("preKuang").toFront();
						picImage.setSize(235, 235);
						picImage.setPosition(prePanel.getWidth() / 2, prePanel.getHeight() / 2, Align.center);
						preGroup.findActor("prebg").setColor(Color.valueOf("#bdbda2"));
					}
				},
				//下载失败
				new Runnable() {
					// On failure nothing happens here; preAlreadyShow stays false, so act keeps
					// retrying showIm.
					@Override
					public void run() {
					}
				}
		).downLoad();
	}

	/** 更新按钮 */
	private boolean updateBtnStatus() {
		DateBean currentDateBean = DailyUtils.currentDateBean();
		// True when this month's daily history has an entry for today, meaning today's level is
		// done; the value is returned and also greys the picture.
		boolean levelShort = LevelHistoryUtils.readDaily(currentDateBean.getYear(), currentDateBean
				.getMonth()).containsKey(currentDateBean.getDay());
		// This is where the playBtn field gets assigned. The play icon is always shown and the
		// restart icon always hidden, whatever levelShort is.
		playBtn = rootGroup.findActor("playBtn");
		Actor dailyRestart = playBtn.findActor("dailyRestart");
		playBtn.findActor("dailyPlay").setVisible(true);
		dailyRestart.setVisible(false);
		// 缩略图变灰
		if (picImage != null)
			picImage.setHui(levelShort);
		return levelShort;
	}

	@Override
	protected void playLevel() {
		// A finished level is not replayed: the screen's rightListener runs instead. Otherwise the
		// daily entry settings go into LevelConfig and the game is entered, or an
		// UnloadLevelDialog is shown when the level index is negative. dailyOrderHashMap must hold
		// today's day, since the lookup below calls getLevel_num on its result.
		super.playLevel();
		DateBean currentDateBean = DailyUtils.currentDateBean();
		// 关卡是否通关，只要通关了就不能进入
		if (LevelHistoryUtils.readDaily(currentDateBean.getYear(), currentDateBean
				.getMonth()).containsKey(currentDateBean.getDay())) {
			if (mainScreen instanceof UserBaseScreen)
				((UserBaseScreen) mainScreen).rightListener();
			return;
		}
		// Clears any calendar cell selection before entering.
		LevelConfig.dailyItemGroup = null;
		// 进入方式
		LevelConfig.model = 1;
		LevelConfig.levelNum = currentDateBean.getDay();
		LevelConfig.year = currentDateBean.getYear();
		LevelConfig.month = currentDateBean.getMonth();
		LevelConfig.levelNumIndex = InitCsvData.dailyOrderHashMap.get(currentDateBean.getDay()).getLevel_num();
		LevelConfig.ENTERGAME = LevelConfig.PLAY;
		if (LevelConfig.levelNumIndex < 0) {
			if (mainScreen instanceof UserBaseScreen)
				((UserBaseScreen) mainScreen).showDialog(new UnloadLevelDialog());
		} else {
			if (mainScreen instanceof UserBaseScreen)
				((UserBaseScreen) mainScreen).dailyEnterGame();
		}
	}

	/**
	 * Resume entry used by enterDaily: it enters only when today's level is not done and its saved
	 * progress lies strictly between 0 and 100, so 45 continues while 0 or 100 returns. It also
	 * sets showDialog and calls dailyEnterGame1, and a negative index enters nothing.
	 */
	protected void playLevel1() {
		super.playLevel();
		DateBean currentDateBean = DailyUtils.currentDateBean();
		// 关卡是否通关，只要通关了就不能进入
		if (LevelHistoryUtils.readDaily(currentDateBean.getYear(), currentDateBean
				.getMonth()).containsKey(currentDateBean.getDay())) {
			return;
		}
		int levelNumIndex = InitCsvData.dailyOrderHashMap.get(currentDateBean.getDay()).getLevel_num();
		HistoryNum readPercent = LevelHistoryUtils.readPercent(levelNumIndex);
		// 只有玩到一半的关卡才继续
		if (readPercent == null
				|| readPercent.getPerent() <= 0 || readPercent.getPerent() >= 100) {
			return;
		}
		LevelConfig.showDialog = true;
		LevelConfig.dailyItemGroup = null;
		// 进入方式
		LevelConfig.model = 1;
		LevelConfig.levelNum = currentDateBean.getDay();
		LevelConfig.year = currentDateBean.getYear();
		LevelConfig.month = currentDateBean.getMonth();
		LevelConfig.levelNumIndex = InitCsvData.dailyOrderHashMap.get(currentDateBean.getDay()).getLevel_num();
		LevelConfig.ENTERGAME = LevelConfig.PLAY;
		if (LevelConfig.levelNumIndex >= 0) {
			if (mainScreen instanceof UserBaseScreen) {
				((UserBaseScreen) mainScreen).dailyEnterGame1();
			}

		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Syncing every frame keeps the preview aligned even when an ancestor moves, which
		// positionChanged alone would not catch.
		updatePos();
		super.draw(batch, parentAlpha);
	}

	@Override
	protected void positionChanged() {
		super.positionChanged();
		updatePos();
	}

	public void updatePos() {
		// Maps this card's position from its parent's space through stage space into the preview
		// parent's space, then shifts it by 327 plus the extra screen width. init must have run
		// and the card must have a parent.
		temV2.set(getX(), getY());
		getParent().localToStageCoordinates(temV2);
		preGroup.getParent().stageToLocalCoordinates(temV2);
		preGroup.setX(temV2.x + 327 + offsetX);
	}

	@Override
	public void setOffsetY(float offsetY) {
		// The preview moves 1.45 times the offset, opposite in sign. Below -100 its alpha fades
		// linearly over 113 units: offsetY -150 gives (113 - 50) / 113, about 0.56, and -213 or
		// lower gives 0.
		preGroup.setY(baseY - 1.45f * offsetY);
		if (offsetY < -100) {
			float abs = Math.abs(offsetY + 100);
			abs = (abs > 113 ? 113 : abs);
			preGroup.getColor().a = (113 - abs) / 113;
			return;
		}
		preGroup.getColor().a = 1;

	}

	/** 展开过程，图片大小的伸缩 */
	@Override
	public void setOffsetX(float offsetX) {
		// The parameter shadows the offsetX field. Its sign is dropped, it is magnified by 1.2 and
		// clamped at -588, then mapped to a factor from 1 down to about 0.783. For example, input
		// 300 becomes -360, giving (-360 * 158 / 655 + 655) / 655, about 0.867, so the preview is
		// drawn at baseScale times about 0.43.
		offsetX = offsetX > 0 ? -offsetX : offsetX;
		offsetX = offsetX * 1.2f;
		if (offsetX < -588)
			offsetX = -588;
		float prcent = offsetX * 158 / 655 + 655;
		prcent = prcent / 655;
		preGroup.setScale(baseScale * prcent * .5f);
	}

	@Override
	public void userResume() {
		super.userResume();
		// Refreshes the grey state on resume, so a level finished since the last check greys the
		// picture.
		updateBtnStatus();
	}

	@Override
	public void updateFloatGroup() {
		// Rebuilds the whole preview, including the date label, from the current date.
		showPreImage();

	}

	public void setMainBanner(boolean havaBanner) {
		haveDBanner = havaBanner;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Exceptions from a retry are swallowed so they cannot break the frame; the timer is reset
		// before showIm, so a failing retry still waits another 3 seconds.
		try {
			// 预览图未显示时每 3 秒重试一次
			if (!preAlreadyShow && (time += delta) > 3) {
				time = 0;
				showIm();
				if (!isPreAlreadyDown)
					down();
			}
		} catch (Exception e) {
		}
		if (prePanel != null) {
			// The preview panel copies the card's scale every frame, including scale set through
			// the hit area.
			prePanel.setScale(getScaleX(), getScaleY());
		}
	}
	/**
	 * A lighter retry than showPreImage: no PackZip check, date label, spinner or download. On
	 * success it replaces the old picture, which is added after any spinner and so draws above it,
	 * and sets both flags so retries and down stop.
	 */
	public void showIm() {
		DateBean currentDateBean = DailyUtils.currentDateBean();
		boolean updateBtnStatus = updateBtnStatus();
		LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(currentDateBean.getDay());
		if (levelOrder == null) {
			levelOrder = new LevelOrder();
			levelOrder.setGame_sort(currentDateBean.getDay());
			levelOrder.setLevel_num(-1);
		}
		String versionId = levelOrder.getVersion();
		int levelNum = levelOrder.getLevel_num();
		String path = StringUtils.append(versionId + "/" + currentDateBean.getYear() + "/" + currentDateBean.getMonth() +
				"/levelpre/level", levelNum, "/", "pre.png");
		Texture texture = null;
		if (LevelConfig.useInocal) {
			texture = Asset.getAsset().getTexture(path);
		} else {
			texture = Asset.getAsset().getLocalTexture(path);
		}
		if (texture == null) {
			path = StringUtils.append("pictemp/" + versionId + "/levelpre/level", levelNum, "/", "pre.png");
			if (LevelConfig.useInocal) {
				texture = Asset.getAsset().getTexture(path);
			} else {
				texture = Asset.getAsset().getLocalTexture(path);
			}
		}
		if (texture != null) {
			preGroup.findActor("prebg").setColor(Color.valueOf("#D3D4C7"));
			if (picImage != null)
				picImage.remove();
			picImage = new ImageCirBorder(texture);
			prePanel.addActor(picImage);
			picImage.setHui(updateBtnStatus);
			picImage.setSize(235, 235);
			preGroup.findActor("preKuang").toFront();
			picImage.setPosition(prePanel.getWidth() / 2, prePanel.getHeight() / 2, Align.center);
			preGroup.findActor("prebg").setColor(Color.valueOf("#BDBDA2"));
			preAlreadyShow = true;
			isPreAlreadyDown = true;
		}

	}

	@Override
	public void toFloatPrePic() {
		super.toFloatPrePic();
		// Keeps the preview above its siblings in the left view group.
		if (preGroup != null)
			preGroup.toFront();
	}

	public void changeBg() {
		// Hides the loaded background and puts common/daily_bg.png centred in the same parent,
		// sent to the back so the other children draw over it; the hidden actor stays in place, so
		// the hit area keeps its size.
		rootGroup.findActor("dailybg").setVisible(false);
		Group bgParent = rootGroup.findActor("dailybg").getParent();
		Image image = new Image(Asset.getAsset().getTexture("common/daily_bg.png"));
		bgParent.addActor(image);
		image.setPosition(bgParent.getWidth() / 2, bgParent.getHeight() / 2, Align.center);
		image.toBack();
	}

	public void enterDaily() {
		playLevel1();
	}
}
