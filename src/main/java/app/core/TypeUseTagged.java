/*
 * Runtime-retained marker for type uses and type parameters. It is not marked Documented, so
 * Javadoc leaves it out of annotated signatures.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@AnnotationTypeMarker
@AnnotationMarker
public @interface TypeUseTagged {
}
