/*
 * A dialog that trades a rewarded video for coins. Tapping the ad button checks the stored ad
 * allowance (only when showNum is set) and whether a video is ready, then starts the video. The
 * first Runnable given to showAdsVideo calls out(500), which saves the coins, fades the dialog and
 * flies coin sprites to the top-left counter; the other two Runnables resume and close. The
 * animationClose flag, set before every closeDialog call, picks which branch of close() runs.
 * enterAnimation() creates the coinGroup that out() and both close branches use, so it has to run
 * first.
 */
package kw.artpuzzle.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.basier.BseInterpolation;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.flurry.FlurryConvertFireBaseUtils;
import kw.artpuzzle.group.MainLeftTopCoinGroup;
import kw.artpuzzle.group.ShadowImageUtils;
import kw.artpuzzle.pref.ArtPuzzlePreferece;

@ScreenResource("cocos/skipLevelNoCoin.json")
public class SkipNoCoin extends BaseDialog {

   private   Runnable skip;
   private   Runnable weekReward;
    private  Image imagSha;
    private MainLeftTopCoinGroup coinGroup;

    /**
     * When true, close() plays the scale-down exit; when false (the reward path through out()),
     * close() refreshes every coin counter and runs update instead.
     */
    private boolean  animationClose=true;
    /**
     * When false, the ad allowance is neither checked nor decremented, and the count badge stays
     * hidden.
     */
    private boolean  showNum=true;
    /**
     * Run at most once, on the reward close path, then cleared.
     */
    private Runnable update;

    /**
     * timeScale multiplies the enter and exit durations. The base shadow is turned off because
     * show() adds its own shadow image.
     */
    public SkipNoCoin(Runnable skip) {
        timeScale=1;
        showShadow=false;
        this.skip =skip;
    }

    public SkipNoCoin(Runnable skip,boolean showNum) {
        this(skip);
        this.showNum =showNum;
    }

    public SkipNoCoin(Runnable skip,Runnable update,boolean showNum) {
        this(skip);
        this.showNum =showNum;
        this.update=update;
    }

    @Override
    public void show() {
        super.show();

         // The shadow starts fully transparent and fades in. toBack keeps it behind dialogGroup so
         // it never covers the buttons.
         addActor(imagSha=new ShadowImageUtils(null,this).getScreenShadow());
         imagSha.setPosition( getWidth()/2, getHeight()/2,Align.center);
         imagSha.setColor(0,0,0,0);
         imagSha.addAction(Actions.alpha(0.7019608f,0.2f));
         imagSha.toBack();
         findActor("closeBtn").addListener(new OrdinaryButtonListener(){
             @Override
             public void clicked(InputEvent event, float x, float y) {
                 super.clicked(event, x, y);
                 // Forces the plain scale-down exit in close(), even if an earlier ad tap set the
                 // flag to false.
                 animationClose=true;
                 skip=null;
                 dialogManager.closeDialog(SkipNoCoin.this);
             }
         });


         Actor coinAvBtn = findActor("coinAvBtn");
        coinAvBtn.addListener(new OrdinaryButtonListener(){
             @Override
             public void clicked(InputEvent event, float x, float y) {
                 super.clicked(event, x, y);
                // This branch needs adTime() > 0 and a ready video, and checks them in that order.
                // With no allowance left it shows the no-more-ads toast even if a video is ready.
                if(showNum){
                    if(ArtPuzzlePreferece.getInstance().adTime()>0){
                        if(GameStaticInstance.gameListener.isVideoAlready()){
                            // Disabled so a second tap cannot start another video while this one
                            // is pending. The button is never re-enabled, because every callback
                            // closes the dialog.
                            coinAvBtn.setTouchable(Touchable.disabled);
                            animationClose=false;
                                           // The allowance is spent before the video plays, so a
                                           // video that ends without reward still uses one.
                                           // Example: adTime 3 is saved as 2.
                                           ArtPuzzlePreferece.getInstance().saveAdTime(ArtPuzzlePreferece.getInstance().adTime()-1);
                                           GameStaticInstance.gameListener.showAdsVideo(0,new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                        out(500);
                                                                 }
                                                             }, new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     // resume() rewrites the timesad label, so it shows
                                                                     // the decremented count during the closing
                                                                     // animation.
                                                                     resume();
                                                                     animationClose=true;
                                                                     dialogManager.closeDialog(SkipNoCoin.this);
                                                                 }
                                                             },new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   resume();
                                                                   animationClose=true;
                                                                   dialogManager.closeDialog(SkipNoCoin.this);
                                                               }
                                                           });
                        }else{
                            noAdsTip();
                        }
                    }else{
                        noMoreAdsTip();
                    }
                }else{
                    // Same flow as above, without the allowance check or decrement.
                    if(GameStaticInstance.gameListener.isVideoAlready()){
                        animationClose=false;
                        coinAvBtn.setTouchable(Touchable.disabled);
                        GameStaticInstance.gameListener.showAdsVideo(0,new Runnable() {
                            @Override
                            public void run() {
                                   out(500);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                animationClose=true;
                                   dialogManager.closeDialog(SkipNoCoin.this);
                            }
                        },new Runnable() {
                            @Override
                            public void run() {
                                animationClose=true;
                                   dialogManager.closeDialog(SkipNoCoin.this);
                            }
                        });
                    }else{
                        noAdsTip();
                    }
                }
             }
         });

        // When the count is not used, both the badge circle and the label are hidden.
        if(!showNum){
            dialogGroup.findActor("adnumcir_1").setVisible(false);
            Label timesad = dialogGroup.findActor("timesad");
            timesad.setVisible(false);
            timesad.setText(""+ArtPuzzlePreferece.getInstance().adTime());
        }else{
            ((Label)dialogGroup.findActor("timesad")).setText(""+ArtPuzzlePreferece.getInstance().adTime());
        }
    }

    @Override
    public void enterAnimation() {
        // The group pops from scale 0.074 to 1.03 over 0.3333s, then settles to 1 over 0.16667s,
        // while its alpha rises to 1 over 0.1667s. That is about 0.5s in total at timeScale 1.
        dialogGroup.setOrigin(Align.center);
        dialogGroup.setScale(0.074f);
        dialogGroup.addAction(
                parallel(
                        sequence(Actions.alpha(0),Actions.alpha(1f,timeScale*0.1667f)),
                        sequence(
                                Actions.scaleTo(0.074f, 0.074f),
                                Actions.scaleTo(1.03f, 1.03f,timeScale*0.3333f,new BseInterpolation(0f,0f,0.75f,1f)),
                                Actions.scaleTo(1f, 1f,timeScale*0.16667f,new BseInterpolation(0f,0f,1f,0.99f))
                        )
                )
        );
        // The coin counter sits behind the dialog at a position corrected by offsetX/offsetY, and
        // fades in. The flying coins in out() target it.
        addActor(coinGroup=new MainLeftTopCoinGroup());
        coinGroup.toBack();
        coinGroup.setPosition(34-offsetX,1195+offsetY);
        coinGroup.getColor().a=0;
        coinGroup.addAction(Actions.fadeIn(0.2f));
    }
    private Actor noMoreAds;
    private boolean alreadyShowNoMoreAds;
    /**
     * The toast image is created once and reused. While alreadyShowNoMoreAds is true, further
     * calls return without restarting it.
     */
    public void noMoreAdsTip(){
           if(noMoreAds==null){
               noMoreAds=new Image(Asset.getAsset().getTexture("cocos/finish/nomoreads.png"));
               dialogGroup.addActor(noMoreAds);
           }
           if(alreadyShowNoMoreAds) return;
           noMoreAds.toFront();
           alreadyShowNoMoreAds=true;
           noMoreAds.clearActions();
           noMoreAds.setPosition(360,610, Align.center);
           noMoreAds.getColor().a=0;
           // The toast starts at y=610 and rises to 760 in 0.5s, holds 0.45s, then rises to 910 in
           // 0.5s (1.45s). Its alpha fades in 0.3s, holds 0.85s and fades out 0.3s, also 1.45s. It
           // is then parked off-screen and the flag is cleared so the next call can replay it.
           noMoreAds.addAction(parallel(
                   sequence(
                           Actions.moveToAligned(360,760, Align.center,0.5f,new BseInterpolation(0,0,0.75f,1f)),
                           Actions.delay(0.45f),
                           Actions.moveToAligned(360,910, Align.center,0.5f,new BseInterpolation(0.25f,0,1,1))),
                   sequence(Actions.fadeIn(0.3f),Actions.delay(0.85f),Actions.fadeOut(0.3f),Actions.moveToAligned(-1000,-1000,Align.top|Align.right,0),Actions.run(()->{alreadyShowNoMoreAds=false;}))));
    }
    private Image noAds;
    private boolean alreadyShowAds;
    /**
     * Works like noMoreAdsTip, but the image ignores touch so it never blocks the buttons beneath
     * it. Its middle hold is 0.5s, so the movement lasts 1.5s while the fade still ends at 1.45s.
     */
    public void noAdsTip(){
           if(noAds==null){
               noAds=new Image(Asset.getAsset().getTexture("common/noAds.png"));
               dialogGroup.addActor(noAds);
               noAds.setTouchable(Touchable.disabled);
           }
           if(alreadyShowAds) return;
           noAds.toFront();
           alreadyShowAds=true;
           noAds.clearActions();
           noAds.setPosition(360,610, Align.center);
           noAds.getColor().a=0;
           noAds.addAction(parallel(
                            sequence(
                              Actions.moveToAligned(360,760, Align.center,0.5f,new BseInterpolation(0,0,0.75f,1f)),
                              Actions.delay(0.5f),
                              Actions.moveToAligned(360,910, Align.center,0.5f,new BseInterpolation(0.25f,0,1,1))),
                   sequence(Actions.fadeIn(0.3f),Actions.delay(0.85f),Actions.fadeOut(0.3f),Actions.moveToAligned(-1000,-1000,Align.top|Align.right,0),Actions.run(()->{alreadyShowAds=false;}))));
    }

    /**
     * Disables screen input until close() re-enables it, so nothing can be tapped while the coins
     * fly. The no-ads toast is removed so it does not linger over the animation.
     */
    public void out(int coins){
        if(noAds!=null){
            noAds.remove();
        }
        GameStaticInstance.baseScreen.touchDisable();
        // The coin amount is saved and reported 0.5s later, roughly as the first coins reach the
        // counter.
        dialogGroup.addAction(Actions.delay(0.5f,Actions.run(()->{ArtPuzzlePreferece.getInstance().saveCoin(coins);
                                                                  FlurryConvertFireBaseUtils.coinCollectNum(coins);
                                                                  })));

        dialogGroup.addAction(parallel(
                sequence(
                        Actions.alpha(0,timeScale*0.1333f),
                        Actions.run(()->{

                        })

                )));

        imagSha.addAction(sequence(Actions.delay(0.2f),Actions.fadeOut(0.3f),Actions.removeActor()));

        // coins burst out around the coin icon, then fly to the top-left coin counter
        Actor coin6 = dialogGroup.findActor("coin_6");
        // The burst origin is 40 units left of and below the centre of the coin_6 actor.
        float startX = coin6.getX(Align.center)-40;
        float startY = coin6.getY(Align.center)-40;
        // Each entry is one coin's burst offset from the origin; the loop below reads them by
        // index.
        Vector2 v[]={
                new Vector2(-31,0.5f),
                new Vector2(-60f,-14f),
                new Vector2(30.7f,43.02f),
                new Vector2( 25.22f,-7.38f),
                new Vector2(54.05f,14.44f),
                new Vector2(52.64f,-5.36f),
                new Vector2(37.5f,16.48f),
                new Vector2(9.25f,-21.83f),
                new Vector2(-25.03f,23.57f),
                new Vector2(56.12f,-7.14f),
                new Vector2(17.07f,-4.96f),
                new Vector2(78.57f,-15.7f),
                new Vector2(-24.42f,-26.73f),
                new Vector2(42.22f,-11.09f),
                new Vector2(-10.15f,4.06f),
                new Vector2(6.09f,-32.87f),
                new Vector2(36.5f,-23.39f),
                new Vector2(-48.88f,40f),
        };
        // The count of 18 must match the length of v, or v[i] goes out of bounds.
        for(int i = 0;i < 18;i++){
            Image item = new Image(Asset.getAsset().getTexture("banner/flycoin.png"));
            addActor(item);
            item.setPosition(startX, startY, Align.center);
            item.setVisible(false);


            item.setOrigin(Align.center);
            item.getColor().a=0;
            VisibleAction visible = visible(true);

            // Coin i waits 0.01667*i seconds, so coin 17 starts about 0.283s after coin 0. It then
            // moves to its offset in 0.3667s, flies to the counter at (24-offsetX, 1192+offsetY)
            // in 0.26667s, and triggers the counter animation. Its alpha fades in 0.2s, holds
            // 0.35s and fades out 0.2s, and the sprite is removed at the end.
            item.addAction(sequence(
                    parallel(visible,
                            sequence(Actions.delay(0.01667f*i),Actions.fadeIn(0.2f), Actions.delay(0.35f), Actions.fadeOut(0.2f)),
                            sequence(
                                    Actions.scaleTo(1, 1,0),
                                    Actions.scaleTo(1f, 1,0.1667f+0.01667f*i),
                                    Actions.scaleTo(0.99f,0.99f,0.26667f)),
                            Actions.sequence(Actions.moveTo(startX-7.26f, startY,0),
                                                      Actions.delay(0.01667f*i),
                                                      Actions.moveTo(v[i].x+startX, v[i].y+startY, 0.3667f,Interpolation.pow3Out),
                                                      Actions.moveTo(24-offsetX,1192+offsetY,0.26667f,new BseInterpolation(0.684f,0f,1.0f,1f)),
                                                      Actions.run(()->{coinGroup.playFkAnimation(); })
                                    )
                    ),Actions.removeActor()));
        }
        // animationClose is still false here, so after 1.5s close() takes the counter-refresh
        // branch.
        addAction(delay(1.5f,run(()->{  dialogManager.closeDialog(SkipNoCoin.this); })));
    }
    @Override
    public void close() {
        // This exit shrinks the group back to 0.074 over 0.2667s while fading it out. Only after
        // that do the counter removal, the weekReward call and the dialog's own removal run, so
        // they happen after the animation.
        if(animationClose){
         GameStaticInstance.baseScreen.touchEnable();
         coinGroup.addAction(Actions.fadeOut(0.3f));
         dialogGroup.addAction(parallel(
                 sequence(
                         Actions.scaleTo(0.074f, 0.074f,timeScale*0.2667f,new BseInterpolation(0.25f,0f,1f,1f)),
                         Actions.run(() -> {
                             if(coinGroup!=null){
                                 coinGroup.remove();
                             }
                             if(weekReward!=null){
                                 weekReward.run();
                             }
                             remove();
                         })
                 ),
                 sequence(
                         Actions.alpha(0,timeScale*0.2333f)
                 )
         ));
            imagSha.addAction(Actions.fadeOut(timeScale*0.2667f));
    }else{
            // The reward exit waits 0.3s and then fades the counter over 0.2s before the callbacks
            // run. It calls setCoinNum1 on every registered counter group so they all show the
            // saved coin total, then runs weekReward and update and re-enables input.
            setOrigin(Align.center);
            playCloseAudio();
            coinGroup.addAction(sequence(
                    delay(0.3f,Actions.fadeOut(0.2f)),
                    run(()->{  if(MainLeftTopCoinGroup.arrayList!=null){
                                 for(MainLeftTopCoinGroup group:MainLeftTopCoinGroup.arrayList){
                                     group.setCoinNum1();
                                 }
                               }
                               if(weekReward!=null){
                                   weekReward.run();
                               }
                               if(skip!=null){
                                  skip =null;
                               }
                               if(update!=null){
                                   update.run();
                                   update=null;
                               }
                               GameStaticInstance.baseScreen.touchEnable();
                               if(coinGroup!=null){
                                   coinGroup.remove();
                               }
                               remove();
                    })));
        }
    }

    /**
     * This refresh is limited to the dialog's own ad-count mode. It returns early when the layout
     * is not yet built, because show() creates dialogGroup.
     */
    @Override
    public void resume() {
        super.resume();
        if(!showNum) return;
        if(dialogGroup==null) return;
        Label timesad = dialogGroup.findActor("timesad");
        if(timesad!=null){
            timesad.setText(""+ArtPuzzlePreferece.getInstance().adTime());
        }
    }

    /**
     * The callback runs at the end of either close branch.
     */
    public void setWeekReward(Runnable weekReward) {
        this.weekReward = weekReward;
    }
}
