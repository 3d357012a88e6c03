/*
 * Declares a parameterless meta-annotation for annotation classes, kept in class files but not
 * visible through reflection.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS

@DiagnosticLevelAnnotation
@LegacyMarker
@ThirdPartyMarker
@AnnotationTypeMarkerBase
@SinceMarker

@Target(ANNOTATION_CLASS)
@Retention(BINARY)
@MustBeDocumented
annotation class AnnotationTypeMarker6()
