package app.resources2;

/**
 * Resource IDs of the app's integer resources (R.integer).
 */
public final class IntegerResources {

    /* -----------------------------------------------------------
     * R.integer
     * ----------------------------------------------------------- */

    /** Default duration (ms) for abc animations. */
    public static final int abc_config_activityDefaultDur = 0x7f0b0000;

    /** Short duration (ms) for abc animations. */
    public static final int abc_config_activityShortDur = 0x7f0b0001;

    /** Alpha value for background images in app. */
    public static final int alpha_images_bg = 0x7f0b0002;

    /** Alpha value for background images in kids app. */
    public static final int alpha_images_bg_kids = 0x7f0b0003;

    /** Duration (ms) for app bar elevation animation. */
    public static final int app_bar_elevation_anim_duration = 0x7f0b0004;

    /** Duration (ms) for bottom sheet slide animation. */
    public static final int bottom_sheet_slide_duration = 0x7f0b0005;

    /** Alpha value for cancel button image. */
    public static final int cancel_button_image_alpha = 0x7f0b0006;

    /** Base alpha for Cast feature highlight pulse animation. */
    public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 0x7f0b0007;

    /** Tooltip animation time. */
    public static final int config_tooltipAnimTime = 0x7f0b0009;

    /** Short animation time; assigned in the static initializer, so it is not a compile-time constant. */
    public static final int short_animation_time;

    /** Max lines for design snackbar text. */
    public static final int design_snackbar_text_max_lines = 0x7f0b000b;

    /** Duration (ms) for tab indicator animation. */
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0b000c;

    /** Media button opacity when disabled (ExoPlayer). */
    public static final int exo_media_button_opacity_percentage_disabled = 0x7f0b000e;

    /** Media button opacity when enabled (ExoPlayer). */
    public static final int exo_media_button_opacity_percentage_enabled = 0x7f0b000f;

    /** Google Play Services version number. */
    public static final int google_play_services_version = 0x7f0b0010;

    /** Duration (ms) for hide password toggle. */
    public static final int hide_password_duration = 0x7f0b0011;

    /** Animation delay (ms) for M3 button animations. */
    public static final int m3_btn_anim_delay_ms = 0x7f0b0019;

    /** Animation duration (ms) for M3 button animations. */
    public static final int m3_btn_anim_duration_ms = 0x7f0b001a;

    /** Animation delay (ms) for M3 card animations. */
    public static final int m3_card_anim_delay_ms = 0x7f0b001b;

    /** Animation duration (ms) for M3 card animations. */
    public static final int m3_card_anim_duration_ms = 0x7f0b001c;

    /** Animation duration (ms) for M3 Chip state changes. */
    public static final int m3_chip_anim_duration = 0x7f0b001d;

    /**
     * These are resource IDs, not the values themselves. The number in each name belongs to the
     * name; read the actual integer through Resources.getInteger(id).
     */
    public static final int m3_sys_motion_duration_100 = 0x7f0b001e;
    /**
     * Entries follow string order of the names, so _1000 comes after _100 and _50 comes after
     * _450. Don't assume the IDs rise with the number in the name.
     */
    public static final int m3_sys_motion_duration_1000 = 0x7f0b001f;
    public static final int m3_sys_motion_duration_150 = 0x7f0b0020;
    public static final int m3_sys_motion_duration_200 = 0x7f0b0021;
    public static final int m3_sys_motion_duration_250 = 0x7f0b0022;
    public static final int m3_sys_motion_duration_300 = 0x7f0b0023;
    public static final int m3_sys_motion_duration_350 = 0x7f0b0024;
    public static final int m3_sys_motion_duration_400 = 0x7f0b0025;
    public static final int m3_sys_motion_duration_450 = 0x7f0b0026;
    /**
     * The entry indices skip values in places, so never work out one ID from another by adding an
     * offset.
     */
    public static final int m3_sys_motion_duration_50 = 0x7f0b0027;
    public static final int m3_sys_motion_duration_500 = 0x7f0b0028;
    public static final int m3_sys_motion_duration_550 = 0x7f0b0029;
    public static final int m3_sys_motion_duration_600 = 0x7f0b002a;
    public static final int m3_sys_motion_duration_700 = 0x7f0b002b;
    public static final int m3_sys_motion_duration_800 = 0x7f0b002c;
    public static final int m3_sys_motion_duration_900 = 0x7f0b002d;
    /**
     * Like every ID here, this holds the Android package byte 0x7f and the type byte 0x0b. Only
     * the low 16 bits tell one integer resource from another.
     */
    public static final int m3_sys_motion_path = 0x7f0b002e;

    /** Long animation duration (1) in ms for Material motion spec. */
    public static final int material_motion_duration_long_1 = 0x7f0b002f;

    /** Long animation duration (2) in ms for Material motion spec. */
    public static final int material_motion_duration_long_2 = 0x7f0b0030;

    /** Medium animation duration (1) in ms for Material motion spec. */
    public static final int material_motion_duration_medium_1 = 0x7f0b0031;

    /** Medium animation duration (2) in ms for Material motion spec. */
    public static final int material_motion_duration_medium_2 = 0x7f0b0032;

    /** Short animation duration (1) in ms for Material motion spec. */
    public static final int material_motion_duration_short_1 = 0x7f0b0033;

    /** Short animation duration (2) in ms for Material motion spec. */
    public static final int material_motion_duration_short_2 = 0x7f0b0034;

    /** Motion path for Material motion spec. */
    public static final int material_motion_path = 0x7f0b0035;

    /** Animation duration (ms) for MediaRouter cast volume slider layout. */
    public static final int mr_cast_volume_slider_layout_animation_duration_ms = 0x7f0b0036;

    /** Animation duration (ms) for MediaRouter controller list animation. */
    public static final int mr_controller_volume_group_list_animation_duration_ms = 0x7f0b0037;

    /** Fade-in duration (ms) for MediaRouter controller list. */
    public static final int mr_controller_volume_group_list_fade_in_duration_ms = 0x7f0b0038;

    /** Fade-out duration (ms) for MediaRouter controller list. */
    public static final int mr_controller_volume_group_list_fade_out_duration_ms = 0x7f0b0039;

    /** Delay (ms) for MediaRouter updating routes. */
    public static final int mr_update_routes_delay_ms = 0x7f0b003a;

    /** Maximum character count for Material badge label. */
    public static final int mtrl_badge_max_character_count = 0x7f0b003b;

    /** Animation delay (ms) for Material button animations. */
    public static final int mtrl_btn_anim_delay_ms = 0x7f0b003c;

    /** Animation duration (ms) for Material button animations. */
    public static final int mtrl_btn_anim_duration_ms = 0x7f0b003d;

    /** Orientation of Material calendar header. */
    public static final int mtrl_calendar_header_orientation = 0x7f0b003e;

    /** Number of lines for Material calendar selection text. */
    public static final int mtrl_calendar_selection_text_lines = 0x7f0b003f;

    /** Span count for Material calendar year selector. */
    public static final int mtrl_calendar_year_selector_span = 0x7f0b0040;

    /** Animation delay (ms) for Material card animations. */
    public static final int mtrl_card_anim_delay_ms = 0x7f0b0041;

    /** Animation duration (ms) for Material card animations. */
    public static final int mtrl_card_anim_duration_ms = 0x7f0b0042;

    /** Duration (ms) for Material Chip state changes. */
    public static final int mtrl_chip_anim_duration = 0x7f0b0043;

    /** Duration (ms) for Material tab indicator animation. */
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0b0044;

    /** Visibility GONE value for Material views. */
    public static final int mtrl_view_gone = 0x7f0b0045;

    /** Visibility INVISIBLE value for Material views. */
    public static final int mtrl_view_invisible = 0x7f0b0046;

    /** Visibility VISIBLE value for Material views. */
    public static final int mtrl_view_visible = 0x7f0b0047;

    /** Duration (ms) for toggling password visibility. */
    public static final int show_password_duration = 0x7f0b004b;

    /** Proportional size of filmstrip views. */
    public static final int size_filmstrip_proportion = 0x7f0b004c;

    /** Maximum number of notifications shown in the status bar. */
    public static final int status_bar_notification_info_maxnum = 0x7f0b0051;

    static {
        // Each ID has the form 0xPPTTEEEE. For 0x7f0b004a that is package 0x7f, type 0x0b and
        // entry 0x004a (74). Because it is assigned here, other classes read it at class
        // initialisation rather than inlining it, and it cannot be used as a switch case label.
        short_animation_time = 0x7f0b004a;
    }
}
