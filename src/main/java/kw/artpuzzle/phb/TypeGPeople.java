/*
 * A bot that adds 0 or 6, from table J, on every tick in either mode.
 */
package kw.artpuzzle.phb;

public class TypeGPeople extends People{

	@Override
	public void strategy(){
		int addVal = this.getArrayData( arrayDataJ );
		this.score += addVal;
	}

	public String toString(){
		return this.score + ":" + "G";
	}

	@Override
	protected void strategy2(){
		strategy();
	}
}
