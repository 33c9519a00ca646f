/*
 * A bot that adds 10, 12, 15 or 16 per tick in either strategy mode.
 */
package kw.artpuzzle.phb;

import kw.artpuzzle.constant.LevelConfig;

public class TypeBPeople extends People{

	@Override
	public void strategy(){
		if( LevelConfig.skipCheck ){
			int addVal = this.getArrayData( arrayDataB );
			this.score += addVal;
			return;
		}
		// Stops gaining once it leads the player by 6 or more, for example 30 against 24;
		// skipCheck bypasses the cap.
		if( this.score - LevelConfig.userScore >= 6 ){
			return;
		}else{
			int addVal = this.getArrayData( arrayDataB );
			this.score += addVal;
		}
	}

	public String toString(){
		return this.score + ":" + "B";
	}

	@Override
	protected void strategy2(){
		strategy();
	}
}
