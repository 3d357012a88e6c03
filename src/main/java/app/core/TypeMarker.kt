/*
 * Documented annotation for annotation classes with binary retention; MethodParameterMarker
 * carries it.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MetaAnnotation
@MetaMarker
@AnnotationTypeMarkerBase
@SinceMarker
@DiagnosticLevelAnnotation
public annotation class TypeMarker
