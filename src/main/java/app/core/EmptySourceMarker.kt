/*
 * Source-only documented annotation whose empty @Target list names no element kinds.
 */
package app.core

import kotlin.annotation.AnnotationRetention.SOURCE

@MustBeDocumented
@Retention(SOURCE)
@ThirdPartyMarker
@AnnotationTypeMarkerBase
@LegacyMarker
@Target()
annotation class EmptySourceMarker()
