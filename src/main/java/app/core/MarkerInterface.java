package app.core;

/**
 * Marker interface without methods.
 */
public interface MarkerInterface {
}
