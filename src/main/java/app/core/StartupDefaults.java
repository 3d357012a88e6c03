/*
 * Abstract holder for a single compile-time int constant.
 */
package app.core;

public abstract class StartupDefaults {
    public static final int androidx_startup = 2131886194;
}
