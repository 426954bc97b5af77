/*
 * Holds integer ids for string resources, one public static final int field per name, so code can
 * refer to a string by field instead of a raw number. There are no methods, only values. Fields
 * with a literal initializer are compile-time constants copied into readers at compile time. The
 * fourteen fields without one are blank finals assigned in the static block at the end, so readers
 * fetch them at run time. Across both kinds, values rise strictly in declaration order with no
 * duplicates.
 */
package app.res;

public final class StringIds {

    /**
     * First id in the class; the next one, abc_action_bar_up_description, is three higher at
     * 2131689475, so the string ids do not form a single consecutive range.
     */
    public static final int abc_action_bar_home_description = 2131689472;

    public static final int abc_action_bar_up_description = 2131689475;

    public static final int abc_action_menu_overflow_description = 2131689476;

    public static final int abc_action_mode_done = 2131689477;

    public static final int abc_activity_chooser_view_see_all = 2131689478;

    public static final int abc_activitychooserview_choose_application = 2131689479;

    public static final int abc_capital_off = 2131689480;

    public static final int abc_capital_on = 2131689481;

    /**
     * Jumps from 2131689481 to 2131689494, after which ids run one apart through
     * abc_toolbar_collapse_description at 2131689512.
     */
    public static final int abc_menu_alt_shortcut_label = 2131689494;

    public static final int abc_menu_ctrl_shortcut_label = 2131689495;

    public static final int abc_menu_delete_shortcut_label = 2131689496;

    public static final int abc_menu_enter_shortcut_label = 2131689497;

    public static final int abc_menu_function_shortcut_label = 2131689498;

    public static final int abc_menu_meta_shortcut_label = 2131689499;

    public static final int abc_menu_shift_shortcut_label = 2131689500;

    public static final int abc_menu_space_shortcut_label = 2131689501;

    public static final int abc_menu_sym_shortcut_label = 2131689502;

    public static final int abc_prepend_shortcut_label = 2131689503;

    public static final int abc_search_hint = 2131689504;

    public static final int abc_searchview_description_clear = 2131689505;

    public static final int abc_searchview_description_query = 2131689506;

    public static final int abc_searchview_description_search = 2131689507;

    public static final int abc_searchview_description_submit = 2131689508;

    public static final int abc_searchview_description_voice = 2131689509;

    public static final int abc_shareactionprovider_share_with = 2131689510;

    public static final int abc_shareactionprovider_share_with_application = 2131689511;

    public static final int abc_toolbar_collapse_description = 2131689512;

    public static final int appbar_scrolling_view_behavior = 2131689515;

    public static final int bottom_sheet_behavior = 2131689518;

    /**
     * Blank final set to 2131689522 in the static block. With the two fields after it, it forms
     * the run 2131689522 to 2131689524, just ahead of chip_text at 2131689525.
     */
    public static final int character_counter_content_description;

    public static final int character_counter_overflowed_content_description;

    public static final int character_counter_pattern;

    public static final int chip_text = 2131689525;

    public static final int clear_text_end_icon_content_description;

    public static final int error_icon_content_description;

    public static final int exposed_dropdown_menu_content_description;

    public static final int fab_transformation_scrim_behavior = 2131689536;

    public static final int fab_transformation_sheet_behavior = 2131689537;

    public static final int hide_bottom_view_on_scroll_behavior = 2131689541;

    public static final int icon_content_description = 2131689542;

    public static final int mtrl_badge_numberless_content_description;

    public static final int mtrl_chip_close_icon_content_description;

    public static final int mtrl_exceed_max_badge_number_suffix;

    /**
     * From here the mtrl_picker_ ids run consecutively from 2131689546 through 2131689576. This
     * holds once the static-block values for the day-of-week header (2131689554), the
     * navigate-to-year description (2131689559) and the two toggle fields (2131689574, 2131689576)
     * are counted in.
     */
    public static final int mtrl_picker_a11y_next_month = 2131689546;

    public static final int mtrl_picker_a11y_prev_month = 2131689547;

    public static final int mtrl_picker_announce_current_selection = 2131689548;

    public static final int mtrl_picker_cancel = 2131689549;

    public static final int mtrl_picker_confirm = 2131689550;

    public static final int mtrl_picker_date_header_selected = 2131689551;

    public static final int mtrl_picker_date_header_title = 2131689552;

    public static final int mtrl_picker_date_header_unselected = 2131689553;

    public static final int mtrl_picker_day_of_week_column_header;

    public static final int mtrl_picker_invalid_format = 2131689555;

    public static final int mtrl_picker_invalid_format_example = 2131689556;

    public static final int mtrl_picker_invalid_format_use = 2131689557;

    public static final int mtrl_picker_invalid_range = 2131689558;

    public static final int mtrl_picker_navigate_to_year_description;

    public static final int mtrl_picker_out_of_range = 2131689560;

    public static final int mtrl_picker_range_header_only_end_selected = 2131689561;

    public static final int mtrl_picker_range_header_only_start_selected = 2131689562;

    public static final int mtrl_picker_range_header_selected = 2131689563;

    public static final int mtrl_picker_range_header_title = 2131689564;

    public static final int mtrl_picker_range_header_unselected = 2131689565;

    public static final int mtrl_picker_save = 2131689566;

    public static final int mtrl_picker_text_input_date_hint = 2131689567;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131689568;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131689569;

    public static final int mtrl_picker_text_input_day_abbr = 2131689570;

    public static final int mtrl_picker_text_input_month_abbr = 2131689571;

    public static final int mtrl_picker_text_input_year_abbr = 2131689572;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689573;

    public static final int mtrl_picker_toggle_to_day_selection;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131689575;

    public static final int mtrl_picker_toggle_to_year_selection;

    /**
     * Blank final set to 2131689577 in the static block, one below path_password_eye at
     * 2131689578, so the password ids sit next to each other.
     */
    public static final int password_toggle_content_description;

    public static final int path_password_eye = 2131689578;

    public static final int path_password_eye_mask_strike_through = 2131689579;

    public static final int path_password_eye_mask_visible = 2131689580;

    public static final int path_password_strike_through = 2131689581;

    /**
     * Jumps from 2131689581 to 2131689591; the two last fields are consecutive.
     */
    public static final int search_menu_title = 2131689591;

    public static final int status_bar_notification_info_overflow = 2131689592;

    // Assigned at class initialization so these ids are not inlined as compile-time constants.
    static {
        // All fourteen blank finals declared above are assigned here, each exactly once, as Java
        // requires for a static final field without an initializer. Another class reading one of
        // them loads it from the field at run time, which also triggers this class's
        // initialization. Changing a value here therefore reaches those readers without
        // recompiling them.
        character_counter_content_description = 2131689522;
        character_counter_overflowed_content_description = 2131689523;
        character_counter_pattern = 2131689524;
        clear_text_end_icon_content_description = 2131689526;
        error_icon_content_description = 2131689534;
        exposed_dropdown_menu_content_description = 2131689535;
        mtrl_badge_numberless_content_description = 2131689543;
        mtrl_chip_close_icon_content_description = 2131689544;
        mtrl_exceed_max_badge_number_suffix = 2131689545;
        mtrl_picker_day_of_week_column_header = 2131689554;
        mtrl_picker_navigate_to_year_description = 2131689559;
        mtrl_picker_toggle_to_day_selection = 2131689574;
        mtrl_picker_toggle_to_year_selection = 2131689576;
        password_toggle_content_description = 2131689577;
    }

}
