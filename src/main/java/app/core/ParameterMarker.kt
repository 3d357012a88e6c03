/*
 * Annotation for value parameters, stored in class files but absent at runtime.
 */
package app.core

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MetaAnnotation
@MetaMarker
@SinceMarker
public annotation class ParameterMarker
