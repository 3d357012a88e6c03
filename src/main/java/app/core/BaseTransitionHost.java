package app.core;

/**
 * Declares no members. It only combines BaseComponent3 with the Lifecycle contract.
 */
public abstract class BaseTransitionHost extends BaseComponent3 implements Lifecycle {
}
