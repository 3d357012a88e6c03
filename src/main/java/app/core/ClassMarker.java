/*
 * Package-private marker annotation kept at runtime and usable only on type declarations, itself
 * annotated with ValueMarker, ApiStability and MetaAnnotation5.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@ValueMarker
@ApiStability
@MetaAnnotation5
@interface ClassMarker {
}
