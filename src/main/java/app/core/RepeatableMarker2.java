/*
 * Repeatable, runtime-retained marker with no elements. It can be placed on methods and
 * constructors, and it carries the project's own runtime and keep marker annotations.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Repeatable(RepeatableMarker2.Container.class)
@Documented
@RuntimeAnnotationMarker
@KeepAnnotation
public @interface RepeatableMarker2 {
    // Container that Java fills when RepeatableMarker2 appears more than once on one element. It
    // repeats the same retention and targets, as Java requires for a repeatable container.
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @Documented
    @RuntimeAnnotationMarker
    @KeepAnnotation
    @interface Container {
        RepeatableMarker2[] value();
    }
}
