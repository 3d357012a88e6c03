package app.core;

/**
 * Abstract, with no members of its own. Everything comes from AbstractComponent.
 */
public abstract class ResultBase extends AbstractComponent{
}
