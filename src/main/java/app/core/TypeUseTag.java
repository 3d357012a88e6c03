/*
 * Runtime-retained annotation with no members, placed on type uses and type parameters and itself
 * carrying TagMetaAnnotation and TagQualifierAnnotation.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TagMetaAnnotation
@TagQualifierAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseTag {
}
