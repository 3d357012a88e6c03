package app.core

/**
 * Documented marker kept in class files, allowed only on fields and functions.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class FieldMethodMarker2
