/*
 * Field-level marker kept at runtime so reflection can find it, itself tagged with AnnotationMeta.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@AnnotationMeta
public @interface FieldAnnotation3 {
}
