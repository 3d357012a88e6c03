/*
 * Marker kept in class files, allowed on classes, tagged with MetaMarker.
 */
package app.core

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@MetaMarker
annotation class TypeClassMarker
