/*
 * Type-use and type-parameter annotation that is kept at runtime, listed in generated Javadoc, and
 * itself marked with AnnotationTypeMarker2.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@AnnotationTypeMarker2
public @interface RetainedMarker3 {
}
