/*
 * Documented marker kept in class files but not at runtime, carrying two meta markers.
 */
package app.core

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@MetaMarker
@BinaryMetaMarker
annotation class DocumentedClassMarker
