/*
 * Source-only annotation with an empty target list, dropped by the compiler.
 */
package app.core

@Retention(AnnotationRetention.SOURCE)
@Target()
@MetaAnnotation
@MetaMarker
@SinceMarker
public annotation class SourceEmptyMarker
