/*
 * Documented annotation for classes, functions and constructors, retained in compiled classes but
 * not at runtime.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@MetaAnnotation
@MetaMarker
@AnnotationTypeMarkerBase
@SinceMarker
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR
)
public annotation class ConstructorTypeMarker
