/*
 * Marks fields, functions and constructors and stays readable through reflection at runtime, but
 * unlike most markers here it is not documented.
 */
package app.core

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION

@Target(FIELD, FUNCTION, CONSTRUCTOR)
@Retention(RUNTIME)
@ThirdPartyMarker
annotation class RuntimeMemberMarker2()
