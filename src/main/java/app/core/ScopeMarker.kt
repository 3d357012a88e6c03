/*
 * Documented, bytecode-retained marker for fields, functions, parameters, constructors and
 * annotation classes, which groups two nested scope annotations. The nested pair keep RUNTIME
 * retention so reflection can read them, and they drop the constructor and annotation-class
 * targets.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@AnnotationTypeMarkerBase
@ThirdPartyMarker
@LegacyMarker

@Target(
    FIELD,
    FUNCTION,
    VALUE_PARAMETER,
    CONSTRUCTOR,
    ANNOTATION_CLASS
)
@Retention(BINARY)
@MustBeDocumented
annotation class ScopeMarker {
    /**
     * Readable at runtime, unlike the enclosing ScopeMarker, and limited to fields, functions and
     * parameters.
     */
    @ThirdPartyMarker

    @Target(FIELD, FUNCTION, VALUE_PARAMETER)
    @Retention(RUNTIME)
    annotation class PrimaryScope()
    /**
     * Has the same targets and retention as PrimaryScope and is told apart from it only by its
     * type.
     */
    @ThirdPartyMarker

    @Target(FIELD, FUNCTION, VALUE_PARAMETER)
    @Retention(RUNTIME)
    annotation class SecondaryScope()
}
