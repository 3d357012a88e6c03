/*
 * Documented class annotation with source retention, absent from compiled output.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@MetaAnnotation
@MetaMarker
@AnnotationTypeMarkerBase
@SinceMarker
public annotation class SourceTypeMarker
