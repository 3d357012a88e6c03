/*
 * Empty abstract class with no fields or methods, so it cannot be instantiated directly.
 */
package app.core;

public abstract class FrameBase {
}
