/*
 * Class-only marker kept in bytecode, which also carries TypeDeclMarker among its
 * meta-annotations.
 */
package app.core

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.CLASS

@SinceMarker
@ThirdPartyMarker
@TypeDeclMarker
@LegacyMarker

@Retention(BINARY)
@Target(CLASS)
annotation class TypeMarker2()
