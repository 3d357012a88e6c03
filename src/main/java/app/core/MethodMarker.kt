/*
 * Function annotation kept in compiled class files but not at runtime.
 */
package app.core

@MetaAnnotation
@MetaMarker
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
public annotation class MethodMarker
