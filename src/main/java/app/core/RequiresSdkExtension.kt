/*
 * Declares a function-only marker annotation kept in class files.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.FUNCTION

@MetaMarker
@Target(FUNCTION)
@MetaAnnotation
@Retention(BINARY)
annotation class RequiresSdkExtension
