/*
 * Abstract base with no state or behaviour beyond an empty public constructor.
 */
package app.core;

public abstract class AbstractPlaceholder {

    public AbstractPlaceholder() {
    }
}
