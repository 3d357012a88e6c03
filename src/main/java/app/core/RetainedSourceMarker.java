/*
 * Marker annotation with IntDefSource, kept in source only.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDefSource
public @interface RetainedSourceMarker {
}
