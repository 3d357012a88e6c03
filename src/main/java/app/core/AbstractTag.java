/*
 * Abstract class with no members; subclasses define everything they need.
 */
package app.core;

public abstract class AbstractTag {

}
