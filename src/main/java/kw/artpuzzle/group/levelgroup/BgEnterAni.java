/*
 * Picks the entrance-animation group from LevelConfig.enterAni, with a device in the poor state
 * getting EnterFive instead.
 */
package kw.artpuzzle.group.levelgroup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.kw.gdx.constant.Configuration;

import kw.artpuzzle.constant.LevelConfig;

public class BgEnterAni {
    private Group enterGroup;
    public BgEnterAni(float width, float height) {
        if(LevelConfig.enterAni == 0) {
            enterGroup = new EnterOne(width, height);
        } else if(LevelConfig.enterAni == 1){
            enterGroup = new EnterTwo(width, height);
        } else if(LevelConfig.enterAni == 2){
            enterGroup = new EnterThree(width, height);
        } else if(LevelConfig.enterAni == 3){
            enterGroup = new EnterFour(width, height);
        } else if(LevelConfig.enterAni == 4){
            // Values 2 and 4 both give EnterThree. A value outside 0 to 4 leaves enterGroup null
            // unless the check below sets it.
            enterGroup = new EnterThree(width, height);
        }

        // Checked last so it overrides whatever was built above.
        if(Configuration.device_state== Configuration.DeviceState.poor){
            enterGroup = new EnterFive(width, height);
        }
    }

    public Group getEnterGroup(){
        return enterGroup;
    }
}
