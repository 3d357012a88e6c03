/*
 * Source-only, member-less annotation that is itself annotated with IntDefSource.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDefSource
@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyLinkedAnnotation {
}
