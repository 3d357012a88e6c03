/*
 * Functional interface that maps one int to another int.
 */
package app.core;

public interface IntTransform {
    int apply(int input);
}
