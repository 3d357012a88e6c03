/*
 * Documented, source-only marker for parameters, fields and functions, which the compiler drops
 * from its output.
 */
package app.core

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
@MustBeDocumented
@LegacyMarker
@ThirdPartyMarker
@AnnotationTypeMarkerBase
annotation class ConfigMarker
