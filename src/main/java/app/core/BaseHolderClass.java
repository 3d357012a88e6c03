package app.core;

/**
 * Empty abstract base class.
 */
public abstract class BaseHolderClass {
}
