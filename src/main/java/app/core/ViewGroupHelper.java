/*
 * Gives static access to a view group's transition-group and nested-scroll settings. The outer
 * method forwards to the nested class, and each nested method makes one direct call on the view
 * group.
 */
package app.core;

import androidx.annotation.DoNotInline;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {

    /**
     * Returns the view group's own answer unchanged, with no fallback value.
     */
    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        return ViewGroupCompatImpl.isTransitionGroup(viewGroup);
    }

    public abstract static class ViewGroupCompatImpl {
        @DoNotInline
        public static boolean isTransitionGroup(ViewGroup viewGroup) {
            return viewGroup.isTransitionGroup();
        }

        @DoNotInline
        public static int getNestedScrollAxes(ViewGroup viewGroup) {
            return viewGroup.getNestedScrollAxes();
        }

        @DoNotInline
        public static void setTransitionGroup(ViewGroup viewGroup, boolean isTransitionGroup) {
            viewGroup.setTransitionGroup(isTransitionGroup);
        }
    }
}
