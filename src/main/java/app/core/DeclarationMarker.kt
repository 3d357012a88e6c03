/*
 * Documented marker for classes, functions, parameters, constructors and other annotation classes,
 * retained in bytecode without reflection access.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@ThirdPartyMarker
@LegacyMarker
@AnnotationTypeMarkerBase

@Target(
    CLASS,
    FUNCTION,
    VALUE_PARAMETER,
    CONSTRUCTOR,
    ANNOTATION_CLASS
)
/**
 * BINARY keeps it in class files for bytecode tools, while runtime reflection does not see it.
 */
@Retention(BINARY)
@MustBeDocumented
annotation class DeclarationMarker()
