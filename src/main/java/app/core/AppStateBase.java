/*
 * Adds no members to AbstractComponent; subclasses extend it as their abstract base.
 */
package app.core;

public abstract class AppStateBase extends AbstractComponent {
}
