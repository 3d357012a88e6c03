/*
 * Opt-in marker annotation, kept in source only and dropped at compilation.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RequiresOptIn
@Retention(RetentionPolicy.SOURCE)
public @interface InternalMarker {
}
