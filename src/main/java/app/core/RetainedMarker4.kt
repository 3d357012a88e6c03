/*
 * Bytecode-retained marker with no @Target, so Kotlin's default set of targets applies.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY

@SinceMarker
@LegacyMarker

@Retention(BINARY)
annotation class RetainedMarker4()
