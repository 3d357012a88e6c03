/*
 * Runtime-retained, documented marker annotation allowed on methods and constructors; it carries
 * KeepAnnotation and declares no members.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@KeepAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodOrConstructorMarker {
}
