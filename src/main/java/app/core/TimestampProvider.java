/*
 * Declares a single source of a long timestamp, read through getTimestamp.
 */
package app.core;

public interface TimestampProvider {

    public long getTimestamp();

}
