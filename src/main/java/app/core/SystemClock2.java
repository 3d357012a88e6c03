package app.core;

/**
 * Supplies timestamps from the wall clock, in milliseconds since the Unix epoch.
 */
public class SystemClock2 implements TimestampProvider {
    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
