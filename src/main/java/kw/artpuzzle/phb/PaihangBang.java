/*
 * Holds three no-argument methods, shuaXin1 to shuaXin3, all with empty bodies.
 */
package kw.artpuzzle.phb;

/**
 * 排行榜
 */
public class PaihangBang {
	public void shuaXin1(){

	}

	public void shuaXin2(){

	}

	public void shuaXin3(){

	}
}
