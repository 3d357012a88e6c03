package app.core;

/**
 * Provides a {@link BubbleData} instance.
 */
public interface BubbleDataProvider extends Callback2 {
    /**
     * Returns the bubble data.
     *
     * @return the {@link BubbleData} instance
     */
    BubbleData getBubbleData();
}
