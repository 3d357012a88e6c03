/*
 * Meta-annotation that can be placed only on annotation types and is visible through reflection at
 * runtime.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@SinceMarker
public @interface AnnotationTypeMarker5 {
}
