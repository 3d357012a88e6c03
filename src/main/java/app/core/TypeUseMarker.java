package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation for {@linkplain ElementType#TYPE_USE type use} and {@linkplain
 * ElementType#TYPE_PARAMETER type parameter declaration} positions.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@AnnotationTypeMarker2
@QualifierMarker
@MarkerMetaAnnotation
public @interface TypeUseMarker {}
