/*
 * Memberless annotation retained at runtime and itself annotated with MetaAnnotation3.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MetaAnnotation3
public @interface RuntimeMarker {
}
