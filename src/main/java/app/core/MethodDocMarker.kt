/*
 * Documented function annotation with binary retention, not visible to runtime reflection.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@MetaAnnotation
@AnnotationTypeMarkerBase
@MetaMarker
@Target(AnnotationTarget.FUNCTION)
public annotation class MethodDocMarker
