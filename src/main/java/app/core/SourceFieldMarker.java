/*
 * Marker with no members for fields only, carrying IntDefSource and kept only in source.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@IntDefSource
public @interface SourceFieldMarker {}
