/*
 * Meta-annotation for annotation classes, retained in bytecode, that nests a two-value Severity
 * enum.
 */
package app.core

import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS

@Target(ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@SinceMarker
@ThirdPartyMarker
@LegacyMarker
annotation class DiagnosticLevelAnnotation {
    enum class Severity {
        WARNING,
        ERROR
    }
}
