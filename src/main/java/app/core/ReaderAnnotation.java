/*
 * Annotation with no elements, kept only in source, so compiled classes carry no trace of it.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SourceAnnotationMarker
public @interface ReaderAnnotation {
}
