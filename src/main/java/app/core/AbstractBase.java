/*
 * Declares an empty abstract class in app.core that has no members or behavior.
 */
package app.core;

public abstract class AbstractBase {

}
