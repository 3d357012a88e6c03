package app.core;

/**
 * A single callback that receives the result as an untyped Object, which the receiver must cast.
 */
public interface ResultCallback2 {

    void onResult(Object result);

}
