/*
 * Function-only marker that is stored in class files but is not visible to reflection.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.FUNCTION

@ThirdPartyMarker
@LegacyMarker

@Retention(BINARY)
@Target(FUNCTION)
annotation class MethodMarker7()
