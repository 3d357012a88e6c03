/*
 * Empty marker interface with no methods.
 */
package app.core;

public interface Marker4 {}
