package app.core;

/**
 * Declares copy(), which returns a plain Object, so callers must cast the result.
 */
public interface Copyable extends JobScope {
    Object copy();
}
