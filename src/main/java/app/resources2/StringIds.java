/*
 * Holds 531 named int ids that other code can refer to by name instead of by bare number. It has
 * no methods, so nothing here reads, combines or checks the values. Most fields get their value in
 * their own declaration and are compile-time constants. Nine are declared without a value and are
 * set once in the static block at the end. Callers copy the constants into their own bytecode when
 * they are compiled, but they read the nine from this class at run time, which first runs its
 * static initializer. The values rise down the list and leave gaps, so look them up by name rather
 * than treating them as a range to compute or iterate.
 */
package app.resources2;

/**
 * The class is final, so no subclass can hide these names. Every member is a public static final
 * int, so any class that can see this package can read them and none can reassign them. With no
 * methods or instance state, it is used only through the class name, as in StringIds.app_name.
 */
public final class StringIds {
  /**
   * DEFAULT is the only uppercase name and has the smallest value, 2131951622. It comes first
   * because the list follows character order, where uppercase letters sort before lowercase ones.
   * As a compile-time constant, StringIds.DEFAULT is replaced by 2131951622 in each referring
   * class, so a new value here reaches a caller only after that caller is recompiled too.
   */
  public static final int DEFAULT = 2131951622;
  /**
   * The 27 abc_ entries run from 2131951652 to 2131951678, one more at each step with no gap. That
   * run is local to this group and is not a rule of the class. The very next field,
   * androidx_startup, jumps to 2131951761.
   */
  public static final int abc_action_bar_home_description = 2131951652;
  public static final int abc_action_bar_up_description = 2131951653;
  public static final int abc_action_menu_overflow_description = 2131951654;
  public static final int abc_action_mode_done = 2131951655;
  public static final int abc_activity_chooser_view_see_all = 2131951656;
  public static final int abc_activitychooserview_choose_application = 2131951657;
  public static final int abc_capital_off = 2131951658;
  public static final int abc_capital_on = 2131951659;
  public static final int abc_menu_alt_shortcut_label = 2131951660;
  public static final int abc_menu_ctrl_shortcut_label = 2131951661;
  public static final int abc_menu_delete_shortcut_label = 2131951662;
  public static final int abc_menu_enter_shortcut_label = 2131951663;
  public static final int abc_menu_function_shortcut_label = 2131951664;
  public static final int abc_menu_meta_shortcut_label = 2131951665;
  public static final int abc_menu_shift_shortcut_label = 2131951666;
  public static final int abc_menu_space_shortcut_label = 2131951667;
  public static final int abc_menu_sym_shortcut_label = 2131951668;
  public static final int abc_prepend_shortcut_label = 2131951669;
  public static final int abc_search_hint = 2131951670;
  public static final int abc_searchview_description_clear = 2131951671;
  public static final int abc_searchview_description_query = 2131951672;
  public static final int abc_searchview_description_search = 2131951673;
  public static final int abc_searchview_description_submit = 2131951674;
  public static final int abc_searchview_description_voice = 2131951675;
  public static final int abc_shareactionprovider_share_with = 2131951676;
  public static final int abc_shareactionprovider_share_with_application = 2131951677;
  public static final int abc_toolbar_collapse_description = 2131951678;
  /**
   * 2131951762 falls between androidx_startup at 2131951761 and app_name at 2131951763, yet no
   * field here holds it. This is a small example of why an id must never be derived by adding one
   * to a neighbour's value.
   */
  public static final int androidx_startup = 2131951761;
  public static final int app_name = 2131951763;
  public static final int appbar_scrolling_view_behavior = 2131951764;
  public static final int bottom_sheet_behavior = 2131951795;
  public static final int bottomsheet_action_expand_halfway = 2131951796;
  /**
   * cancel is a blank final with no initializer, so it is not a constant variable. The compiler
   * requires it to be assigned exactly once in a static initializer, and the static block below
   * sets it to 2131951801. That fits the rising order between bottomsheet_action_expand_halfway at
   * 2131951796 and cast_ad_label at 2131951812. Because it is not a constant expression, case
   * StringIds.cancel will not compile as a switch label.
   */
  public static final int cancel;
  /**
   * The 45 cast_ names span 2131951812 to 2131951857, which is 46 numbers. The missing one is
   * 2131951849, between cast_stop_live_stream and cast_tracks_chooser_dialog_audio. A loop over
   * that numeric range would therefore reach a value that matches no field.
   */
  public static final int cast_ad_label = 2131951812;
  public static final int cast_casting_to_device = 2131951813;
  public static final int cast_closed_captions = 2131951814;
  public static final int cast_closed_captions_unavailable = 2131951815;
  public static final int cast_connecting_to_device = 2131951816;
  public static final int cast_disconnect = 2131951817;
  public static final int cast_dynamic_group_name_format = 2131951818;
  public static final int cast_expanded_controller_ad_image_description = 2131951819;
  public static final int cast_expanded_controller_ad_in_progress = 2131951820;
  public static final int cast_expanded_controller_background_image = 2131951821;
  public static final int cast_expanded_controller_live_head_description = 2131951822;
  public static final int cast_expanded_controller_live_stream_indicator = 2131951823;
  public static final int cast_expanded_controller_loading = 2131951824;
  public static final int cast_expanded_controller_skip_ad_label = 2131951825;
  public static final int cast_expanded_controller_skip_ad_text = 2131951826;
  public static final int cast_forward = 2131951827;
  public static final int cast_forward_10 = 2131951828;
  public static final int cast_forward_30 = 2131951829;
  public static final int cast_intro_overlay_button_text = 2131951830;
  public static final int cast_invalid_stream_duration_text = 2131951831;
  public static final int cast_invalid_stream_position_text = 2131951832;
  public static final int cast_live_label = 2131951833;
  public static final int cast_mute = 2131951834;
  public static final int cast_notification_connected_message = 2131951835;
  public static final int cast_notification_connecting_message = 2131951836;
  public static final int cast_notification_default_channel_name = 2131951837;
  public static final int cast_notification_disconnect = 2131951838;
  public static final int cast_pause = 2131951839;
  public static final int cast_play = 2131951840;
  public static final int cast_rewind = 2131951841;
  public static final int cast_rewind_10 = 2131951842;
  public static final int cast_rewind_30 = 2131951843;
  public static final int cast_seek_bar = 2131951844;
  public static final int cast_skip_next = 2131951845;
  public static final int cast_skip_prev = 2131951846;
  public static final int cast_stop = 2131951847;
  public static final int cast_stop_live_stream = 2131951848;
  public static final int cast_tracks_chooser_dialog_audio = 2131951850;
  public static final int cast_tracks_chooser_dialog_cancel = 2131951851;
  public static final int cast_tracks_chooser_dialog_closed_captions = 2131951852;
  public static final int cast_tracks_chooser_dialog_default_track_name = 2131951853;
  public static final int cast_tracks_chooser_dialog_none = 2131951854;
  public static final int cast_tracks_chooser_dialog_ok = 2131951855;
  public static final int cast_tracks_chooser_dialog_subtitles = 2131951856;
  public static final int cast_unmute = 2131951857;
  /**
   * cc_no_info sorts ahead of every ccl_ name because, after the shared "cc", the underscore
   * (0x5F) comes before the letter l (0x6C). Its value 2131951863 is lower than ccl_cancel's
   * 2131951865, matching that order.
   */
  public static final int cc_no_info = 2131951863;
  public static final int ccl_cancel = 2131951865;
  public static final int ccl_caption = 2131951866;
  public static final int ccl_caption_audio = 2131951867;
  public static final int ccl_caption_no_audio_tracks = 2131951868;
  public static final int ccl_caption_no_text_tracks = 2131951869;
  public static final int ccl_caption_no_tracks_available = 2131951870;
  public static final int ccl_caption_subtitles = 2131951871;
  public static final int ccl_casting_to_device = 2131951872;
  public static final int ccl_disconnect = 2131951873;
  public static final int ccl_error = 2131951874;
  /**
   * The ccl_ run has holes. Nothing is declared for 2131951875 and 2131951876 after ccl_error, for
   * the twelve values between ccl_failed_no_connection_trans at 2131951879 and ccl_info_na at
   * 2131951892, or for 2131951904 before ccl_none. Code that validates ids by range would wrongly
   * accept those numbers.
   */
  public static final int ccl_failed_no_connection = 2131951877;
  public static final int ccl_failed_no_connection_short = 2131951878;
  public static final int ccl_failed_no_connection_trans = 2131951879;
  public static final int ccl_info_na = 2131951892;
  /**
   * Each ccl_key_caption_ field has its own id, separate from the ccl_prefs_caption_ field with
   * the matching suffix. For example, ccl_key_caption_enabled is 2131951896 and
   * ccl_prefs_caption_enabled is 2131951920. Passing one where the other is expected still
   * compiles, since both are plain ints.
   */
  public static final int ccl_key_caption_background_color = 2131951893;
  public static final int ccl_key_caption_background_opacity = 2131951894;
  public static final int ccl_key_caption_edge_type = 2131951895;
  public static final int ccl_key_caption_enabled = 2131951896;
  public static final int ccl_key_caption_font_family = 2131951897;
  public static final int ccl_key_caption_font_scale = 2131951898;
  public static final int ccl_key_caption_text_color = 2131951899;
  public static final int ccl_key_caption_text_opacity = 2131951900;
  public static final int ccl_live = 2131951901;
  public static final int ccl_loading = 2131951902;
  public static final int ccl_media_route_menu_title = 2131951903;
  public static final int ccl_none = 2131951905;
  public static final int ccl_off = 2131951906;
  public static final int ccl_ok = 2131951907;
  public static final int ccl_on = 2131951908;
  public static final int ccl_pause = 2131951909;
  public static final int ccl_pick_tracks = 2131951910;
  public static final int ccl_play = 2131951911;
  public static final int ccl_prefs_caption_background_color_title = 2131951912;
  public static final int ccl_prefs_caption_background_color_value_default = 2131951913;
  public static final int ccl_prefs_caption_background_opacity_title = 2131951914;
  public static final int ccl_prefs_caption_background_opacity_value_default = 2131951915;
  public static final int ccl_prefs_caption_disabled = 2131951916;
  public static final int ccl_prefs_caption_edge_color_title = 2131951917;
  public static final int ccl_prefs_caption_edge_type_title = 2131951918;
  public static final int ccl_prefs_caption_edge_type_value_default = 2131951919;
  public static final int ccl_prefs_caption_enabled = 2131951920;
  public static final int ccl_prefs_caption_enabled_title = 2131951921;
  public static final int ccl_prefs_caption_font_family_title = 2131951922;
  public static final int ccl_prefs_caption_font_family_value_default = 2131951923;
  public static final int ccl_prefs_caption_font_scale_title = 2131951924;
  public static final int ccl_prefs_caption_font_scale_value_default = 2131951925;
  public static final int ccl_prefs_caption_text_color_title = 2131951926;
  public static final int ccl_prefs_caption_text_color_value_default = 2131951927;
  public static final int ccl_prefs_caption_text_opacity_title = 2131951928;
  public static final int ccl_prefs_caption_text_opacity_value_default = 2131951929;
  public static final int ccl_version = 2131951930;
  public static final int character_counter_content_description = 2131951945;
  public static final int character_counter_overflowed_content_description = 2131951946;
  public static final int character_counter_pattern = 2131951947;
  public static final int chip_text = 2131951954;
  public static final int clear_text_end_icon_content_description = 2131951965;
  /**
   * The eleven com_ entries sort before the common_ entries because their fourth character is an
   * underscore, which is lower than m. Their values are contiguous, from 2131951995 to 2131952005.
   * 2131952006 is left unassigned before the common_ run begins.
   */
  public static final int com_mixpanel_android_close = 2131951995;
  public static final int com_mixpanel_android_done = 2131951996;
  public static final int com_mixpanel_android_exit = 2131951997;
  public static final int com_mixpanel_android_logo = 2131951998;
  public static final int com_mixpanel_android_next = 2131951999;
  public static final int com_mixpanel_android_no_thanks = 2131952000;
  public static final int com_mixpanel_android_notification_image = 2131952001;
  public static final int com_mixpanel_android_previous = 2131952002;
  public static final int com_mixpanel_android_sure = 2131952003;
  public static final int com_mixpanel_android_survey_prompt_dialog_message = 2131952004;
  public static final int com_mixpanel_android_survey_prompt_dialog_title = 2131952005;
  /**
   * The eighteen common_ entries are contiguous, from 2131952007 to 2131952024. The next field,
   * contact_support, then jumps to 2131952048, a gap of 23.
   */
  public static final int common_google_play_services_enable_button = 2131952007;
  public static final int common_google_play_services_enable_text = 2131952008;
  public static final int common_google_play_services_enable_title = 2131952009;
  public static final int common_google_play_services_install_button = 2131952010;
  public static final int common_google_play_services_install_text = 2131952011;
  public static final int common_google_play_services_install_title = 2131952012;
  public static final int common_google_play_services_notification_channel_name = 2131952013;
  public static final int common_google_play_services_notification_ticker = 2131952014;
  public static final int common_google_play_services_unknown_issue = 2131952015;
  public static final int common_google_play_services_unsupported_text = 2131952016;
  public static final int common_google_play_services_update_button = 2131952017;
  public static final int common_google_play_services_update_text = 2131952018;
  public static final int common_google_play_services_update_title = 2131952019;
  public static final int common_google_play_services_updating_text = 2131952020;
  public static final int common_google_play_services_wear_update_text = 2131952021;
  public static final int common_open_on_phone = 2131952022;
  public static final int common_signin_button_text = 2131952023;
  public static final int common_signin_button_text_long = 2131952024;
  /**
   * contact_support and contact_support_pk are both blank finals. The static block sets them to
   * 2131952048 and 2131952051, so they differ by 3, and the two numbers between them belong to no
   * field here. The first read of either one, or of any other blank final in this class, runs the
   * static initializer. Reads of the constant fields do not, because those reads are inlined.
   */
  public static final int contact_support;
  public static final int contact_support_pk;
  public static final int email_format_error = 2131952159;
  public static final int episode_text = 2131952197;
  /**
   * error_crash is another blank final, set to 2131952200 in the static block. That places it
   * between episode_text at 2131952197 and error_icon_content_description at 2131952201. "error_c"
   * sorts before "error_i", so the value order and the name order agree.
   */
  public static final int error_crash;
  public static final int error_icon_content_description = 2131952201;
  public static final int error_rooted_device = 2131952202;
  public static final int exception_message_generic = 2131952205;
  public static final int exception_message_no_connection = 2131952206;
  /**
   * The 51 exo_ entries run without a gap from 2131952212 to 2131952262. Every one is a
   * compile-time constant, so switches over them compile.
   */
  public static final int exo_controls_cc_disabled_description = 2131952212;
  public static final int exo_controls_cc_enabled_description = 2131952213;
  public static final int exo_controls_custom_playback_speed = 2131952214;
  public static final int exo_controls_fastforward_description = 2131952215;
  public static final int exo_controls_fullscreen_enter_description = 2131952216;
  public static final int exo_controls_fullscreen_exit_description = 2131952217;
  public static final int exo_controls_hide = 2131952218;
  public static final int exo_controls_next_description = 2131952219;
  public static final int exo_controls_overflow_hide_description = 2131952220;
  public static final int exo_controls_overflow_show_description = 2131952221;
  public static final int exo_controls_pause_description = 2131952222;
  public static final int exo_controls_play_description = 2131952223;
  public static final int exo_controls_playback_speed = 2131952224;
  public static final int exo_controls_playback_speed_normal = 2131952225;
  public static final int exo_controls_previous_description = 2131952226;
  public static final int exo_controls_repeat_all_description = 2131952227;
  public static final int exo_controls_repeat_off_description = 2131952228;
  public static final int exo_controls_repeat_one_description = 2131952229;
  public static final int exo_controls_rewind_description = 2131952230;
  public static final int exo_controls_seek_bar_description = 2131952231;
  public static final int exo_controls_settings_description = 2131952232;
  public static final int exo_controls_show = 2131952233;
  public static final int exo_controls_shuffle_off_description = 2131952234;
  public static final int exo_controls_shuffle_on_description = 2131952235;
  public static final int exo_controls_stop_description = 2131952236;
  public static final int exo_controls_time_placeholder = 2131952237;
  public static final int exo_controls_vr_description = 2131952238;
  public static final int exo_download_completed = 2131952239;
  public static final int exo_download_description = 2131952240;
  public static final int exo_download_downloading = 2131952241;
  public static final int exo_download_failed = 2131952242;
  public static final int exo_download_notification_channel_name = 2131952243;
  public static final int exo_download_removing = 2131952244;
  public static final int exo_item_list = 2131952245;
  public static final int exo_track_bitrate = 2131952246;
  public static final int exo_track_mono = 2131952247;
  public static final int exo_track_resolution = 2131952248;
  public static final int exo_track_role_alternate = 2131952249;
  public static final int exo_track_role_closed_captions = 2131952250;
  public static final int exo_track_role_commentary = 2131952251;
  public static final int exo_track_role_supplementary = 2131952252;
  public static final int exo_track_selection_auto = 2131952253;
  public static final int exo_track_selection_none = 2131952254;
  public static final int exo_track_selection_title_audio = 2131952255;
  public static final int exo_track_selection_title_text = 2131952256;
  public static final int exo_track_selection_title_video = 2131952257;
  public static final int exo_track_stereo = 2131952258;
  public static final int exo_track_surround = 2131952259;
  public static final int exo_track_surround_5_point_1 = 2131952260;
  public static final int exo_track_surround_7_point_1 = 2131952261;
  public static final int exo_track_unknown = 2131952262;
  public static final int exposed_dropdown_menu_content_description = 2131952284;
  public static final int fab_transformation_scrim_behavior = 2131952285;
  public static final int fab_transformation_sheet_behavior = 2131952286;
  /**
   * force_logout is a constant at 2131952321. force_upgrade, declared next, is a blank final at
   * 2131952323, so 2131952322 lies between them unused. A caller compiled against force_logout
   * keeps 2131952321 even if this line changes, while force_upgrade is always read from this
   * class.
   */
  public static final int force_logout = 2131952321;
  public static final int force_upgrade;
  public static final int hide_bottom_view_on_scroll_behavior = 2131952370;
  public static final int icon_content_description = 2131952384;
  public static final int included_with = 2131952391;
  /**
   * info_message is a blank final that the static block sets to 2131952393. It sits just after
   * included_with at 2131952391 and before item_view_role_description at 2131952406.
   */
  public static final int info_message;
  public static final int item_view_role_description = 2131952406;
  public static final int key_selector_error_concurrency_limit_violation = 2131952411;
  public static final int key_selector_error_geolocation_blocked = 2131952412;
  public static final int label = 2131952422;
  public static final int login_pass_minimum_size = 2131952466;
  /**
   * The m3_ names sort before the material_ names because the digit 3 (0x33) is lower than the
   * letter a. Their 15 values are contiguous, from 2131952470 to 2131952484. Then 2131952485
   * through 2131952494 are skipped before material_clock_display_divider.
   */
  public static final int m3_ref_typeface_brand_medium = 2131952470;
  public static final int m3_ref_typeface_brand_regular = 2131952471;
  public static final int m3_ref_typeface_plain_medium = 2131952472;
  public static final int m3_ref_typeface_plain_regular = 2131952473;
  public static final int m3_sys_motion_easing_emphasized = 2131952474;
  public static final int m3_sys_motion_easing_emphasized_accelerate = 2131952475;
  public static final int m3_sys_motion_easing_emphasized_decelerate = 2131952476;
  public static final int m3_sys_motion_easing_emphasized_path_data = 2131952477;
  public static final int m3_sys_motion_easing_legacy = 2131952478;
  public static final int m3_sys_motion_easing_legacy_accelerate = 2131952479;
  public static final int m3_sys_motion_easing_legacy_decelerate = 2131952480;
  public static final int m3_sys_motion_easing_linear = 2131952481;
  public static final int m3_sys_motion_easing_standard = 2131952482;
  public static final int m3_sys_motion_easing_standard_accelerate = 2131952483;
  public static final int m3_sys_motion_easing_standard_decelerate = 2131952484;
  /**
   * The twenty material_ entries run without a gap from 2131952495 to 2131952514. The next jump is
   * to 2131952569, a hole of 54 values before the mr_ group.
   */
  public static final int material_clock_display_divider = 2131952495;
  public static final int material_clock_toggle_content_description = 2131952496;
  public static final int material_hour_selection = 2131952497;
  public static final int material_hour_suffix = 2131952498;
  public static final int material_minute_selection = 2131952499;
  public static final int material_minute_suffix = 2131952500;
  public static final int material_motion_easing_accelerated = 2131952501;
  public static final int material_motion_easing_decelerated = 2131952502;
  public static final int material_motion_easing_emphasized = 2131952503;
  public static final int material_motion_easing_linear = 2131952504;
  public static final int material_motion_easing_standard = 2131952505;
  public static final int material_slider_range_end = 2131952506;
  public static final int material_slider_range_start = 2131952507;
  public static final int material_timepicker_am = 2131952508;
  public static final int material_timepicker_clock_mode_description = 2131952509;
  public static final int material_timepicker_hour = 2131952510;
  public static final int material_timepicker_minute = 2131952511;
  public static final int material_timepicker_pm = 2131952512;
  public static final int material_timepicker_select_time = 2131952513;
  public static final int material_timepicker_text_input_mode_description = 2131952514;
  /**
   * The 25 mr_ ids, from 2131952569 to 2131952593, continue straight into the 36 mtrl_ ids, from
   * 2131952594 to 2131952629. That gives 61 consecutive values across two prefixes, so a numeric
   * range does not mark where one group ends.
   */
  public static final int mr_button_content_description = 2131952569;
  public static final int mr_cast_button_connected = 2131952570;
  public static final int mr_cast_button_connecting = 2131952571;
  public static final int mr_cast_button_disconnected = 2131952572;
  public static final int mr_cast_dialog_title_view_placeholder = 2131952573;
  public static final int mr_chooser_searching = 2131952574;
  public static final int mr_chooser_title = 2131952575;
  public static final int mr_controller_album_art = 2131952576;
  public static final int mr_controller_casting_screen = 2131952577;
  public static final int mr_controller_close_description = 2131952578;
  public static final int mr_controller_collapse_group = 2131952579;
  public static final int mr_controller_disconnect = 2131952580;
  public static final int mr_controller_expand_group = 2131952581;
  public static final int mr_controller_no_info_available = 2131952582;
  public static final int mr_controller_no_media_selected = 2131952583;
  public static final int mr_controller_pause = 2131952584;
  public static final int mr_controller_play = 2131952585;
  public static final int mr_controller_stop = 2131952586;
  public static final int mr_controller_stop_casting = 2131952587;
  public static final int mr_controller_volume_slider = 2131952588;
  public static final int mr_dialog_default_group_name = 2131952589;
  public static final int mr_dialog_groupable_header = 2131952590;
  public static final int mr_dialog_transferable_header = 2131952591;
  public static final int mr_system_route_name = 2131952592;
  public static final int mr_user_route_category_name = 2131952593;
  public static final int mtrl_badge_numberless_content_description = 2131952594;
  public static final int mtrl_chip_close_icon_content_description = 2131952595;
  public static final int mtrl_exceed_max_badge_number_content_description = 2131952596;
  public static final int mtrl_exceed_max_badge_number_suffix = 2131952597;
  public static final int mtrl_picker_a11y_next_month = 2131952598;
  public static final int mtrl_picker_a11y_prev_month = 2131952599;
  public static final int mtrl_picker_announce_current_selection = 2131952600;
  public static final int mtrl_picker_cancel = 2131952601;
  public static final int mtrl_picker_confirm = 2131952602;
  public static final int mtrl_picker_date_header_selected = 2131952603;
  public static final int mtrl_picker_date_header_title = 2131952604;
  public static final int mtrl_picker_date_header_unselected = 2131952605;
  public static final int mtrl_picker_day_of_week_column_header = 2131952606;
  public static final int mtrl_picker_invalid_format = 2131952607;
  public static final int mtrl_picker_invalid_format_example = 2131952608;
  public static final int mtrl_picker_invalid_format_use = 2131952609;
  public static final int mtrl_picker_invalid_range = 2131952610;
  public static final int mtrl_picker_navigate_to_year_description = 2131952611;
  public static final int mtrl_picker_out_of_range = 2131952612;
  public static final int mtrl_picker_range_header_only_end_selected = 2131952613;
  public static final int mtrl_picker_range_header_only_start_selected = 2131952614;
  public static final int mtrl_picker_range_header_selected = 2131952615;
  public static final int mtrl_picker_range_header_title = 2131952616;
  public static final int mtrl_picker_range_header_unselected = 2131952617;
  public static final int mtrl_picker_save = 2131952618;
  public static final int mtrl_picker_text_input_date_hint = 2131952619;
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131952620;
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131952621;
  public static final int mtrl_picker_text_input_day_abbr = 2131952622;
  public static final int mtrl_picker_text_input_month_abbr = 2131952623;
  public static final int mtrl_picker_text_input_year_abbr = 2131952624;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952625;
  public static final int mtrl_picker_toggle_to_day_selection = 2131952626;
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131952627;
  public static final int mtrl_picker_toggle_to_year_selection = 2131952628;
  public static final int mtrl_timepicker_confirm = 2131952629;
  /**
   * network_error is a blank final at 2131952638, so any use of it reads the field from this class
   * at run time rather than a copied literal.
   */
  public static final int network_error;
  /**
   * no is a compile-time constant, but yes at the end of the list is a blank final. So case
   * StringIds.no is a legal switch label and case StringIds.yes is not. Code that branches on both
   * has to compare them with if statements.
   */
  public static final int no = 2131952652;
  /**
   * The ten notification_ entries are contiguous, from 2131952666 to 2131952675. Each action_ name
   * sorts before each info_ name, since a comes before i.
   */
  public static final int notification_action_cancel_downloads = 2131952666;
  public static final int notification_action_pause_downloads = 2131952667;
  public static final int notification_action_resume_downloads = 2131952668;
  public static final int notification_action_retry_downloads = 2131952669;
  public static final int notification_info_downloading_progress = 2131952670;
  public static final int notification_info_downloads_connection_lost = 2131952671;
  public static final int notification_info_failed_downloads = 2131952672;
  public static final int notification_info_paused_downloads = 2131952673;
  public static final int notification_info_starting_downloads = 2131952674;
  public static final int notification_info_successful_downloads = 2131952675;
  /**
   * ok is a blank final. The static block sets it to 2131952679, between
   * notification_info_successful_downloads at 2131952675 and password_toggle_content_description
   * at 2131952715.
   */
  public static final int ok;
  public static final int password_toggle_content_description = 2131952715;
  public static final int path_password_eye = 2131952716;
  public static final int path_password_eye_mask_strike_through = 2131952717;
  public static final int path_password_eye_mask_visible = 2131952718;
  public static final int path_password_strike_through = 2131952719;
  /**
   * The payment_method_ values are sparse. For example, 2131952742 is followed by 2131952752 and
   * then 2131952754, so most numbers in that span have no field here. Their names sort by
   * character order, not by value distance.
   */
  public static final int payment_method_google_wallet = 2131952742;
  public static final int payment_method_mobile_du = 2131952752;
  public static final int payment_method_mobile_etisalat = 2131952754;
  public static final int payment_method_mobile_maroc = 2131952757;
  public static final int payment_method_mobile_meditel = 2131952759;
  public static final int payment_method_mobile_ooredoo = 2131952764;
  public static final int payment_method_mobile_orange_jo = 2131952775;
  public static final int payment_method_mobile_stc = 2131952778;
  public static final int payment_method_mobile_viva = 2131952786;
  public static final int payment_method_mobile_vodafone = 2131952787;
  public static final int player_error_try_again = 2131952893;
  public static final int required = 2131952977;
  public static final int search_menu_title = 2131953005;
  public static final int season_text = 2131953010;
  public static final int session_expiration = 2131953029;
  /**
   * From here the names embed numbers, but no arithmetic links an embedded number to the field's
   * value. For instance, the entry whose name contains 571121 has the value 2131953079. Mapping a
   * number carried in a name to an id therefore has to go through the field names, not a formula.
   */
  public static final int starz_cdn_chunks_code_571121_error = 2131953079;
  public static final int starz_cdn_manifest_code_571120_error = 2131953080;
  public static final int starz_downloads_download_code_0_error = 2131953088;
  public static final int starz_downloads_download_code_571201_error = 2131953089;
  public static final int starz_downloads_network_code_0_error = 2131953090;
  public static final int starz_downloads_network_code_571213_error = 2131953091;
  /**
   * In this run the embedded numbers 70300 to 70312 and the values 2131953092 to 2131953104 both
   * step by one. Treat that as local to these thirteen entries, not something to rely on
   * elsewhere.
   */
  public static final int starz_downloads_network_code_70300_error = 2131953092;
  public static final int starz_downloads_network_code_70301_error = 2131953093;
  public static final int starz_downloads_network_code_70302_error = 2131953094;
  public static final int starz_downloads_network_code_70303_error = 2131953095;
  public static final int starz_downloads_network_code_70304_error = 2131953096;
  public static final int starz_downloads_network_code_70305_error = 2131953097;
  public static final int starz_downloads_network_code_70306_error = 2131953098;
  public static final int starz_downloads_network_code_70307_error = 2131953099;
  public static final int starz_downloads_network_code_70308_error = 2131953100;
  public static final int starz_downloads_network_code_70309_error = 2131953101;
  public static final int starz_downloads_network_code_70310_error = 2131953102;
  public static final int starz_downloads_network_code_70311_error = 2131953103;
  public static final int starz_downloads_network_code_70312_error = 2131953104;
  public static final int starz_downloads_not_enough_space_code_571202_error = 2131953105;
  public static final int starz_drm_license = 2131953106;
  public static final int starz_drm_vualto_token = 2131953107;
  public static final int starz_esb_account_code_100004_error = 2131953108;
  public static final int starz_esb_account_code_100012_error = 2131953109;
  public static final int starz_esb_account_code_100013_error = 2131953110;
  public static final int starz_esb_account_code_100014_error = 2131953111;
  public static final int starz_esb_account_code_100015_error = 2131953112;
  public static final int starz_esb_account_code_100019_error = 2131953113;
  public static final int starz_esb_account_code_100021_error = 2131953115;
  public static final int starz_esb_account_code_100024_error = 2131953116;
  /**
   * Embedded numbers are sorted as characters, not numerically. So account_code_100024 at
   * 2131953116 comes before account_code_10021 at 2131953122, which comes before account_code_102
   * at 2131953124. Inserting a new entry by numeric value would break the list's rising order.
   */
  public static final int starz_esb_account_code_10021_error = 2131953122;
  public static final int starz_esb_account_code_102_error = 2131953124;
  public static final int starz_esb_account_code_232740603_error = 2131953125;
  public static final int starz_esb_account_code_400003_error = 2131953126;
  public static final int starz_esb_account_code_403042_error = 2131953128;
  public static final int starz_esb_account_code_403043_error = 2131953129;
  public static final int starz_esb_account_code_403101_error = 2131953130;
  public static final int starz_esb_account_code_403102_error = 2131953131;
  public static final int starz_esb_account_code_570130_error = 2131953145;
  public static final int starz_esb_account_code_570139_error = 2131953146;
  public static final int starz_esb_account_code_570140_error = 2131953147;
  public static final int starz_esb_account_code_570141_error = 2131953148;
  public static final int starz_esb_account_code_570142_error = 2131953149;
  public static final int starz_esb_account_code_570143_error = 2131953150;
  public static final int starz_esb_account_code_570144_error = 2131953151;
  public static final int starz_esb_account_code_570145_error = 2131953152;
  public static final int starz_esb_account_code_570199_error = 2131953153;
  public static final int starz_esb_account_code_570816_error = 2131953154;
  public static final int starz_esb_account_code_998_error = 2131953155;
  public static final int starz_esb_credit_card_info_error = 2131953161;
  public static final int starz_esb_credit_card_name_info_error = 2131953162;
  public static final int starz_esb_credit_card_number_error = 2131953163;
  public static final int starz_esb_download_code_0_error = 2131953164;
  public static final int starz_esb_error = 2131953165;
  public static final int starz_esb_error_changing_email = 2131953166;
  public static final int starz_esb_error_changing_email_generic = 2131953167;
  public static final int starz_esb_error_changing_password = 2131953168;
  public static final int starz_esb_error_changing_password_generic = 2131953169;
  public static final int starz_esb_error_in_used_email = 2131953170;
  public static final int starz_esb_error_old_password_validation = 2131953171;
  public static final int starz_esb_error_retype_email = 2131953172;
  public static final int starz_esb_login_code_100014_error = 2131953175;
  public static final int starz_esb_login_code_100020_error = 2131953176;
  /**
   * login_code_4000061 sorts before login_code_400006 because the digit 1 (0x31) is lower than the
   * underscore (0x5F). Their values, 2131953178 and 2131953179, follow that character order.
   */
  public static final int starz_esb_login_code_4000061_error = 2131953178;
  public static final int starz_esb_login_code_400006_error = 2131953179;
  public static final int starz_esb_login_code_403042_error = 2131953180;
  public static final int starz_esb_login_code_570099_error = 2131953182;
  public static final int starz_esb_register_code_100024_error = 2131953196;
  public static final int starz_esb_register_code_400003_error = 2131953209;
  public static final int starz_esb_register_code_403043_error = 2131953210;
  public static final int starz_esb_register_code_570104_error = 2131953211;
  public static final int starz_esb_register_code_570119_error = 2131953212;
  public static final int starz_esb_restriction_code_571102_error = 2131953215;
  public static final int starz_esb_restriction_code_571103_error = 2131953216;
  public static final int starz_esb_settings_code_100010_error = 2131953217;
  public static final int starz_esb_settings_code_403042_error = 2131953220;
  public static final int starz_esb_settings_code_403043_error = 2131953221;
  public static final int starz_esb_settings_code_403_error = 2131953222;
  public static final int starz_esb_settings_deleting_device_error = 2131953223;
  public static final int starz_esb_settings_getting_user_devices = 2131953224;
  public static final int starz_esb_subscription_code_100004_error = 2131953225;
  public static final int starz_esb_subscription_code_100013_error = 2131953227;
  public static final int starz_esb_subscription_code_100024_error = 2131953229;
  /**
   * The 32 subscription entries from code_101 to code_481 hold consecutive values, 2131953232 to
   * 2131953263. The next one, code_570399, jumps to 2131953277.
   */
  public static final int starz_esb_subscription_code_101_error = 2131953232;
  public static final int starz_esb_subscription_code_102_error = 2131953233;
  public static final int starz_esb_subscription_code_104_error = 2131953234;
  public static final int starz_esb_subscription_code_110_error = 2131953235;
  public static final int starz_esb_subscription_code_150_error = 2131953236;
  public static final int starz_esb_subscription_code_151_error = 2131953237;
  public static final int starz_esb_subscription_code_152_error = 2131953238;
  public static final int starz_esb_subscription_code_200_error = 2131953239;
  public static final int starz_esb_subscription_code_202_error = 2131953240;
  public static final int starz_esb_subscription_code_203_error = 2131953241;
  public static final int starz_esb_subscription_code_204_error = 2131953242;
  public static final int starz_esb_subscription_code_205_error = 2131953243;
  public static final int starz_esb_subscription_code_207_error = 2131953244;
  public static final int starz_esb_subscription_code_208_error = 2131953245;
  public static final int starz_esb_subscription_code_210_error = 2131953246;
  public static final int starz_esb_subscription_code_211_error = 2131953247;
  public static final int starz_esb_subscription_code_220_error = 2131953248;
  public static final int starz_esb_subscription_code_221_error = 2131953249;
  public static final int starz_esb_subscription_code_222_error = 2131953250;
  public static final int starz_esb_subscription_code_230_error = 2131953251;
  public static final int starz_esb_subscription_code_231_error = 2131953252;
  public static final int starz_esb_subscription_code_232_error = 2131953253;
  public static final int starz_esb_subscription_code_233_error = 2131953254;
  public static final int starz_esb_subscription_code_234_error = 2131953255;
  public static final int starz_esb_subscription_code_236_error = 2131953256;
  public static final int starz_esb_subscription_code_240_error = 2131953257;
  public static final int starz_esb_subscription_code_250_error = 2131953258;
  public static final int starz_esb_subscription_code_422_error = 2131953259;
  public static final int starz_esb_subscription_code_475_error = 2131953260;
  public static final int starz_esb_subscription_code_476_error = 2131953261;
  public static final int starz_esb_subscription_code_480_error = 2131953262;
  public static final int starz_esb_subscription_code_481_error = 2131953263;
  public static final int starz_esb_subscription_code_570399_error = 2131953277;
  public static final int starz_esb_subscription_code_570499_error = 2131953278;
  public static final int starz_esb_subscription_code_570601_error = 2131953279;
  public static final int starz_esb_subscription_code_570809_error = 2131953280;
  public static final int starz_esb_subscription_code_570811_error = 2131953281;
  public static final int starz_esb_subscription_code_999_error = 2131953283;
  public static final int starz_esb_subscription_code_exists_error = 2131953284;
  /**
   * After the last subscription entries, the values run consecutively from 2131953283 to
   * 2131953298 across several prefixes. So, as with the mr_ and mtrl_ groups, a prefix boundary is
   * not visible in the numbers.
   */
  public static final int starz_generic_error_connection_code_571199 = 2131953285;
  public static final int starz_gigya_account_code_200001_error = 2131953286;
  public static final int starz_gigya_account_code_400003_error = 2131953287;
  public static final int starz_gigya_account_code_4000061_error = 2131953288;
  public static final int starz_gigya_account_code_400006_error = 2131953289;
  public static final int starz_gigya_account_code_403042_error = 2131953290;
  public static final int starz_gigya_account_code_403101_error = 2131953291;
  public static final int starz_gigya_account_code_403102_error = 2131953292;
  public static final int starz_gigya_error = 2131953293;
  public static final int starz_gigya_login_code_403042_error = 2131953294;
  public static final int starz_gigya_settings_code_403042_error = 2131953295;
  public static final int starz_gigya_settings_code_403043_error = 2131953296;
  public static final int starz_internal_login_code_403042_error = 2131953297;
  public static final int starz_internal_network_code_0_error = 2131953298;
  public static final int starz_internal_player_code_571122_error = 2131953300;
  public static final int starz_internal_signup_code_571108_error = 2131953301;
  public static final int starz_internal_signup_code_571109_error = 2131953302;
  public static final int starz_internal_signup_code_571110_error = 2131953303;
  public static final int starz_internal_subscription_code_400_error = 2131953304;
  public static final int starz_player_drm_code_571120_error = 2131953306;
  public static final int starz_player_drm_code_571121_error = 2131953307;
  public static final int starz_player_drm_code_571122_error = 2131953308;
  public static final int starz_player_drm_code_571123_error = 2131953309;
  public static final int starz_player_drm_code_571124_error = 2131953310;
  public static final int starz_player_drm_code_571125_error = 2131953311;
  public static final int starz_player_mediacatalog_code_571101_error = 2131953312;
  public static final int starz_player_playback_code_571126_error = 2131953313;
  public static final int starz_player_playback_code_571127_error = 2131953314;
  public static final int starz_player_playback_code_571128_error = 2131953315;
  public static final int starz_player_playback_code_571129_error = 2131953316;
  public static final int starz_signup_password_validation_code_570102_error = 2131953319;
  public static final int starz_theplatform_concurrency_limit_reached_code_571105_error = 2131953320;
  public static final int starz_theplatform_concurrency_limit_violation_auth_code_571106_error = 2131953321;
  public static final int starz_theplatform_geoblocked_code_571104_error = 2131953322;
  public static final int starz_theplatform_token_code_571114_error = 2131953323;
  public static final int starz_theplatform_unknown_code_571107_error = 2131953324;
  public static final int starz_theplatform_unknown_code_571119_error = 2131953325;
  /**
   * status_bar_notification_info_overflow at 2131953328 is followed by unexpected_error at
   * 2131953443, a gap of 114 values, the widest between adjacent fields in this list.
   */
  public static final int status_bar_notification_info_overflow = 2131953328;
  public static final int unexpected_error = 2131953443;
  public static final int unknown_error = 2131953445;
  /**
   * yes is the last and largest id, set to 2131953533 in the static block. The list spans 1911
   * from DEFAULT at 2131951622 to this value but declares only 531 fields, so most numbers in that
   * span match no field.
   */
  public static final int yes;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // These assignments run once per class loader, the first time a blank final here is read. The
    // int literals cannot throw, so initialization always completes. Removing one of these nine
    // lines, or assigning a field twice, is a compile error under the definite-assignment rules.
    // Moving a value into its declaration would make that field a compile-time constant that
    // callers would then carry as a literal.
    cancel = 2131951801;
    contact_support = 2131952048;
    contact_support_pk = 2131952051;
    error_crash = 2131952200;
    force_upgrade = 2131952323;
    info_message = 2131952393;
    network_error = 2131952638;
    ok = 2131952679;
    // Setting yes to 2131953533 keeps it above unknown_error's 2131953445, in line with the list's
    // rising values. Nothing in the code checks that order, so an out-of-sequence value would
    // still compile.
    yes = 2131953533;
  }
}
