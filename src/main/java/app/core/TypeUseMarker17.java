/*
 * Runtime-retained, documented marker for type uses and type parameters, carrying
 * AnnotationTypeMarker2 and TypeUseMeta, with no members.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@AnnotationTypeMarker2
@TypeUseMeta
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseMarker17 {
}
