/*
 * Package-private annotation for fields, methods and parameters. It is kept at runtime for
 * reflection and carries three meta-annotations.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})

@MetaAnnotation2
@MetaAnnotation3
@MetaAnnotation5
@interface FieldMethodParamMarker2 {}
