/*
 * Declares an empty bean class with no fields or methods.
 */
package kw.artpuzzle.bean;

public class NameBean {

}
