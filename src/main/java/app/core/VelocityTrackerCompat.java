package app.core;

import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;


/**
 * Helper for accessing features in {@link android.view.VelocityTracker}.
 */
public abstract class VelocityTrackerCompat {

    private static Map<VelocityTracker, FallbackVelocityTracker> sFallbackTrackers =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Add a user's movement to the tracker. Below API 34, rotary encoder
     * events are also fed to a fallback tracker.
     */
    public static void addMovementCompat(VelocityTracker tracker, MotionEvent event) {
        tracker.addMovement(event);
        if (Build.VERSION.SDK_INT < 34
                && event.getSource() == InputDevice.SOURCE_ROTARY_ENCODER) {
            if (!sFallbackTrackers.containsKey(tracker)) {
                sFallbackTrackers.put(tracker, new FallbackVelocityTracker());
            }
            sFallbackTrackers.get(tracker).addMovement(event);
        }
    }

    /**
     * Equivalent to invoking {@link #computeVelocityWithLimit(VelocityTracker, int, float)}
     * with a maximum velocity of Float.MAX_VALUE.
     *
     * @see #computeVelocityWithLimit(VelocityTracker, int, float)
     */
    public static void computeVelocity(VelocityTracker tracker, int units) {
        computeVelocityWithLimit(tracker, units, Float.MAX_VALUE);
    }

    /**
     * Compute the current velocity based on the points that have been
     * collected.
     *
     * @param units The units you would like the velocity in.  A value of 1
     * provides pixels per millisecond, 1000 provides pixels per second, etc.
     * @param maxVelocity The maximum velocity that can be computed by this method.
     * This value must be declared in the same unit as the units parameter.
     */
    public static void computeVelocityWithLimit(VelocityTracker tracker, int units,
            float maxVelocity) {
        tracker.computeCurrentVelocity(units, maxVelocity);
        FallbackVelocityTracker fallbackTracker = getFallbackTracker(tracker);
        if (fallbackTracker != null) {
            fallbackTracker.computeCurrentVelocity(units, maxVelocity);
        }
    }

    /**
     * Returns the velocity along the given axis; below API 34, axes other than
     * X and Y are read from the fallback tracker.
     */
    public static float getAxisVelocityCompat(VelocityTracker tracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api.getAxisVelocity(tracker, axis);
        }
        if (axis == MotionEvent.AXIS_X) return tracker.getXVelocity();
        if (axis == MotionEvent.AXIS_Y) return tracker.getYVelocity();
        FallbackVelocityTracker fallbackTracker = getFallbackTracker(tracker);
        if (fallbackTracker != null) {
            return fallbackTracker.getAxisVelocity(axis);
        }
        return 0.0f;
    }

    /** Retrieve the fallback velocity tracker if it exists. */
    public static FallbackVelocityTracker getFallbackTracker(VelocityTracker tracker) {
        return sFallbackTrackers.get(tracker);
    }

    public abstract static class Api {

        @DoNotInline
        public static float getAxisVelocity(VelocityTracker tracker, int axis) {
            return tracker.getAxisVelocity(axis);
        }


        @DoNotInline
        public static float getAxisVelocityForPointer(
                VelocityTracker tracker, int axis, int pointerId) {
            return tracker.getAxisVelocity(axis, pointerId);
        }


        @DoNotInline
        public static boolean isAxisSupported(VelocityTracker tracker, int axis) {
            return tracker.isAxisSupported(axis);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @ScopeMarker
    public @interface SourceOnlyMarker{}
}
