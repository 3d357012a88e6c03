package app.core;

/**
 * Empty abstract class: declares no members and cannot be instantiated directly.
 */
public abstract class ReservedBase {
}
