/*
 * Declares one boolean query, isActive, that each implementing type answers.
 */
package app.core;

public interface Flaggable {
    public boolean isActive();
}
