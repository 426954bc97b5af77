/*
 * Holds integer ids for drawable resources, one public static final int field per name, so code
 * can name a drawable by field instead of writing the raw number. The class declares no methods
 * and only carries values. Most fields have a constant initializer, so their values are copied
 * into any class that reads them when that class is compiled. Five fields are blank finals filled
 * in by the static block at the bottom, so reads of those go through the field at run time. Values
 * rise strictly in declaration order, and no two fields share a value.
 */
package app.res;

/**
 * Final, so it cannot be subclassed; every member is static, so callers reach the ids through the
 * class name.
 */
public final class DrawableIds {

    /**
     * Starts a run of consecutive ids: each abc_ field below is exactly one more than the one
     * before, from 2131165190 here to 2131165275 at abc_vector_test, 86 values in all.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

    public static final int abc_action_bar_item_background_material = 2131165191;

    public static final int abc_btn_borderless_material = 2131165192;

    public static final int abc_btn_check_material = 2131165193;

    public static final int abc_btn_check_material_anim = 2131165194;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

    public static final int abc_btn_colored_material = 2131165197;

    public static final int abc_btn_default_mtrl_shape = 2131165198;

    public static final int abc_btn_radio_material = 2131165199;

    public static final int abc_btn_radio_material_anim = 2131165200;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

    public static final int abc_cab_background_internal_bg = 2131165205;

    public static final int abc_cab_background_top_material = 2131165206;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

    public static final int abc_control_background_material = 2131165208;

    public static final int abc_dialog_material_background = 2131165209;

    public static final int abc_edit_text_material = 2131165210;

    public static final int abc_ic_ab_back_material = 2131165211;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

    public static final int abc_ic_clear_material = 2131165213;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

    public static final int abc_ic_go_search_api_material = 2131165215;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

    public static final int abc_ic_menu_overflow_material = 2131165218;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

    public static final int abc_ic_search_api_material = 2131165222;

    public static final int abc_ic_star_black_16dp = 2131165223;

    public static final int abc_ic_star_black_36dp = 2131165224;

    public static final int abc_ic_star_black_48dp = 2131165225;

    public static final int abc_ic_star_half_black_16dp = 2131165226;

    public static final int abc_ic_star_half_black_36dp = 2131165227;

    public static final int abc_ic_star_half_black_48dp = 2131165228;

    public static final int abc_ic_voice_search_api_material = 2131165229;

    public static final int abc_item_background_holo_dark = 2131165230;

    public static final int abc_item_background_holo_light = 2131165231;

    public static final int abc_list_divider_material = 2131165232;

    public static final int abc_list_divider_mtrl_alpha = 2131165233;

    public static final int abc_list_focused_holo = 2131165234;

    public static final int abc_list_longpressed_holo = 2131165235;

    public static final int abc_list_pressed_holo_dark = 2131165236;

    public static final int abc_list_pressed_holo_light = 2131165237;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

    public static final int abc_list_selector_background_transition_holo_light = 2131165239;

    public static final int abc_list_selector_disabled_holo_dark = 2131165240;

    public static final int abc_list_selector_disabled_holo_light = 2131165241;

    public static final int abc_list_selector_holo_dark = 2131165242;

    public static final int abc_list_selector_holo_light = 2131165243;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;

    public static final int abc_popup_background_mtrl_mult = 2131165245;

    public static final int abc_ratingbar_indicator_material = 2131165246;

    public static final int abc_ratingbar_material = 2131165247;

    public static final int abc_ratingbar_small_material = 2131165248;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

    public static final int abc_seekbar_thumb_material = 2131165254;

    public static final int abc_seekbar_tick_mark_material = 2131165255;

    public static final int abc_seekbar_track_material = 2131165256;

    public static final int abc_spinner_mtrl_am_alpha = 2131165257;

    public static final int abc_spinner_textfield_background_material = 2131165258;

    public static final int abc_switch_thumb_material = 2131165259;

    public static final int abc_switch_track_mtrl_alpha = 2131165260;

    public static final int abc_tab_indicator_material = 2131165261;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

    public static final int abc_text_cursor_material = 2131165263;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;

    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;

    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;

    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;

    public static final int abc_textfield_default_mtrl_alpha = 2131165271;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;

    public static final int abc_textfield_search_material = 2131165274;

    /**
     * Ends the consecutive run; the next field, avd_hide_password, jumps by 10 to 2131165285, so
     * ids in this class are not one dense range and adding one to a value does not always land on
     * another field.
     */
    public static final int abc_vector_test = 2131165275;

    public static final int avd_hide_password = 2131165285;

    public static final int avd_show_password = 2131165286;

    /**
     * Begins another consecutive block of eight ids, 2131165329 through 2131165336, ending at
     * btn_radio_on_to_off_mtrl_animation.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165329;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165330;

    public static final int btn_checkbox_unchecked_mtrl = 2131165331;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165332;

    public static final int btn_radio_off_mtrl = 2131165333;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165334;

    public static final int btn_radio_on_mtrl = 2131165335;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131165336;

    public static final int design_bottom_navigation_item_background = 2131165361;

    public static final int design_fab_background = 2131165362;

    public static final int design_ic_visibility = 2131165363;

    public static final int design_ic_visibility_off = 2131165364;

    /**
     * Blank final with no initializer here; it gets 2131165365 in the static block, which places
     * it between design_ic_visibility_off (2131165364) and design_snackbar_background
     * (2131165366). Because it is not a constant expression, it cannot be used as a switch case
     * label or an annotation value, unlike the fields with literal initializers.
     */
    public static final int design_password_eye;

    public static final int design_snackbar_background = 2131165366;

    public static final int ic_calendar_black_24dp = 2131165671;

    public static final int ic_clear_black_24dp = 2131165672;

    /**
     * Skips from 2131165672 to 2131165674, so no field in this class holds 2131165673.
     */
    public static final int ic_edit_black_24dp = 2131165674;

    public static final int ic_keyboard_arrow_left_black_24dp = 2131165697;

    public static final int ic_keyboard_arrow_right_black_24dp = 2131165698;

    public static final int ic_menu_arrow_down_black_24dp = 2131165699;

    public static final int ic_menu_arrow_up_black_24dp = 2131165700;

    public static final int ic_mtrl_checked_circle = 2131165702;

    public static final int ic_mtrl_chip_checked_black = 2131165703;

    public static final int ic_mtrl_chip_checked_circle = 2131165704;

    public static final int ic_mtrl_chip_close_circle = 2131165705;

    public static final int mtrl_dialog_background = 2131165731;

    /**
     * Blank final set to 2131165732 in the static block. Together with mtrl_ic_arrow_drop_down
     * (2131165733) and mtrl_ic_cancel (2131165735), it fills the gaps among 2131165731, 2131165734
     * and 2131165736, so the mtrl_ ids from mtrl_dialog_background to mtrl_tabs_default_indicator
     * run consecutively.
     */
    public static final int mtrl_dropdown_arrow;

    public static final int mtrl_ic_arrow_drop_down;

    public static final int mtrl_ic_arrow_drop_up = 2131165734;

    public static final int mtrl_ic_cancel;

    public static final int mtrl_ic_error = 2131165736;

    public static final int mtrl_popupmenu_background = 2131165737;

    public static final int mtrl_popupmenu_background_dark = 2131165738;

    public static final int mtrl_tabs_default_indicator = 2131165739;

    /**
     * Blank final set to 2131165741 in the static block; the field before it ends at 2131165739
     * and the next starts at 2131165748, so this id sits alone between two gaps.
     */
    public static final int navigation_empty_icon;

    /**
     * Starts a consecutive run of twelve ids, 2131165748 through 2131165759, ending at
     * notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 2131165748;

    public static final int notification_bg = 2131165749;

    public static final int notification_bg_low = 2131165750;

    public static final int notification_bg_low_normal = 2131165751;

    public static final int notification_bg_low_pressed = 2131165752;

    public static final int notification_bg_normal = 2131165753;

    public static final int notification_bg_normal_pressed = 2131165754;

    public static final int notification_icon_background = 2131165755;

    public static final int notification_template_icon_bg = 2131165756;

    public static final int notification_template_icon_low_bg = 2131165757;

    public static final int notification_tile_bg = 2131165758;

    public static final int notify_panel_notification_icon_bg = 2131165759;

    /**
     * Stands alone: its neighbours, 2131165759 before and 2131165891 after, both differ from it by
     * more than one.
     */
    public static final int test_custom_background = 2131165838;

    public static final int tooltip_frame_dark = 2131165891;

    public static final int tooltip_frame_light = 2131165892;

    // Assigned at class initialization so these ids are not inlined as compile-time constants.
    static {
        // Each of the five blank finals above must be assigned exactly once in this block, or
        // compilation fails. Every value lands inside a gap left by the constant fields, so no two
        // fields in the class end up with the same id.
        design_password_eye = 2131165365;
        mtrl_dropdown_arrow = 2131165732;
        mtrl_ic_arrow_drop_down = 2131165733;
        mtrl_ic_cancel = 2131165735;
        navigation_empty_icon = 2131165741;
    }
}
