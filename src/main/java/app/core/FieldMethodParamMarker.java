package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A runtime annotation that can be applied to fields, methods, or method parameters,
 * itself carrying three further annotations.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@ApiStability
@ContractMarker
@MetaAnnotation5
@interface FieldMethodParamMarker {
}
