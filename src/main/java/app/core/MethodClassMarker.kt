/*
 * Function annotation retained in class files but not exposed to reflection.
 */
package app.core

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@MetaAnnotation
@MetaMarker
@SinceMarker
@ThirdPartyMarker
@LegacyMarker
public annotation class MethodClassMarker
