/*
 * A bot adding 0 or 3 per tick; its saved form, such as "5:H:", still splits to score and H.
 */
package kw.artpuzzle.phb;

public class TypeHPeople extends People{

	@Override
	public void strategy(){
		int addVal = this.getArrayData( arrayDataH );
		this.score += addVal;
	}

	public String toString(){
		return this.score + ":" + "H" + ":";
	}

	@Override
	protected void strategy2(){
		strategy();
	}
}
