/*
 * Marker annotation meta-annotated with IntDef2; SOURCE retention drops it before class files.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef2
public @interface ProcessingMarker {
}
