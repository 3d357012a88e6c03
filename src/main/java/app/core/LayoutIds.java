/*
 * Holds named int constants, one per layout entry, as compile-time values that javac inlines into
 * any class reading them, so callers must be recompiled after a value changes. Through abc_tooltip
 * the values rise by exactly one per field, from ...864 to ...891, and then jump.
 */
package app.core;

/**
 * Abstract only blocks a direct new LayoutIds(); the constants are reached statically by name.
 */
public abstract class LayoutIds {
    public static final int abc_action_bar_title_item = 2131492864;
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout = 2131492866;
    public static final int abc_action_menu_layout = 2131492867;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material = 2131492869;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_cascading_menu_item_layout = 2131492875;
    public static final int abc_dialog_title_material = 2131492876;
    public static final int abc_expanded_menu_layout = 2131492877;
    public static final int abc_list_menu_item_checkbox = 2131492878;
    public static final int abc_list_menu_item_icon = 2131492879;
    public static final int abc_list_menu_item_layout = 2131492880;
    public static final int abc_list_menu_item_radio = 2131492881;
    public static final int abc_popup_menu_header_item_layout = 2131492882;
    public static final int abc_popup_menu_item_layout = 2131492883;
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_screen_simple = 2131492885;
    public static final int abc_screen_simple_overlay_action_mode = 2131492886;
    public static final int abc_screen_toolbar = 2131492887;
    public static final int abc_search_dropdown_item_icons_2line = 2131492888;
    public static final int abc_search_view = 2131492889;
    public static final int abc_select_dialog_material = 2131492890;
    public static final int abc_tooltip = 2131492891;
    /**
     * The select_dialog group starts at ...225 after a gap from ...891, and no field here holds
     * the numbers in between, so code must not step through these IDs arithmetically.
     */
    public static final int select_dialog_item_material = 2131493225;
    public static final int select_dialog_multichoice_material = 2131493226;
    public static final int select_dialog_singlechoice_material = 2131493227;
    /**
     * The last value jumps from ...227 to ...232, again skipping numbers that no field here holds.
     */
    public static final int support_simple_spinner_dropdown_item = 2131493232;
}
