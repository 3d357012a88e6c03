/*
 * Empty abstract class; it declares no state or behaviour for subclasses to inherit.
 */
package app.core;

abstract public class AbstractBase0 {

}
