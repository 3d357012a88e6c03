/*
 * Abstract AbstractComponent subclass adding nothing but a no-argument constructor that calls the
 * parent's.
 */
package app.core;

public abstract class AbstractHolder3 extends AbstractComponent {

	public AbstractHolder3() {
		super();
	}

}
