/*
 * Type-level annotation, itself tagged IntDefSource, that the compiler discards, so it never
 * reaches class files or runtime.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value= RetentionPolicy.SOURCE)
@Target(value= ElementType.TYPE)
@IntDefSource
public @interface SourceRetainedAnnotation {
}
