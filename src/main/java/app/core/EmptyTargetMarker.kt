/*
 * Bytecode-retained annotation whose empty @Target list names no element kinds it may annotate.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY

@LegacyMarker
@ThirdPartyMarker
@AnnotationTypeMarkerBase
@MustBeDocumented
@Target()
@Retention(BINARY)
annotation class EmptyTargetMarker()
