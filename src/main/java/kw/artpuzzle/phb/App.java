/*
 * Declares an entry-point main method whose body is empty.
 */
package kw.artpuzzle.phb;

public class App {
	public static void main(String[] args) {
	}

}
