/*
 * Class-only marker that is kept in bytecode but hidden from reflection.
 */
package app.core

@LegacyMarker
@ThirdPartyMarker
@SinceMarker

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ClassMarker2
