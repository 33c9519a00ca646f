/*
 * A bot that adds 6, 7 or 9 on a normal tick, or under strategy2 a value from its own table.
 */
package kw.artpuzzle.phb;

import java.util.HashSet;
import java.util.Iterator;

import kw.artpuzzle.constant.LevelConfig;

public class TypeAPeople extends People{

	// strategy2 使用的加分数组
	private int[] arr;

	/**
	 * The set drops duplicates, so arr holds 7, 9 and LevelConfig.balance as read now, or only 7
	 * and 9 when balance equals one of them; each distinct value is then equally likely.
	 */
	public TypeAPeople(){
		HashSet<Integer> set = new HashSet<Integer>();
		set.add( 7 );
		set.add( 9 );
		set.add( LevelConfig.balance );
		arr = new int[set.size()];
		// HashSet去重。所以在添加的时候不用判断是否重复了
		int index = 0;
		Iterator<Integer> iterator = set.iterator();
		while( iterator.hasNext() ){
			arr[ index ] = iterator.next();
			index++;
		}
	}

	@Override
	public void strategy(){
		int addVal = this.getArrayData( arrayDataA );
		this.score += addVal;
	}

	public String toString(){
		return this.score + ":" + "A";
	}

	@Override
	protected void strategy2(){
		int addVal = this.getArrayData( arr );
		this.score += addVal;
	}
}
