/*
 * One step whose next() returns the following step.
 */
package app.core;

public interface FluentStep {
    FluentStep next();
}
