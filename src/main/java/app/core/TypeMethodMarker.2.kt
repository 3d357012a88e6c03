package app.core

/**
 * Binary retention on classes and functions, and not visible to reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@BinaryMetaMarker
annotation class TypeMethodMarker
