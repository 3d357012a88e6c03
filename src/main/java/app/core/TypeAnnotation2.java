/*
 * Declares a runtime-retained annotation for type uses and type parameters, itself marked with
 * AnnotationTypeMarker2.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.TYPE_USE,
        ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationTypeMarker2
public @interface TypeAnnotation2 {
}
