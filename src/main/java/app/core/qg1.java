/*
 * A documented annotation with no members, kept at run time and meta-annotated with
 * MetaAnnotation3.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MetaAnnotation3
public @interface qg1 {
}
