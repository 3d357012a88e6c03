package app.core;

public interface MergeFunction extends BaseMarker3  {
    /**
     * It merges two values into one; the Object types mean callers cast the result.
     */
    Object merge(Object first, Object second);
}
