/*
 * Marker meta-annotation that can be placed only on other annotation types; it is kept at runtime
 * for reflection and listed in generated Javadoc.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface AnnotationMarker {

}
