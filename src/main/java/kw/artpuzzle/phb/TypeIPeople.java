/*
 * A bot whose userType picks its table: 1 adds 0, 6 or 9; 2 adds 0, 3 or 4; 3 adds 6, 9 or 12; any
 * other value, including the default 0, adds nothing.
 */
package kw.artpuzzle.phb;

public class TypeIPeople extends People{

	private int userType;

	// 根据用户类型使用不同的加分数组
	@Override
	public void strategy(){

		if( userType == 1 )
			this.score += this.getArrayData( arrayDataK );

		if( userType == 2 )
			this.score += this.getArrayData( arrayDataL );

		if( userType == 3 )
			this.score += this.getArrayData( arrayDataM );

	}

	public void setUserType( int userType ){
		this.userType = userType;
	}

	public int getUserType(){
		return userType;
	}

	public String toString(){
		return this.score + ":" + "I" + ":" + userType;
	}

	@Override
	protected void strategy2(){
		strategy();
	}
}
