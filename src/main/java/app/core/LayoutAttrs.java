/*
 * Two attribute identifiers, exposed as compile-time int constants.
 */
package app.core;

public abstract class LayoutAttrs {

    public static final int elevation = 2130969053;
    public static final int drawerLayoutStyle = 2130969044;
}
