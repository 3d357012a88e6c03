/*
 * Empty abstract class; any state or behaviour must come from subclasses.
 */
package app.core;

abstract public class AbstractHolder {

}
