package app.core;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {

    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        return ViewGroupCompatImpl.isTransitionGroup(viewGroup);
    }

    public abstract static class ViewGroupCompatImpl {
        @ApiMethod
        public static boolean isTransitionGroup(ViewGroup viewGroup) {
            return viewGroup.isTransitionGroup();
        }

        @ApiMethod
        public static int getNestedScrollAxes(ViewGroup viewGroup) {
            return viewGroup.getNestedScrollAxes();
        }

        @ApiMethod
        public static void setTransitionGroup(ViewGroup viewGroup, boolean isTransitionGroup) {
            viewGroup.setTransitionGroup(isTransitionGroup);
        }
    }
}
