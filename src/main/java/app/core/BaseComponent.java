/*
 * Abstract type that adds nothing to BaseWidget beyond being abstract.
 */
package app.core;

public abstract class BaseComponent extends BaseWidget {}
