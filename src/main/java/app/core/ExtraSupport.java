/*
 * Final subclass of TransitionProvider that adds no members of its own.
 */
package app.core;

public final class ExtraSupport extends TransitionProvider {}
