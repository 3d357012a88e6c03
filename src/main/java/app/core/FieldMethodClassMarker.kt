package app.core

/**
 * Marker kept in class files, allowed only on fields and functions.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class FieldMethodClassMarker
