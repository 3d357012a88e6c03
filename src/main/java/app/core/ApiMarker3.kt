/*
 * Declares a documented marker for classes, functions and constructors that the compiler discards,
 * so it exists only at the source level.
 */
package app.core

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FUNCTION

@MustBeDocumented
@LegacyMarker
@AnnotationTypeMarkerBase
@ThirdPartyMarker

@Target(CLASS, FUNCTION, CONSTRUCTOR)
@Retention(SOURCE)
annotation class ApiMarker3()
