/*
 * Holds integer resource ids as static final int fields of the nested Id class, which other code
 * reads by name; neither class holds instance state or defines methods. Most fields are given
 * their value in the declaration, which makes them compile-time constants that javac copies into
 * every class that reads them. The rest are declared blank and assigned once in Id's static
 * initializer, so reads of those go through the field at run time and first trigger Id's class
 * initialization. Across both groups, each field's value is exactly one more than the field
 * declared just before it, so the ids form one unbroken ascending run.
 */
package com.pritetro.reachability;

/**
 * Resource ids of the application.
 */
public final class ResourceIds {
    /**
     * Static nested holder, so callers write ResourceIds.Id.NAME without any ResourceIds instance.
     * Its fields are final and fixed once initialized, so reading them from several threads needs
     * no locking.
     */
    public static final class Id {
        /**
         * Worked step: ALT is 2131296256 and each following declaration adds one, so SYM, five
         * fields later, is 2131296261. Inserting an id in the middle with a new value would
         * collide with an existing field unless every later value is shifted too.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        /**
         * Blank final with no initializer: Java requires the static block below to assign it
         * exactly once. Because it is not a constant expression, it cannot be used as a case label
         * in a switch statement, unlike neighbours such as ALT or SYM. Its value 2131296262 fills
         * the slot right after SYM.
         */
        public static final int accessibility_group;
        /**
         * Assigned 2131296263 in the static block, directly after accessibility_group, so the two
         * blank ids sit side by side just ahead of accessibility_service_description at
         * 2131296264.
         */
        public static final int accessibility_service_checkbox;
        /**
         * First initialized field after the blank pair. As a constant expression its value is
         * inlined wherever it is read, so changing it here reaches other classes only when those
         * classes are recompiled.
         */
        public static final int accessibility_service_description = 2131296264;
        /**
         * Constant even though several other *_btn fields are blank, so no naming pattern tells
         * which group a field is in; check whether the declaration has an initializer before
         * relying on it in a switch.
         */
        public static final int accessibility_settings_btn = 2131296265;
        public static final int action0 = 2131296266;
        public static final int action_bar = 2131296267;
        public static final int action_bar_activity_content = 2131296268;
        public static final int action_bar_container = 2131296269;
        public static final int action_bar_root = 2131296270;
        public static final int action_bar_spinner = 2131296271;
        public static final int action_bar_subtitle = 2131296272;
        public static final int action_bar_title = 2131296273;
        public static final int action_container = 2131296274;
        public static final int action_context_bar = 2131296275;
        public static final int action_divider = 2131296276;
        public static final int action_image = 2131296277;
        public static final int action_menu_divider = 2131296278;
        public static final int action_menu_presenter = 2131296279;
        public static final int action_mode_bar = 2131296280;
        public static final int action_mode_bar_stub = 2131296281;
        public static final int action_mode_close_button = 2131296282;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int activity_chooser_view_content = 2131296285;
        public static final int add = 2131296286;
        public static final int alertTitle = 2131296287;
        public static final int all = 2131296288;
        public static final int always = 2131296289;
        public static final int async = 2131296290;
        public static final int auto = 2131296291;
        public static final int barrier = 2131296292;
        public static final int beginning = 2131296293;
        public static final int blocking = 2131296294;
        public static final int bottom = 2131296295;
        public static final int bottom_dialog_content = 2131296296;
        public static final int bottom_sheet = 2131296297;
        public static final int bottom_sheet_background = 2131296298;
        public static final int bottom_sheet_btn_container = 2131296299;
        public static final int bottom_sheet_header = 2131296300;
        public static final int buttonPanel = 2131296301;
        public static final int cancel_action = 2131296302;
        public static final int center = 2131296303;
        public static final int center_horizontal = 2131296304;
        public static final int center_vertical = 2131296305;
        public static final int chains = 2131296306;
        public static final int checkbox = 2131296307;
        public static final int chronometer = 2131296308;
        public static final int circle = 2131296309;
        public static final int circular = 2131296310;
        public static final int clip_horizontal = 2131296311;
        public static final int clip_vertical = 2131296312;
        public static final int collapseActionView = 2131296313;
        public static final int compoundWidget = 2131296314;
        public static final int config_root = 2131296315;
        /**
         * Takes 2131296316 from the static block, the one value missing between config_root at
         * 2131296315 and container at 2131296317. Dropping its assignment there would be a compile
         * error, since a blank static final must be definitely assigned.
         */
        public static final int contact_btn;
        public static final int container = 2131296317;
        public static final int content = 2131296318;
        public static final int contentPanel = 2131296319;
        /**
         * This field and continue_btn on the next line are both blank and receive 2131296320 and
         * 2131296321, filling the two slots between contentPanel at 2131296319 and coordinator at
         * 2131296322.
         */
        public static final int content_feed;
        public static final int continue_btn;
        public static final int coordinator = 2131296322;
        public static final int currentValue = 2131296323;
        public static final int cursor_area = 2131296324;
        public static final int cursor_area_label = 2131296325;
        public static final int cursor_fab = 2131296326;
        public static final int cursor_needle = 2131296327;
        public static final int cursor_percentage = 2131296328;
        public static final int cursor_scale = 2131296329;
        public static final int custom = 2131296330;
        public static final int customPanel = 2131296331;
        /**
         * Blank, assigned 2131296332, between customPanel and decor_content_parent. Code that
         * dispatches on view ids has to compare this one with if/else rather than a case label.
         */
        public static final int debugging_btn;
        public static final int decor_content_parent = 2131296333;
        public static final int default_activity_button = 2131296334;
        /**
         * Blank, assigned 2131296335, the slot between default_activity_button at 2131296334 and
         * design_bottom_sheet at 2131296336.
         */
        public static final int description;
        public static final int design_bottom_sheet = 2131296336;
        public static final int design_menu_item_action_area = 2131296337;
        public static final int design_menu_item_action_area_stub = 2131296338;
        public static final int design_menu_item_text = 2131296339;
        public static final int design_navigation_view = 2131296340;
        public static final int dimensions = 2131296341;
        public static final int direct = 2131296342;
        public static final int disableHome = 2131296343;
        public static final int dynamic = 2131296344;
        public static final int edit_query = 2131296345;
        public static final int end = 2131296346;
        public static final int end_padder = 2131296347;
        public static final int enterAlways = 2131296348;
        public static final int enterAlwaysCollapsed = 2131296349;
        public static final int exitUntilCollapsed = 2131296350;
        public static final int expand_activities_button = 2131296351;
        public static final int expanded_menu = 2131296352;
        /**
         * This field and fab below are both blank and take 2131296353 and 2131296354, between
         * expanded_menu at 2131296352 and fill at 2131296355.
         */
        public static final int experimental_btn;
        public static final int fab;
        public static final int fill = 2131296355;
        public static final int fill_horizontal = 2131296356;
        public static final int fill_vertical = 2131296357;
        public static final int fixed = 2131296358;
        public static final int forever = 2131296359;
        public static final int ghost_view = 2131296360;
        public static final int gone = 2131296361;
        public static final int guideline_horizontal_end = 2131296362;
        public static final int guideline_horizontal_start = 2131296363;
        public static final int guideline_vertical_end = 2131296364;
        public static final int guideline_vertical_start = 2131296365;
        public static final int header = 2131296366;
        public static final int home = 2131296367;
        public static final int homeAsUp = 2131296368;
        public static final int horizontal = 2131296369;
        /**
         * Blank, assigned 2131296370, between horizontal at 2131296369 and icon_group at
         * 2131296371.
         */
        public static final int icon;
        public static final int icon_group = 2131296371;
        public static final int ifRoom = 2131296372;
        public static final int image = 2131296373;
        public static final int imageView = 2131296374;
        public static final int info = 2131296375;
        /**
         * Constant despite the _btn suffix, so unlike contact_btn or version_btn it can appear as
         * a switch case label.
         */
        public static final int interrupt_btn = 2131296376;
        public static final int invisible = 2131296377;
        public static final int italic = 2131296378;
        public static final int item_touch_helper_previous_elevation = 2131296379;
        public static final int label = 2131296380;
        public static final int largeLabel = 2131296381;
        public static final int left = 2131296382;
        public static final int left_padding = 2131296383;
        public static final int less = 2131296384;
        public static final int less_more_btn = 2131296385;
        public static final int line1 = 2131296386;
        public static final int line3 = 2131296387;
        public static final int listMode = 2131296388;
        public static final int list_item = 2131296389;
        public static final int main_title = 2131296390;
        public static final int markwon_drawables_scheduler = 2131296391;
        public static final int markwon_tables_scheduler = 2131296392;
        public static final int masked = 2131296393;
        public static final int maxValue = 2131296394;
        public static final int md_buttonDefaultNegative = 2131296395;
        public static final int md_buttonDefaultNeutral = 2131296396;
        public static final int md_buttonDefaultPositive = 2131296397;
        public static final int md_colorA = 2131296398;
        public static final int md_colorALabel = 2131296399;
        public static final int md_colorAValue = 2131296400;
        public static final int md_colorB = 2131296401;
        public static final int md_colorBLabel = 2131296402;
        public static final int md_colorBValue = 2131296403;
        public static final int md_colorChooserCustomFrame = 2131296404;
        public static final int md_colorG = 2131296405;
        public static final int md_colorGLabel = 2131296406;
        public static final int md_colorGValue = 2131296407;
        public static final int md_colorIndicator = 2131296408;
        public static final int md_colorR = 2131296409;
        public static final int md_colorRLabel = 2131296410;
        public static final int md_colorRValue = 2131296411;
        public static final int md_content = 2131296412;
        public static final int md_contentListViewFrame = 2131296413;
        public static final int md_contentRecyclerView = 2131296414;
        public static final int md_contentScrollView = 2131296415;
        public static final int md_control = 2131296416;
        public static final int md_customViewFrame = 2131296417;
        public static final int md_grid = 2131296418;
        public static final int md_hexInput = 2131296419;
        public static final int md_icon = 2131296420;
        public static final int md_label = 2131296421;
        public static final int md_minMax = 2131296422;
        public static final int md_promptCheckbox = 2131296423;
        public static final int md_root = 2131296424;
        public static final int md_title = 2131296425;
        public static final int md_titleFrame = 2131296426;
        public static final int media_actions = 2131296427;
        public static final int message = 2131296428;
        public static final int middle = 2131296429;
        public static final int minValue = 2131296430;
        public static final int mini = 2131296431;
        public static final int more = 2131296432;
        public static final int multiply = 2131296433;
        public static final int navigation_header_container = 2131296434;
        public static final int never = 2131296435;
        public static final int none = 2131296436;
        public static final int normal = 2131296437;
        public static final int notification_background = 2131296438;
        public static final int notification_main_column = 2131296439;
        public static final int notification_main_column_container = 2131296440;
        public static final int open_source = 2131296441;
        /**
         * Blank, assigned 2131296442, immediately after open_source at 2131296441, which is a
         * constant; code may switch on open_source but must compare open_source_btn with if/else.
         */
        public static final int open_source_btn;
        public static final int packed = 2131296443;
        public static final int parallax = 2131296444;
        public static final int parent = 2131296445;
        public static final int parentPanel = 2131296446;
        public static final int parent_matrix = 2131296447;
        public static final int percent = 2131296448;
        public static final int pin = 2131296449;
        public static final int preferences_btn = 2131296450;
        public static final int progress_circular = 2131296451;
        public static final int progress_horizontal = 2131296452;
        public static final int radio = 2131296453;
        public static final int restore_default = 2131296454;
        public static final int right = 2131296455;
        public static final int right_icon = 2131296456;
        public static final int right_side = 2131296457;
        /**
         * Blank, assigned 2131296458, between right_side at 2131296457 and save_image_matrix at
         * 2131296459.
         */
        public static final int root;
        public static final int save_image_matrix = 2131296459;
        public static final int save_non_transition_alpha = 2131296460;
        public static final int save_scale_type = 2131296461;
        public static final int screen = 2131296462;
        public static final int scroll = 2131296463;
        public static final int scrollHorizontal = 2131296464;
        public static final int scrollIndicatorDown = 2131296465;
        public static final int scrollIndicatorUp = 2131296466;
        public static final int scrollView = 2131296467;
        /**
         * Blank, assigned 2131296468, one more than scrollView declared just above. The two names
         * differ only in the underscore and capital letter yet hold different ids, so a mix-up
         * would target the wrong view without any compile error.
         */
        public static final int scroll_view;
        public static final int scrollable = 2131296469;
        public static final int search_badge = 2131296470;
        public static final int search_bar = 2131296471;
        public static final int search_button = 2131296472;
        public static final int search_close_btn = 2131296473;
        public static final int search_edit_frame = 2131296474;
        public static final int search_go_btn = 2131296475;
        public static final int search_mag_icon = 2131296476;
        public static final int search_plate = 2131296477;
        public static final int search_src_text = 2131296478;
        public static final int search_voice_btn = 2131296479;
        public static final int seekBar = 2131296480;
        public static final int select_dialog_listview = 2131296481;
        public static final int sensitivity_percentage = 2131296482;
        public static final int separator = 2131296483;
        public static final int shortcut = 2131296484;
        public static final int showCustom = 2131296485;
        public static final int showHome = 2131296486;
        public static final int showTitle = 2131296487;
        public static final int smallLabel = 2131296488;
        public static final int snackbar_action = 2131296489;
        public static final int snackbar_text = 2131296490;
        public static final int snap = 2131296491;
        public static final int spacer = 2131296492;
        public static final int split_action_bar = 2131296493;
        public static final int spread = 2131296494;
        public static final int spread_inside = 2131296495;
        public static final int src_atop = 2131296496;
        public static final int src_in = 2131296497;
        public static final int src_over = 2131296498;
        public static final int standard = 2131296499;
        public static final int start = 2131296500;
        public static final int status_bar_latest_event_content = 2131296501;
        public static final int sub_title = 2131296502;
        public static final int submenuarrow = 2131296503;
        public static final int submit_area = 2131296504;
        public static final int tabMode = 2131296505;
        public static final int tag_transition_group = 2131296506;
        /**
         * Blank, assigned 2131296507, between tag_transition_group at 2131296506 and text at
         * 2131296508.
         */
        public static final int telemetry;
        public static final int text = 2131296508;
        public static final int text2 = 2131296509;
        public static final int textSpacerNoButtons = 2131296510;
        public static final int textSpacerNoTitle = 2131296511;
        public static final int text_input_password_toggle = 2131296512;
        public static final int text_padding_bottom = 2131296513;
        public static final int text_padding_top = 2131296514;
        public static final int textinput_counter = 2131296515;
        public static final int textinput_error = 2131296516;
        public static final int time = 2131296517;
        public static final int title = 2131296518;
        public static final int titleDividerNoCustom = 2131296519;
        public static final int title_template = 2131296520;
        /**
         * This and the next three fields are all blank and take 2131296521 through 2131296524 in
         * declaration order, filling the run between title_template at 2131296520 and top at
         * 2131296525.
         */
        public static final int toolbar;
        public static final int toolbar_badge;
        public static final int toolbar_main_title;
        public static final int toolbar_sub_title;
        public static final int top = 2131296525;
        public static final int topPanel = 2131296526;
        public static final int touch_outside = 2131296527;
        public static final int tracker_percentage = 2131296528;
        public static final int tracking_area = 2131296529;
        public static final int tracking_area_label = 2131296530;
        public static final int tracking_fab = 2131296531;
        public static final int tracking_needle = 2131296532;
        public static final int tracking_scale = 2131296533;
        public static final int transition_current_scene = 2131296534;
        public static final int transition_layout_save = 2131296535;
        public static final int transition_position = 2131296536;
        public static final int transition_scene_layoutid_cache = 2131296537;
        public static final int transition_transform = 2131296538;
        public static final int uniform = 2131296539;
        public static final int up = 2131296540;
        public static final int useLogo = 2131296541;
        /**
         * Blank, assigned 2131296542, between useLogo at 2131296541 and view_offset_helper at
         * 2131296543.
         */
        public static final int version_btn;
        public static final int view_offset_helper = 2131296543;
        public static final int visible = 2131296544;
        public static final int withText = 2131296545;
        public static final int wrap = 2131296546;
        /**
         * Highest value in the class: the 292 fields of Id span 2131296256 to 2131296547, one
         * value per field with no repeats. A new id appended after this one would continue at
         * 2131296548 to keep the run unbroken.
         */
        public static final int wrap_content = 2131296547;

        // These ids are assigned at class initialization rather than as compile-time constants.
        static {
            // These assignments run once, when Id is initialized, for example on the first read of
            // any blank field. Reading a constant such as ALT does not trigger this, since its
            // value is inlined at the reading site. Their order here does not change any value,
            // but each blank field must be assigned exactly once or compilation fails.
            accessibility_group = 2131296262;
            accessibility_service_checkbox = 2131296263;
            contact_btn = 2131296316;
            content_feed = 2131296320;
            continue_btn = 2131296321;
            debugging_btn = 2131296332;
            description = 2131296335;
            experimental_btn = 2131296353;
            fab = 2131296354;
            icon = 2131296370;
            open_source_btn = 2131296442;
            root = 2131296458;
            scroll_view = 2131296468;
            telemetry = 2131296507;
            toolbar = 2131296521;
            toolbar_badge = 2131296522;
            toolbar_main_title = 2131296523;
            toolbar_sub_title = 2131296524;
            // Last blank id in the block; any new blank field declared above needs its own
            // assignment added here as well.
            version_btn = 2131296542;
        }
    }
}
