/*
 * Annotation kept only in source and dropped by compilation, itself marked with IntDefSource.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDefSource
public @interface SourceMarker {
}
