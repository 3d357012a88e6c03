/*
 * Abstract subtype of AbstractComponent that declares no members of its own.
 */
package app.core;

public abstract class CounterBase extends AbstractComponent
{
}
