/*
 * Base for leaderboard bots: each keeps a name and a score, and on each tick a subclass adds a
 * value drawn at random from one of the step tables. strategyChane picks the tick rule, strategy
 * normally or strategy2 when LevelConfig.lastWeekEnterTour is set.
 */
package kw.artpuzzle.phb;

import kw.artpuzzle.constant.LevelConfig;

public abstract class People {
	// 分数
	protected int score;
	// 用户名
	protected String name;

	// A例如  6 7 9
	protected int[] arrayDataA = { 6, 7, 9 };

	// B例如 10 12 15 16
	protected int[] arrayDataB = { 10, 12, 15, 16 };

	// C例如151821
	protected int[] arrayDataC = { 15, 18, 21 };

	// D例如151821
	protected int[] arrayDataD = { 15, 18, 21 };

	// E 随机加0或3
	protected int[] arrayDataE = { 0, 3 };

	// F 随机加0或4
	protected int[] arrayDataF = { 0, 4 };

	// G
	protected int[] arrayDataG = { 6, 7, 9 };

	// H
	protected int[] arrayDataH = { 0, 3 };

	// I
	protected int[] arrayDataI = { 4, 6, 7 };

	// j
	protected int[] arrayDataJ = { 0, 6 };

	// k
	protected int[] arrayDataK = { 0, 6, 9 };

	// L
	protected int[] arrayDataL = { 0, 3, 4 };

	// M
	protected int[] arrayDataM = { 6, 9, 12 };

	// 返回Array的随机对象
	protected int getArrayData( int[] arrayData ){
		// Math.random() is in [0,1), so the index is uniform over 0..length-1; length 3 gives 0, 1
		// or 2. An empty table would throw.
		int i = (int) (arrayData.length * Math.random());
		return arrayData[i];
	}

	public abstract void strategy();

	public void setScore( int score ){
		this.score = score;
	}

	public int getScore(){
		return score;
	}

	public String getName(){
		return name;
	}

	public void setName( String name ){
		this.name = name;
	}

	/**
	 * Gives name,score; the bot subclasses override it with score:type, the form that gets saved.
	 */
	public String toString(){
		return this.name + "," + this.score;
	}

	// 上周进入过比赛时使用的策略
	protected abstract void strategy2();

	public void strategyChane(){
		if( !LevelConfig.lastWeekEnterTour ){
			strategy();
		}else{
			strategy2();
		}
	}
}
