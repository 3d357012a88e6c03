package app.core

/**
 * Targets functions only; kept in class files, not visible through reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@MetaAnnotation
@MetaMarker
public annotation class MethodClassMarker
