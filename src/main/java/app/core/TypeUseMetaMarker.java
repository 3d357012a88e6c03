/*
 * Declares a member-less annotation that can be applied only to other annotation types.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
public @interface TypeUseMetaMarker {
}
