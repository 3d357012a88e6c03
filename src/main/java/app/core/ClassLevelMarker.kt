/*
 * Declares a marker annotation that is kept in compiled class files but not visible at runtime,
 * and can go on classes, functions, parameters, constructors and other annotations.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@MustBeDocumented
@MetaMarker
@MetaAnnotation
@AnnotationTypeMarkerBase
@Target(CLASS, FUNCTION, VALUE_PARAMETER, CONSTRUCTOR, ANNOTATION_CLASS)
@Retention(BINARY)
annotation class ClassLevelMarker
