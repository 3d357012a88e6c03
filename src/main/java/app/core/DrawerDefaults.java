/*
 * Abstract holder for a single compile-time int constant.
 */
package app.core;

public abstract class DrawerDefaults {
    public static final int def_drawer_elevation = 2131165284;
}
