/*
 * Documented meta-annotation for annotation classes, kept in bytecode and itself annotated with
 * DiagnosticLevelAnnotation among the shared markers.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS

@MustBeDocumented
@LegacyMarker
@ThirdPartyMarker
@AnnotationTypeMarkerBase
@SinceMarker
@DiagnosticLevelAnnotation
@Target(ANNOTATION_CLASS)
@Retention(BINARY)
annotation class MetaAnnotation4()
