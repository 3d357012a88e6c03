/*
 * Declares a documented annotation with no members that stays readable through reflection at
 * runtime.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeAnnotation {
}
