/*
 * A bot that adds 0 or 4 on every tick, in either strategy mode.
 */
package kw.artpuzzle.phb;

public class TypeFPeople extends People{

	@Override
	public void strategy(){
		int addVal = this.getArrayData( arrayDataF );
		this.score += addVal;
	}

	public String toString(){
		return this.score + ":" + "F";
	}

	@Override
	protected void strategy2(){
		strategy();
	}
}
