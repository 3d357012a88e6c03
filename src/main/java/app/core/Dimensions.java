/*
 * Contract that reports width, height, stride, total size and emptiness.
 */
package app.core;

public interface Dimensions {
    int getWidth();

    int getHeight();

    int getStride();

    int getSize();

    boolean isEmpty();
}
