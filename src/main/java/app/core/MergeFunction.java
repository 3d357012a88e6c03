/*
 * Kotlin function type whose merge turns two untyped values into one.
 */
package app.core;

import kotlin.Function;

public interface MergeFunction extends Function<Object> {
    Object merge(Object first, Object second);
}
