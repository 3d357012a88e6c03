/*
 * Empty abstract subclass of AbstractComponent that adds no members of its own.
 */
package app.core;

public abstract class AbstractHolder2 extends AbstractComponent {
}
