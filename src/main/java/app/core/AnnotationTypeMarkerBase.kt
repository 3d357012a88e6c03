/*
 * Defines a meta-annotation for annotation classes that stays readable through reflection at
 * runtime.
 */
package app.core

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS

@ThirdPartyMarker

@Retention(RUNTIME)
@Target(ANNOTATION_CLASS)
annotation class AnnotationTypeMarkerBase()
