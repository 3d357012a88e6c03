/*
 * Holds one view id constant, assigned in a static initializer.
 */
package app.core;

public abstract class ViewTreeLifecycleIds {

    public static final int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = 2131297893;
    }
}
