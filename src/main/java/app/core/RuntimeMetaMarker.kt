/*
 * Runtime-visible annotation with default targets, itself marked with AnnotationDocMarker.
 */
package app.core

@Retention(value = AnnotationRetention.RUNTIME)
@AnnotationDocMarker()
public annotation class RuntimeMetaMarker
