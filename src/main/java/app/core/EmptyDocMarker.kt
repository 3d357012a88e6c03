/*
 * Documented annotation with binary retention and an empty target list.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@MetaAnnotation
@MetaMarker
@AnnotationTypeMarkerBase
@Target()
public annotation class EmptyDocMarker
