/*
 * Documented annotation for classes and functions with binary retention, not readable through
 * reflection.
 */
package app.core

@MustBeDocumented
@MetaAnnotation
@MetaMarker
@AnnotationTypeMarkerBase
@BinaryMetaMarker
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
public annotation class TypeMethodMarker
