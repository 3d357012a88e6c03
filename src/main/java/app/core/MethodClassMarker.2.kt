package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.FUNCTION

/**
 * Functions only, with binary retention, so it is invisible to runtime reflection.
 */
@SinceMarker
@ThirdPartyMarker
@MetaMarker
@LegacyMarker

@Retention(BINARY)
@Target(FUNCTION)
annotation class MethodClassMarker()
