/*
 * Class-only marker that the compiler discards after source processing.
 */
package app.core

import kotlin.annotation.AnnotationTarget.CLASS

@ThirdPartyMarker
@SinceMarker
@LegacyMarker

@Retention(AnnotationRetention.SOURCE)
@Target(CLASS)
annotation class TypeSourceMarker()
