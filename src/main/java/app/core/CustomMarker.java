package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation without applicable targets.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@AnnotationTypeMarker2
@AnnotationMarker
public @interface CustomMarker {
}
