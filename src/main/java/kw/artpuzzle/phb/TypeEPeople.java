/*
 * A bot that chases the player, gaining only when more than 10 points behind unless skipCheck is
 * set.
 */
package kw.artpuzzle.phb;

import kw.artpuzzle.constant.LevelConfig;

public class TypeEPeople extends People{

	@Override
	public void strategy(){
		// 随机追赶玩家分数，每次加3的倍数
		if( LevelConfig.skipCheck ){
			int addVal = ( int ) ( ( LevelConfig.userScore - this.score ) / 3 * ( Math.random() ) );
			addVal *= 3;
			this.score += addVal;
			return;
		}
		if( LevelConfig.userScore - this.score <= 10 ){
			return;
		}
		// Integer division comes first: player 40 against score 10 gives 30/3 = 10, times [0,1)
		// truncates to 0..9, and times 3 adds 0 to 27.
		int addVal = ( int ) ( ( LevelConfig.userScore - this.score ) / 3 * ( Math.random() ) );
		addVal *= 3;
		this.score += addVal;
	}

	public String toString(){
		return this.score + ":" + "E";
	}

	@Override
	protected void strategy2(){
		strategy();
	}
}
