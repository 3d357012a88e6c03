/*
 * Function-only marker with default runtime retention, tagged RuntimeMetaMarker and MetaMarker.
 */
package app.core

@Target(AnnotationTarget.FUNCTION)
@RuntimeMetaMarker
@MetaMarker
annotation class RuntimeMethodMarker2
