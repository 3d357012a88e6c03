/*
 * Marker annotation for methods, kept at runtime for reflection, included in Javadoc and itself
 * carrying MetaAnnotationTwo.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@MetaAnnotationTwo
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodMarker6 {
}
