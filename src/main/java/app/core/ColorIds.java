/*
 * Holds named int constants, one per color entry, as compile-time values that other code refers to
 * by name. Because each field is static final with a literal initializer, javac copies the number
 * into every class that reads it, so a changed value only reaches callers once they are recompiled
 * too. Names appear in sorted order and the values rise strictly with them, and each _dark field
 * is followed by its _light twin at the next number.
 */
package app.core;

/**
 * Abstract only blocks a direct new ColorIds(); a subclass could still be declared and would
 * inherit these same constants.
 */
public abstract class ColorIds {
    public static final int abc_background_cache_hint_selector_material_dark = 2131099657;
    public static final int abc_background_cache_hint_selector_material_light = 2131099658;
    public static final int abc_btn_colored_borderless_text_material = 2131099659;
    public static final int abc_btn_colored_text_material = 2131099660;
    public static final int abc_color_highlight_material = 2131099661;
    /**
     * Values jump here from ...661 to ...664, and no field in this class holds the numbers in
     * between, so code must not assume the IDs are contiguous.
     */
    public static final int abc_hint_foreground_material_dark = 2131099664;
    public static final int abc_hint_foreground_material_light = 2131099665;
    public static final int abc_primary_text_disable_only_material_dark = 2131099666;
    public static final int abc_primary_text_disable_only_material_light = 2131099667;
    public static final int abc_primary_text_material_dark = 2131099668;
    public static final int abc_primary_text_material_light = 2131099669;
    public static final int abc_search_url_text = 2131099670;
    public static final int abc_search_url_text_normal = 2131099671;
    public static final int abc_search_url_text_pressed = 2131099672;
    public static final int abc_search_url_text_selected = 2131099673;
    public static final int abc_secondary_text_material_dark = 2131099674;
    public static final int abc_secondary_text_material_light = 2131099675;
    public static final int abc_tint_btn_checkable = 2131099676;
    public static final int abc_tint_default = 2131099677;
    public static final int abc_tint_edittext = 2131099678;
    public static final int abc_tint_seek_thumb = 2131099679;
    public static final int abc_tint_spinner = 2131099680;
    public static final int abc_tint_switch_track = 2131099681;
    public static final int accent_material_dark = 2131099682;
    public static final int accent_material_light = 2131099683;
    /**
     * Another gap, from ...683 to ...688; nearby names being adjacent says nothing about their
     * numbers being adjacent.
     */
    public static final int background_floating_material_dark = 2131099688;
    public static final int background_floating_material_light = 2131099689;
    public static final int background_material_dark = 2131099690;
    public static final int background_material_light = 2131099691;
    public static final int bright_foreground_disabled_material_dark = 2131099696;
    public static final int bright_foreground_disabled_material_light = 2131099697;
    public static final int bright_foreground_inverse_material_dark = 2131099698;
    public static final int bright_foreground_inverse_material_light = 2131099699;
    public static final int bright_foreground_material_dark = 2131099700;
    public static final int bright_foreground_material_light = 2131099701;
    public static final int button_material_dark = 2131099702;
    public static final int button_material_light = 2131099703;
    /**
     * The jump from ...703 to ...763 is the widest inside this run; values stay unique, which the
     * compiler does not check for int constants.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099763;
    public static final int dim_foreground_disabled_material_light = 2131099764;
    public static final int dim_foreground_material_dark = 2131099765;
    public static final int dim_foreground_material_light = 2131099766;
    public static final int foreground_material_dark = 2131099771;
    public static final int foreground_material_light = 2131099772;
    public static final int highlighted_text_material_dark = 2131099778;
    public static final int highlighted_text_material_light = 2131099779;
    /**
     * The material_ colors start well above the earlier run, at ...221, and step by two or three
     * rather than one.
     */
    public static final int material_blue_grey_800 = 2131100221;
    public static final int material_blue_grey_900 = 2131100223;
    public static final int material_blue_grey_950 = 2131100225;
    public static final int material_deep_teal_200 = 2131100228;
    public static final int material_deep_teal_500 = 2131100230;
    public static final int material_grey_100 = 2131100305;
    public static final int material_grey_300 = 2131100306;
    /**
     * The grey fields follow string order, so grey_50 sits between grey_300 and grey_600 and takes
     * ...307, not the lowest grey value.
     */
    public static final int material_grey_50 = 2131100307;
    public static final int material_grey_600 = 2131100308;
    public static final int material_grey_800 = 2131100309;
    public static final int material_grey_850 = 2131100310;
    public static final int material_grey_900 = 2131100311;
    public static final int notification_action_color_filter = 2131100446;
    public static final int notification_icon_bg_color = 2131100447;
    public static final int primary_dark_material_dark = 2131100454;
    public static final int primary_dark_material_light = 2131100455;
    public static final int primary_material_dark = 2131100456;
    public static final int primary_material_light = 2131100457;
    public static final int primary_text_default_material_dark = 2131100458;
    public static final int primary_text_default_material_light = 2131100459;
    public static final int primary_text_disabled_material_dark = 2131100460;
    public static final int primary_text_disabled_material_light = 2131100461;
    /**
     * The rfab__ names keep their double underscore as written; their five values run without a
     * gap from ...466 to ...470.
     */
    public static final int rfab__color_background_normal = 2131100466;
    public static final int rfab__color_background_pressed = 2131100467;
    public static final int rfab__color_frame = 2131100468;
    public static final int rfab__color_shadow = 2131100469;
    public static final int rfab__color_text_label_item = 2131100470;
    public static final int ripple_material_dark = 2131100471;
    public static final int ripple_material_light = 2131100472;
    public static final int secondary_text_default_material_dark = 2131100473;
    public static final int secondary_text_default_material_light = 2131100474;
    public static final int secondary_text_disabled_material_dark = 2131100475;
    public static final int secondary_text_disabled_material_light = 2131100476;
    public static final int switch_thumb_disabled_material_dark = 2131100482;
    public static final int switch_thumb_disabled_material_light = 2131100483;
    public static final int switch_thumb_material_dark = 2131100484;
    public static final int switch_thumb_material_light = 2131100485;
    public static final int switch_thumb_normal_material_dark = 2131100486;
    public static final int switch_thumb_normal_material_light = 2131100487;
    /**
     * The tooltip pair ends the file at ...493 and ...494; a new entry with a repeated value would
     * still compile, so uniqueness has to be kept by hand.
     */
    public static final int tooltip_background_dark = 2131100493;
    public static final int tooltip_background_light = 2131100494;
}
