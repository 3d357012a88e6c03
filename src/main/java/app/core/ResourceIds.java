/*
 * Holds integer color resource ids as static final fields; the class is abstract and carries only
 * these constants, with no behaviour beyond initializing them.
 */
package app.core;

/* Color resource ids. */
public abstract class ResourceIds {
    public static final int androidx_core_ripple_material_light = 2131099684;
    public static final int androidx_core_secondary_text_default_material_light = 2131099685;
    public static final int notification_action_color_filter = 2131100446;
    public static final int notification_icon_bg_color = 2131100447;
    public static final int ripple_material_light = 2131100472;
    public static final int secondary_text_default_material_light = 2131100474;
    public static final int zxing_custom_possible_result_points = 2131100504;
    public static final int zxing_custom_result_view = 2131100505;
    public static final int zxing_custom_viewfinder_laser = 2131100506;
    public static final int zxing_custom_viewfinder_mask = 2131100507;
    public static final int zxing_possible_result_points;
    public static final int zxing_result_view;
    public static final int zxing_status_text = 2131100510;
    public static final int zxing_transparent = 2131100511;
    public static final int zxing_viewfinder_laser;
    public static final int zxing_viewfinder_mask;

    static {
        // These four are assigned here instead of at declaration, so they are not compile-time
        // constants: other classes read them at run time after this class initializes rather than
        // inlining the values.
        zxing_possible_result_points = 2131100508;
        zxing_result_view = 2131100509;
        zxing_viewfinder_laser = 2131100512;
        zxing_viewfinder_mask = 2131100513;
    }
}
