/*
 * A progress dialog for the current level: it shows a completion bar and percentage, a preview
 * image, a continue button that just closes it, and a back-to-gallery button that runs enterMain
 * once before closing. The preview path is built from the level order that LevelConfig.model
 * selects: daily levels (1) include year and month, regular levels (0) do not. The preview is
 * loaded from local storage only when the file exists and PackZip.check on its folder returns
 * true; otherwise setImg is never called.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.kw.gdx.asset.Asset;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.utils.log.StringUtils;
import com.kw.gdx.view.dialog.base.BaseDialog;
import com.kw.gdx.zip.PackZip;

import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.group.TuijianImg;

@ScreenResource("cocos/tuijian.json")
public class TuijianDialog extends BaseDialog {

    private  int  process;
    private Runnable enterMain;

    public TuijianDialog(int process,Runnable enterMain) {
        this.process=process;
        this.enterMain=enterMain;
        novalue=true;
    }
    @Override
    public void show() {
        super.show();
        TuijianImg tuijianImg = new TuijianImg();
        dialogGroup.addActor(tuijianImg);
        tuijianImg.setPosition(360,563, Align.bottom);
        // The bar is 4 units wide per percent, with a floor of 20. Example: 50 gives 200, and 3
        // gives 12, raised to 20.
        findActor("process").setWidth(Math.max(20,process*4));
        Label processLabel = findActor("jinduProcess");
        processLabel.setText(process+"%");
        processLabel.setColor(Color.valueOf("#a6535e"));
        processLabel.getColor().a=0.7f;
        Actor con = findActor("continue");
        con.setTouchable(Touchable.enabled);
        con.addListener(new OrdinaryButtonListener(){
             @Override
             public void clicked(InputEvent event, float x, float y) {
                 super.clicked(event, x, y);
                 TuijianDialog.this.closeDialog();
                 // Touch is disabled so further taps cannot reach the buttons while the dialog
                 // closes.
                 TuijianDialog.this.setTouchable(Touchable.disabled);
             }
         });

        findActor("backGallery").addListener(new OrdinaryButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // enterMain is cleared after its first run, so repeated taps do nothing.
                if(enterMain==null) return;
                TuijianDialog.this.setTouchable(Touchable.disabled);
                enterMain.run();
                enterMain=null;
                TuijianDialog.this.closeDialog();
            }
        });
        String prePath=null;
        if(LevelConfig.model==1){
             LevelOrder levelOrder = InitCsvData.dailypreOrderHashMap.get(LevelConfig.levelNum);
              prePath=StringUtils.append(levelOrder.getVersion()+"/"+LevelConfig.year+"/"+LevelConfig.month+"/levelpre/level",levelOrder.getLevel_num(),"/","pre.png");
        }else  if(LevelConfig.model==0){
             LevelOrder levelOrder = InitCsvData.preOrderHashMap.get(LevelConfig.levelNum);
              prePath=StringUtils.append(levelOrder.getVersion()+"/levelpre/level",levelOrder.getLevel_num(),"/","pre.png");
        }
        FileHandle file = Gdx.files.local(prePath);
        boolean cf=false;
        if(file.exists()){
            if(LevelConfig.useInocal){
                // A thrown exception leaves cf false, so the preview is simply not shown.
                try{
                    cf=PackZip.check(file.parent());
                }catch (Exception e){
                }
            }else{
                try{
                    cf=PackZip.check((file.parent()));
                }catch (Exception e){
                }
            }
            if(cf){
                tuijianImg.setImg(Asset.getAsset().getLocalTexture(prePath));
            }
        }
    }

}
