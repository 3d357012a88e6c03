/*
 * Annotation for constructors only, kept in class files but not visible through reflection.
 */
package app.core

@Target(AnnotationTarget.CONSTRUCTOR)
@MetaAnnotation
@MetaMarker
@Retention(AnnotationRetention.BINARY)
public annotation class ConstructorMarker
