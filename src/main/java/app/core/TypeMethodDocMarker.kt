/*
 * Documented annotation for classes and functions, kept in class files only.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@MetaAnnotation
@AnnotationTypeMarkerBase
@MetaMarker
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
public annotation class TypeMethodDocMarker
