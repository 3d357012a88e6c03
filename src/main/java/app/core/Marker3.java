package app.core;

/**
 * Marker annotation without members.
 */
public @interface Marker3 {
}
