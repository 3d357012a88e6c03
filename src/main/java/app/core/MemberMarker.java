/*
 * Runtime-retained, package-private annotation for fields, methods and parameters, carrying three
 * meta-annotations and no elements.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@ContractMarker
@ApiStability
@MetaAnnotation5
@interface MemberMarker {
}
