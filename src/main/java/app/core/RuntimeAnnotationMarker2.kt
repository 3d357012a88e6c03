/*
 * Marker for annotation classes, with Kotlin's default runtime retention.
 */
package app.core

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class RuntimeAnnotationMarker2
