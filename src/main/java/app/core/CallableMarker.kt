/*
 * Marks functions and constructors, and is stored in compiled classes but not exposed to runtime
 * reflection.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FUNCTION

@LegacyMarker
@ThirdPartyMarker

@Target(FUNCTION, CONSTRUCTOR)
@Retention(BINARY)
annotation class CallableMarker()
