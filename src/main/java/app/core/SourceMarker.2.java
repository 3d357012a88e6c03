/*
 * Marker interface adding no members to BaseMarker; implementing it only tags a type.
 */
package app.core;

public interface SourceMarker extends BaseMarker {
}
