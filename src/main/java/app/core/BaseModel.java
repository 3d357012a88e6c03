/*
 * Abstract subtype of AbstractComponent that adds no members of its own.
 */
package app.core;

public abstract class BaseModel extends AbstractComponent {}
