/*
 * Source-retained annotation marked with IntDef2, with no elements of its own.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef2
public @interface SourceOnlyNotice {
}
