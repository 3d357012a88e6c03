/*
 * An empty abstract subclass of BaseComponent that adds no members or behaviour.
 */
package app.core;

public abstract class AbstractBaseComponent extends BaseComponent {
}
