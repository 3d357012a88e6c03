/*
 * Marker kept only in source, allowed only on functions and constructors.
 */
package app.core

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class MethodConstructorMarker
