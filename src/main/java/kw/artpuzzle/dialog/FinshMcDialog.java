/*
 * Shows the top three players of a finished week, with their names and scores, under a title
 * naming the week, and closes when OK is clicked. The loop builds the label ids starNum1 to
 * starNum3 and username1 to username3 from its index and fills each pair from the matching getters
 * of the LastWeekBean.
 */
package kw.artpuzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kw.gdx.listener.OrdinaryButtonListener;
import com.kw.gdx.resource.annotation.ScreenResource;
import com.kw.gdx.view.dialog.base.BaseDialog;

import kw.artpuzzle.bean.LastWeekBean;

@ScreenResource("cocos/finshMcDialog.json")
public class FinshMcDialog extends BaseDialog {
    private LastWeekBean lastWeekBean;

    public FinshMcDialog(LastWeekBean lastWeekBean) {
        this.lastWeekBean = lastWeekBean;
        novalue = true;
    }

    @Override
    public void show() {
        super.show();
        Label starNum = findActor("titleLabel");
        starNum.setText("Week "+lastWeekBean.getWeeknum()+" Finished");
        // For index i, the labels with suffix i get the name and score getters that end in the
        // same number.
        for (int i = 1; i <= 3; i++) {
            Label starNum2 = findActor("starNum" + i);
            Label username = findActor("username" + i);
            if(i == 1) {
                starNum2.setText(lastWeekBean.getScore1());
                username.setText(lastWeekBean.getName1());
            } else if(i == 2) {
                starNum2.setText(lastWeekBean.getScore2());
                username.setText(lastWeekBean.getName2());
            } else if(i == 3) {
                starNum2.setText(lastWeekBean.getScore3());
                username.setText(lastWeekBean.getName3());
            }
        }
        findActor("okBtn").addListener(new OrdinaryButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Uses the base dialog's own close rather than going through dialogManager as the
                // other dialogs here do.
                closeDialog();
            }
        });
    }
}
