/*
 * Abstract class with no members; it cannot be instantiated and holds nothing.
 */
package app.core;

public abstract class EmptyUtils {}
