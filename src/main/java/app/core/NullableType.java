/*
 * Documented annotation with no elements, for type uses and type parameters. It is kept at run
 * time and meta-annotated with AnnotationTypeMarker2 and TypeQualifierMarker.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@AnnotationTypeMarker2
@TypeQualifierMarker
public @interface NullableType {
}
