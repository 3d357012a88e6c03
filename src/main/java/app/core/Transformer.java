/*
 * Declares a single-method contract that maps one Object value to another Object result.
 */
package app.core;

public interface Transformer {
    Object apply(Object value);
}
