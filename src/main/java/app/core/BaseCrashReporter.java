/*
 * Declares an empty abstract subclass of AbstractComponent with no members of its own.
 */
package app.core;

public abstract class BaseCrashReporter extends AbstractComponent {
}
