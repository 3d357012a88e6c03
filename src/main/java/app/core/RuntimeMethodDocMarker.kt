/*
 * Documented function annotation retained at runtime, so reflection can read it.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@MetaAnnotation
@AnnotationTypeMarkerBase
@MetaMarker
public annotation class RuntimeMethodDocMarker
