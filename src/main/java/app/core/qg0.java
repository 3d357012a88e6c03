/*
 * A runtime-retained, documented annotation for type uses and type parameters. It carries four
 * meta-annotations: QualifierMarker, DefaultMarker, QualifierTag and QualifierDefault.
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
@QualifierMarker
@DefaultMarker
@QualifierTag
@QualifierDefault
public @interface qg0 {
}
