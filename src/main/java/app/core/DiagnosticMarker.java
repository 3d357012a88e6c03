/*
 * Package-private marker annotation for types, kept at run time and itself tagged with three
 * further annotations.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@ValueMarker
@TypeMetaMarker
@RuntimeMetaMarker
@interface DiagnosticMarker {
}
