/*
 * Empty marker annotation; with no Retention given, it defaults to class-file retention.
 */
package app.core;

public @interface InternalMarker2 {}
