/*
 * Builds an ObjectAnimator that moves a property of a target along a Path. createAnimator hands a
 * raw Property to the generic factory, which calls ObjectAnimator.ofObject with a null converter,
 * so values come straight from the path's points.
 */
package app.core;

import androidx.annotation.DoNotInline;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimators {

    public static ObjectAnimator createAnimator(Object target, Property property, Path path) {
        return PathAnimatorFactory.createObjectAnimator(target, property, path);
    }

    public abstract static class PathAnimatorFactory {

        @DoNotInline
        public static <T, V> ObjectAnimator createObjectAnimator(T target, Property<T, V> property, Path path) {
            return ObjectAnimator.ofObject(target, property, null, path);
        }

    }
}
