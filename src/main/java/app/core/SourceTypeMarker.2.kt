package app.core

/**
 * Source-only on classes, so it does not reach the bytecode.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@MetaMarker
annotation class SourceTypeMarker
