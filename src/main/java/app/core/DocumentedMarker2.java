package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Documented annotation that is available at runtime via reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DocumentedMarker2 {
}
