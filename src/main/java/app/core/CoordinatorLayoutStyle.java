/*
 * Holds one style resource id constant for the coordinator layout widget.
 */
package app.core;

public abstract class CoordinatorLayoutStyle {

    public static final int Widget_Support_CoordinatorLayout = 2131952766;
}
