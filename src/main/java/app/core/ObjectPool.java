package app.core;

/**
 * Implementations choose whether a released object is kept or dropped.
 */
public interface ObjectPool {

    Object acquire();

    /**
     * Releases an instance back to the pool or drops it.
     *
     * @return true if the instance was accepted back into the pool
     */
    boolean release(Object o);

    /**
     * Releases the first {@code length} instances of the array.
     */
    void releaseAll(Object[] array, int length);

}
