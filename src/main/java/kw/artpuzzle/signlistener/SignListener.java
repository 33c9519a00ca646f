package kw.artpuzzle.signlistener;

/**
 * A callback carrying one value (a Date, a SignBean, an Integer choice ...).
 */
public interface SignListener {
    void sign(Object object);
}
