/*
 * Method annotation with CLASS retention, meta-annotated with DiagnosticMarker2.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@DiagnosticMarker2
public @interface ScopedMethodMarker {
}
