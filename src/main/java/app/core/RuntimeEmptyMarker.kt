/*
 * Runtime-visible, documented annotation whose empty @Target list names no element kinds.
 */
package app.core

import kotlin.annotation.AnnotationRetention.RUNTIME

@ThirdPartyMarker
@AnnotationTypeMarkerBase
@SinceMarker

@Target()
@Retention(RUNTIME)
@MustBeDocumented
annotation class RuntimeEmptyMarker()
