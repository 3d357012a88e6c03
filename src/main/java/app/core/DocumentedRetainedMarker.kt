/*
 * Documented marker stored in class files, not at runtime, tagged MetaMarker and BinaryMetaMarker.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@MetaMarker
@BinaryMetaMarker
annotation class DocumentedRetainedMarker
