/*
 * Annotation with an empty target list, kept in class files but not at runtime.
 */
package app.core

@Retention(AnnotationRetention.BINARY)
@Target()
@MetaAnnotation
@MetaMarker
@LegacyMarker
@ThirdPartyMarker
public annotation class EmptyClassMarker
