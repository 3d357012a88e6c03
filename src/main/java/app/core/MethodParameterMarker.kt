/*
 * Binary-retained annotation for functions and value parameters, itself marked with TypeMarker.
 */
package app.core

@MetaAnnotation
@MetaMarker
@SinceMarker
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
@TypeMarker
public annotation class MethodParameterMarker
