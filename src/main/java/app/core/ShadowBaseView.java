/*
 * Abstract subclass of ViewBase that adds no members of its own.
 */
package app.core;

public abstract class ShadowBaseView extends ViewBase {
}
