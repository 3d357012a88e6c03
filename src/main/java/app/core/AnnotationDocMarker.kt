/*
 * Documented annotation for annotation classes, stored in class files but invisible to runtime
 * reflection.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MetaAnnotation
@MetaMarker
@AnnotationTypeMarkerBase
@SinceMarker
public annotation class AnnotationDocMarker
