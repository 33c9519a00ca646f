/*
 * A bot that adds 15, 18 or 21 on every tick, in either strategy mode.
 */
package kw.artpuzzle.phb;

public class TypeDPeople extends People{

	@Override
	public void strategy(){
		int addVal = this.getArrayData( arrayDataD );
		this.score += addVal;
	}

	public String toString(){
		return this.score + ":" + "D";
	}

	@Override
	protected void strategy2(){
		strategy();
	}
}
