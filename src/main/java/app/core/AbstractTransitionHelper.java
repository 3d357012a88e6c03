/*
 * Empty abstract class with no members, so it cannot be instantiated.
 */
package app.core;

public abstract class AbstractTransitionHelper {}
