/*
 * Annotation without elements; lacking @Retention, it defaults to CLASS retention, which
 * reflection cannot see.
 */
package app.core;

public @interface ApiMarker2 {
}
