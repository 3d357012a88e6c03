/*
 * Source-retention marker annotation, meta-annotated with IntDefSource.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDefSource
public @interface RetainedSourceTag {
}
