/*
 * Declares a marker annotation with no explicit targets, kept in class files.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY

@MustBeDocumented
@AnnotationTypeMarkerBase
@MetaAnnotation
@DiagnosticLevelAnnotation
@Retention(BINARY)
annotation class InternalMarker
