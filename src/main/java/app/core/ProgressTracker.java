/*
 * Contract for tracking progress: a rate is offered to accept, which returns a boolean, and the
 * progress can be read and reset.
 */
package app.core;

public interface ProgressTracker {
    public boolean accept(float progressRate);
    public float getProgress();
    public void reset();
}
