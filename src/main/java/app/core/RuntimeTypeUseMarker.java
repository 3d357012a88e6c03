/*
 * Documented marker kept at runtime for type uses and type parameters, meta-annotated with
 * AnnotationTypeMarker2, Annotation42 and QualifierMarker.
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
@Annotation42
@QualifierMarker
public @interface RuntimeTypeUseMarker {}
