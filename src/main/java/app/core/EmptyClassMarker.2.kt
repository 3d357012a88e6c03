package app.core

import kotlin.annotation.AnnotationRetention.BINARY

/**
 * The empty target list means it cannot annotate anything. Binary retention.
 */
@LegacyMarker

@Retention(BINARY)
@Target()
@ThirdPartyMarker
annotation class EmptyClassMarker()
