/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package kw.artpuzzle.asset;

public class EffectRes {

}
