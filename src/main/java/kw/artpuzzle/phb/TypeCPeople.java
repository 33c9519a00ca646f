/*
 * A bot that adds 0 or 3 per tick, from table E, in either strategy mode.
 */
package kw.artpuzzle.phb;

import kw.artpuzzle.constant.LevelConfig;

public class TypeCPeople extends People{

	@Override
	public void strategy(){
		if( LevelConfig.skipCheck ){
			int addVal = this.getArrayData( arrayDataE );
			this.score += addVal;
			return;
		}
		// Stops gaining once it leads the player by 6 or more; skipCheck bypasses the cap.
		if( this.score - LevelConfig.userScore >= 6 ){
			return;
		}else{
			int addVal = this.getArrayData( arrayDataE );
			this.score += addVal;
		}
	}

	public String toString(){
		return this.score + ":" + "C";
	}

	@Override
	protected void strategy2(){
		strategy();
	}
}
