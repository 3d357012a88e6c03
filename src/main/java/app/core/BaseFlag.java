/*
 * Abstract base whose subclasses each report through isEnabled whether they apply.
 */
package app.core;

public abstract class BaseFlag {
    public abstract boolean isEnabled();
}
