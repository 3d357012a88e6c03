/*
 * Declares a repeatable, source-only marker for classes, functions and constructors, with a nested
 * annotation of the same targets and retention.
 */
package app.core

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FUNCTION

@Repeatable
@SinceMarker
@MetaMarker
@Retention(SOURCE)
@Target(CLASS, FUNCTION, CONSTRUCTOR)
@MetaAnnotation
@RuntimeAnnotationMarker
annotation class RepeatableMarker {
    /**
     * Source retention means neither this nor the outer marker reaches compiled output.
     */
    @MetaMarker
    @Retention(SOURCE)
    @Target(CLASS, FUNCTION, CONSTRUCTOR)
    @MetaAnnotation
    @RuntimeTypeMarker
    @AnnotationTypeMarker
    annotation class Container2
}
