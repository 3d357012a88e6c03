/*
 * Element-less marker tagged IntDefSource and discarded by the compiler after source processing.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDefSource
@Retention(RetentionPolicy.SOURCE)
public @interface SourceAnnotation2 {}
