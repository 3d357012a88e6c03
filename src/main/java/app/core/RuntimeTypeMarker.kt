/*
 * Class-only marker readable by reflection at runtime, tagged with MetaMarker.
 */
package app.core

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@MetaMarker
annotation class RuntimeTypeMarker
