/*
 * Abstract AbstractComponent subclass whose only member is a no-argument constructor delegating to
 * the parent's.
 */
package app.core;

public abstract class AbstractDrawer extends AbstractComponent {
	public AbstractDrawer() {
		super();
	}
}
