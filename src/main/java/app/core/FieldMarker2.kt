/*
 * Documented field-only marker, stored in compiled classes but not visible through reflection.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.FIELD

@AnnotationTypeMarkerBase
@ThirdPartyMarker
@LegacyMarker

@Target(FIELD)
@Retention(BINARY)
@MustBeDocumented
annotation class FieldMarker2()
