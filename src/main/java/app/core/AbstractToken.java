/*
 * Empty abstract class with no members, extending only Object.
 */
package app.core;

public abstract class AbstractToken {
}
