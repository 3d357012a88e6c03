/*
 * Documented class-level marker that remains available through runtime reflection.
 */
package app.core

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

@MustBeDocumented
@LegacyMarker
@ThirdPartyMarker
@AnnotationTypeMarkerBase
@SinceMarker
@Target(CLASS)
@Retention(RUNTIME)
annotation class RuntimeTypeMarker2()
