/*
 * Marker annotation for classes and functions, kept only in source and dropped before runtime.
 */
package app.core

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class SourceMarker
