/*
 * Memberless annotation retained at runtime, for type parameters and type uses, and itself
 * annotated with AnnotationTypeMarker2.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@AnnotationTypeMarker2
public @interface TypeUseMarker3 {
}
