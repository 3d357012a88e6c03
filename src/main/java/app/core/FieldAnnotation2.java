/*
 * Marker annotation with no elements, for fields only, kept at runtime so reflection can find it,
 * and listed in generated Javadoc.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value= RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface FieldAnnotation2 {
}
