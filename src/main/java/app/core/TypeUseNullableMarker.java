/*
 * Documented marker kept at runtime for type uses only, meta-annotated with AnnotationTypeMarker2
 * and Annotation42.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
@AnnotationTypeMarker2
@Annotation42
public @interface TypeUseNullableMarker {}
