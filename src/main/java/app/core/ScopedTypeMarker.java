/*
 * Documented annotation kept at runtime and allowed on type uses and type parameters, itself
 * marked with QualifierMeta and QualifierTag.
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
@QualifierMeta
@QualifierTag
public @interface ScopedTypeMarker {
}
