/*
 * Annotation for type uses and type parameters, meta-annotated with Annotation1.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Annotation1
public @interface TypeUseMarker10 {
}
