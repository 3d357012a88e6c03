/*
 * Annotation that applies only to annotation classes, with Kotlin's default runtime retention.
 */
package app.core

@Target(AnnotationTarget.ANNOTATION_CLASS)
@MetaMarker
public annotation class MetaAnnotation
