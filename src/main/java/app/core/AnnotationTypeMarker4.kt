/*
 * Declares a marker, kept only in source, that may annotate other annotation classes only.
 */
package app.core

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class AnnotationTypeMarker4
