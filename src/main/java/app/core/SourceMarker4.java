/*
 * Source-only marker annotation, itself annotated with IntDefSource, with no members.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDefSource
public @interface SourceMarker4 {
}
