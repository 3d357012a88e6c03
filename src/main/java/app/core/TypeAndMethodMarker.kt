/*
 * Marker kept in class files, allowed on classes, functions and constructors.
 */
package app.core

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class TypeAndMethodMarker
