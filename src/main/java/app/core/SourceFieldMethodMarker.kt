/*
 * Source-only annotation for fields and functions; the compiler discards it.
 */
package app.core

@MetaAnnotation
@MetaMarker
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
public annotation class SourceFieldMethodMarker
