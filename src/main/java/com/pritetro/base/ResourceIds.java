/*
 * Holds a flat table of integer constants, one per named string entry, grouped in the nested
 * StringIds class so callers write ResourceIds.StringIds.app_name and get a fixed int. The values
 * run without gaps from 2131623936 at the first name to 2131624119 at the last, each one greater
 * than the entry above it. The names are in character order, so an entry's place in that order and
 * its value agree. There are no methods and no mutable state, and every field is a compile-time
 * constant that Java copies into the code that reads it.
 */
package com.pritetro.base;

/**
 * Final, with only static members, so it works purely as a namespace. It still has the implicit
 * public constructor, so new ResourceIds() compiles, but the object carries nothing.
 */
public final class ResourceIds {

    /**
     * As a static nested class it needs no enclosing instance. Its 184 fields are static final
     * ints set from literals, so javac inlines each value at every use site. If a number here
     * changes, classes compiled against the old number keep using it until they are rebuilt too.
     * Two names never share a value here because each step adds exactly one, but Java itself would
     * accept duplicates, so uniqueness has to be kept by hand.
     */
    public static final class StringIds {
        /**
         * The run starts at 2131623936, and any entry's value is this number plus its offset in
         * the list. For example, app_name sits 53 entries below, giving 2131623936 + 53 =
         * 2131623989.
         */
        public static final int abc_action_bar_home_description = 2131623936;
        public static final int abc_action_bar_up_description = 2131623937;
        public static final int abc_action_menu_overflow_description = 2131623938;
        public static final int abc_action_mode_done = 2131623939;
        /**
         * The order compares names character by character, with the underscore sorting before
         * lowercase letters. So abc_activity_chooser_view_see_all ('_') comes before
         * abc_activitychooserview_choose_application ('c'), and the first gets the smaller value,
         * 2131623940 against 2131623941.
         */
        public static final int abc_activity_chooser_view_see_all = 2131623940;
        public static final int abc_activitychooserview_choose_application = 2131623941;
        /**
         * Neighbouring names always differ by exactly one. Here "off" sorts before "on", so
         * abc_capital_off takes 2131623942 and abc_capital_on takes 2131623943.
         */
        public static final int abc_capital_off = 2131623942;
        public static final int abc_capital_on = 2131623943;
        /**
         * The twelve abc_font_family_ names share a prefix, so they form one contiguous block from
         * 2131623944 to 2131623955. Within the block the suffixes set the order, with body_1 first
         * and title last.
         */
        public static final int abc_font_family_body_1_material = 2131623944;
        public static final int abc_font_family_body_2_material = 2131623945;
        public static final int abc_font_family_button_material = 2131623946;
        public static final int abc_font_family_caption_material = 2131623947;
        public static final int abc_font_family_display_1_material = 2131623948;
        public static final int abc_font_family_display_2_material = 2131623949;
        public static final int abc_font_family_display_3_material = 2131623950;
        public static final int abc_font_family_display_4_material = 2131623951;
        public static final int abc_font_family_headline_material = 2131623952;
        public static final int abc_font_family_menu_material = 2131623953;
        public static final int abc_font_family_subhead_material = 2131623954;
        public static final int abc_font_family_title_material = 2131623955;
        public static final int abc_search_hint = 2131623956;
        public static final int abc_searchview_description_clear = 2131623957;
        public static final int abc_searchview_description_query = 2131623958;
        public static final int abc_searchview_description_search = 2131623959;
        public static final int abc_searchview_description_submit = 2131623960;
        public static final int abc_searchview_description_voice = 2131623961;
        public static final int abc_shareactionprovider_share_with = 2131623962;
        public static final int abc_shareactionprovider_share_with_application = 2131623963;
        public static final int abc_toolbar_collapse_description = 2131623964;
        /**
         * The eight about_screen_ entries span 2131623965 to 2131623972. Within them,
         * disable_and_restart precedes disabled because '_' sorts before 'd', and enable precedes
         * enabled because a shorter prefix comes first.
         */
        public static final int about_screen_item_disable_and_restart = 2131623965;
        public static final int about_screen_item_disabled = 2131623966;
        public static final int about_screen_item_enable = 2131623967;
        public static final int about_screen_item_enabled = 2131623968;
        public static final int about_screen_privacy_policy = 2131623969;
        public static final int about_screen_telemetry = 2131623970;
        public static final int about_screen_telemetry_info = 2131623971;
        public static final int about_screen_title = 2131623972;
        public static final int activity_magnification_enabled_description = 2131623973;
        public static final int activity_magnification_enabled_sub_title = 2131623974;
        public static final int activity_one_handed_mode_bug_description = 2131623975;
        public static final int activity_one_handed_mode_bug_title = 2131623976;
        public static final int activity_quick_options_block_btn = 2131623977;
        public static final int activity_quick_options_sub_title = 2131623978;
        public static final int animation_screen_label_ripple_colors = 2131623979;
        public static final int animation_screen_label_trail = 2131623980;
        public static final int animation_screen_ripple_color_clicks = 2131623981;
        public static final int animation_screen_ripple_color_edge_actions = 2131623982;
        public static final int animation_screen_ripple_color_long_clicks = 2131623983;
        public static final int animation_screen_title = 2131623984;
        public static final int animation_screen_trail_dialog_description = 2131623985;
        public static final int animation_screen_trail_gesture_color = 2131623986;
        public static final int animation_screen_trail_life_span = 2131623987;
        public static final int animation_screen_trail_movement_color = 2131623988;
        /**
         * Under the same rule app_name precedes appbar_scrolling_view_behavior, since '_' sorts
         * before 'b'. That is why app_name holds 2131623989 and the appbar entry the next number,
         * 2131623990.
         */
        public static final int app_name = 2131623989;
        public static final int appbar_scrolling_view_behavior = 2131623990;
        public static final int behavior_screen_calibration_description = 2131623991;
        public static final int behavior_screen_calibration_title = 2131623992;
        public static final int behavior_screen_dialog_inactivity_description = 2131623993;
        public static final int behavior_screen_haptic_feedback_description = 2131623994;
        public static final int behavior_screen_haptic_feedback_title = 2131623995;
        public static final int behavior_screen_inactivity_title = 2131623996;
        public static final int behavior_screen_session_mode_title = 2131623997;
        public static final int behavior_screen_title = 2131623998;
        public static final int bottom_sheet_behavior = 2131623999;
        public static final int calibration_cursor_area = 2131624000;
        public static final int calibration_dialog_content_restore_default = 2131624001;
        public static final int calibration_dialog_title_restore_default = 2131624002;
        public static final int calibration_height_percentage = 2131624003;
        public static final int calibration_left_side = 2131624004;
        public static final int calibration_menu_restore_default = 2131624005;
        public static final int calibration_right_side = 2131624006;
        public static final int calibration_sensitivity = 2131624007;
        public static final int calibration_title = 2131624008;
        public static final int calibration_tracking_area = 2131624009;
        public static final int character_counter_pattern = 2131624010;
        public static final int cursor_screen_timer_color = 2131624011;
        public static final int cursor_screen_title = 2131624012;
        /**
         * The edge_action_description_ entries come first, then the edge_action_title_ ones, so
         * both prefixes form unbroken blocks. The six descriptions run from 2131624013 to
         * 2131624018.
         */
        public static final int edge_action_description_back = 2131624013;
        public static final int edge_action_description_hide_cursor = 2131624014;
        public static final int edge_action_description_home = 2131624015;
        public static final int edge_action_description_notifications = 2131624016;
        public static final int edge_action_description_quick_settings = 2131624017;
        public static final int edge_action_description_recents = 2131624018;
        public static final int edge_action_title_back = 2131624019;
        public static final int edge_action_title_disabled = 2131624020;
        public static final int edge_action_title_hide_cursor = 2131624021;
        public static final int edge_action_title_home = 2131624022;
        public static final int edge_action_title_notifications = 2131624023;
        public static final int edge_action_title_quick_settings = 2131624024;
        public static final int edge_action_title_recents = 2131624025;
        /**
         * The two edge_actions_ names follow all the edge_action_ ones because "edge_action"
         * followed by '_' sorts before "edge_action" followed by 's'. They therefore take
         * 2131624026 and later values rather than sitting among the titles.
         */
        public static final int edge_actions_left_and_right_side = 2131624026;
        public static final int edge_actions_screen_info = 2131624027;
        public static final int edge_actions_screen_title = 2131624028;
        public static final int experimental_screen_description = 2131624029;
        public static final int experimental_screen_privilege_granted_card_description = 2131624030;
        public static final int experimental_screen_privilege_granted_card_title = 2131624031;
        public static final int experimental_screen_privileged_mode_card_description = 2131624032;
        public static final int experimental_screen_privileged_mode_card_title = 2131624033;
        public static final int experimental_screen_service_mode = 2131624034;
        public static final int experimental_screen_title = 2131624035;
        /**
         * The twenty general_string_ entries fill 2131624036 through 2131624055; the first of them
         * is offset 100 from the start of the run. Adding a name inside this block while keeping
         * the unbroken run would push every later value up by one.
         */
        public static final int general_string_accent_color = 2131624036;
        public static final int general_string_accessibility_settings = 2131624037;
        public static final int general_string_cancel = 2131624038;
        public static final int general_string_color = 2131624039;
        public static final int general_string_contact = 2131624040;
        public static final int general_string_continue = 2131624041;
        public static final int general_string_direction_left = 2131624042;
        public static final int general_string_direction_right = 2131624043;
        public static final int general_string_direction_top = 2131624044;
        public static final int general_string_disabled_accessibility_service = 2131624045;
        public static final int general_string_how_to = 2131624046;
        public static final int general_string_info = 2131624047;
        public static final int general_string_location = 2131624048;
        public static final int general_string_no = 2131624049;
        public static final int general_string_ok = 2131624050;
        public static final int general_string_settings = 2131624051;
        public static final int general_string_size = 2131624052;
        public static final int general_string_unit_dp = 2131624053;
        public static final int general_string_unit_ms = 2131624054;
        public static final int general_string_yes = 2131624055;
        /**
         * The generic_dialog_ block follows the general_string_ block because the names first
         * differ at "gener" plus 'a' against "gener" plus 'i'. It continues the count at
         * 2131624056.
         */
        public static final int generic_dialog_back = 2131624056;
        public static final int generic_dialog_cancel = 2131624057;
        public static final int generic_dialog_custom = 2131624058;
        public static final int generic_dialog_default = 2131624059;
        public static final int generic_dialog_done = 2131624060;
        public static final int generic_dialog_presets = 2131624061;
        public static final int main_activity_dialog_pro_description = 2131624062;
        public static final int main_activity_dialog_pro_title = 2131624063;
        public static final int main_screen_card_how_to_advanced = 2131624064;
        public static final int main_screen_card_how_to_simple = 2131624065;
        public static final int main_screen_card_tips_description_lite = 2131624066;
        public static final int main_screen_card_tips_description_pro = 2131624067;
        public static final int main_screen_card_title_tips = 2131624068;
        /**
         * The eight md_ entries occupy 2131624069 to 2131624076. They sit between the main_ names
         * and new_folder, in plain character order.
         */
        public static final int md_back_label = 2131624069;
        public static final int md_cancel_label = 2131624070;
        public static final int md_choose_label = 2131624071;
        public static final int md_custom_label = 2131624072;
        public static final int md_done_label = 2131624073;
        public static final int md_error_label = 2131624074;
        public static final int md_presets_label = 2131624075;
        public static final int md_storage_perm_error = 2131624076;
        public static final int new_folder = 2131624077;
        public static final int onboarding_accessibility_service_description = 2131624078;
        public static final int onboarding_reboot_dialog_content = 2131624079;
        public static final int onboarding_reboot_dialog_title = 2131624080;
        public static final int onboarding_title = 2131624081;
        public static final int open_source_screen_title = 2131624082;
        public static final int password_toggle_content_description = 2131624083;
        public static final int path_password_eye = 2131624084;
        public static final int path_password_eye_mask_strike_through = 2131624085;
        public static final int path_password_eye_mask_visible = 2131624086;
        public static final int path_password_strike_through = 2131624087;
        public static final int pro_features_screen_descriptions = 2131624088;
        public static final int pro_features_screen_title = 2131624089;
        /**
         * The eleven reachability_ entries run from 2131624090 to 2131624100. Within them the
         * app_name suffix sorts before helper, and the mode_ and toast_ suffixes follow in order.
         */
        public static final int reachability_accessibility_service_description = 2131624090;
        public static final int reachability_app_name = 2131624091;
        public static final int reachability_helper_accessibility_service_description = 2131624092;
        public static final int reachability_mode_description_advanced = 2131624093;
        public static final int reachability_mode_description_simple = 2131624094;
        public static final int reachability_mode_title_advanced = 2131624095;
        public static final int reachability_mode_title_simple = 2131624096;
        public static final int reachability_toast_blocked_for_app_session = 2131624097;
        public static final int reachability_toast_blocked_while_pinned = 2131624098;
        public static final int reachability_toast_long_click_pro = 2131624099;
        public static final int reachability_toast_reached_max_gesture_duration = 2131624100;
        public static final int search_menu_title = 2131624101;
        /**
         * Here service_mode_title_aio takes 2131624102 ahead of service_mode_title_lite at
         * 2131624103, since 'a' sorts before 'l'. The entry before them, search_menu_title, is one
         * lower at 2131624101.
         */
        public static final int service_mode_title_aio = 2131624102;
        public static final int service_mode_title_lite = 2131624103;
        public static final int settings_screen_title = 2131624104;
        public static final int shared_reachability_dialog_content_service_disabled = 2131624105;
        public static final int shared_reachability_enable_accessibility_btn = 2131624106;
        public static final int shared_reachability_reboot_power_dialog_btn = 2131624107;
        public static final int shared_reachability_reboot_required_content = 2131624108;
        public static final int shared_reachability_reboot_required_main_title = 2131624109;
        public static final int status_bar_notification_info_overflow = 2131624110;
        /**
         * The swipe_pad_ entries keep the same pattern: mode_description_bottom sorts before
         * mode_description_sides, and then the mode_title_ pair follows. Together with the screen_
         * names they fill 2131624111 to 2131624118.
         */
        public static final int swipe_pad_mode_description_bottom = 2131624111;
        public static final int swipe_pad_mode_description_sides = 2131624112;
        public static final int swipe_pad_mode_title_bottom = 2131624113;
        public static final int swipe_pad_mode_title_sides = 2131624114;
        public static final int swipe_pad_screen_info = 2131624115;
        public static final int swipe_pad_screen_left_pad = 2131624116;
        public static final int swipe_pad_screen_right_pad = 2131624117;
        public static final int swipe_pad_screen_title = 2131624118;
        /**
         * Last entry: 2131624119 equals 2131623936 + 183, which confirms 184 entries with no gap.
         * A name sorting after this one would continue at 2131624120 if the pattern is kept.
         */
        public static final int tracker_screen_title = 2131624119;
    }
}
