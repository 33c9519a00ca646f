/*
 * Declares Demo with one no-argument method, down, whose body is empty.
 */
package kw.artpuzzle.net;

public class Demo {

	public void down(){
	}
}
