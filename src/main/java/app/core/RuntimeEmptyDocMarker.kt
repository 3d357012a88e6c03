/*
 * Documented annotation with an empty target list and Kotlin's default runtime retention.
 */
package app.core

@MustBeDocumented
@AnnotationTypeMarkerBase
@MetaMarker
@Target()
public annotation class RuntimeEmptyDocMarker
