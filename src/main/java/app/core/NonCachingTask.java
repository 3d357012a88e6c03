/*
 * Task whose constructor always passes false to the AbstractTask constructor.
 */
package app.core;

public final class NonCachingTask extends AbstractTask {
    public NonCachingTask() {
        super(false);
    }
}
