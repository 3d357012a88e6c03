/*
 * Abstract class with no members, so it adds nothing beyond its type.
 */
package app.core;

public abstract class AbstractCore {

}
