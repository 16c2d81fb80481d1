/*
 * Defines 752 named int constants, each a public static final field with a literal value, and
 * nothing else: no methods, no mutable state and no code that runs beyond assigning those
 * literals. Read top to bottom, the values climb from 2131230744 to 2131231990, so no two are
 * equal, and the names climb in the same plain character-code order. The span holds 1247 possible
 * numbers, of which 752 are taken and 495 are held by no field here. Each field is a constant
 * variable, so the compiler copies its number into every class that names it, and reading one
 * neither loads nor initializes this class.
 */
package app.resources2;

/**
 * Declared final and given no constructor of its own, so Java supplies a public no-argument one.
 * An instance would carry no state, so every member is reached through the class name. Because the
 * values are distinct compile-time int constants, any mix of them can serve as case labels in one
 * switch without a duplicate-label error. A class compiled against an older value keeps that older
 * number until it is recompiled, so renumbering an existing field splits callers built before and
 * after the change.
 */
public final class DrawableIds {
	/**
	 * The first run is 79 fields long, from 2131230744 up to 2131230822, each one more than the
	 * field above it. Inside a run like this, no free number lies between two neighbours. A new
	 * name placed at its sorted spot in this run could keep the rising order only if every later
	 * value were renumbered.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230744;
	public static final int abc_action_bar_item_background_material = 2131230745;
	public static final int abc_btn_borderless_material = 2131230746;
	public static final int abc_btn_check_material = 2131230747;
	/**
	 * A name that extends another name sorts right after it, because a shorter prefix comes first
	 * in character order. Here abc_btn_check_material holds 2131230747 and
	 * abc_btn_check_material_anim holds 2131230748, the next number.
	 */
	public static final int abc_btn_check_material_anim = 2131230748;
	/**
	 * The numeric suffixes 000 and 015 are padded to the same width, so their character order
	 * matches their numeric order. That is why 2131230749 comes before 2131230750 here.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230749;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230750;
	public static final int abc_btn_colored_material = 2131230751;
	public static final int abc_btn_default_mtrl_shape = 2131230752;
	public static final int abc_btn_radio_material = 2131230753;
	public static final int abc_btn_radio_material_anim = 2131230754;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230755;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230756;
	/**
	 * The suffixes 00001 and 00012 line up only because both are padded to five digits. An
	 * unpadded 2 would sort after 12, since the character 1 comes before the character 2. Keeping
	 * the padding keeps the values here, 2131230757 and 2131230758, in the same order as the
	 * numbers in the names.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230757;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230758;
	public static final int abc_cab_background_internal_bg = 2131230759;
	public static final int abc_cab_background_top_material = 2131230760;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230761;
	public static final int abc_control_background_material = 2131230762;
	public static final int abc_dialog_material_background = 2131230763;
	public static final int abc_edit_text_material = 2131230764;
	public static final int abc_ic_ab_back_material = 2131230765;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230766;
	public static final int abc_ic_clear_material = 2131230767;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230768;
	public static final int abc_ic_go_search_api_material = 2131230769;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230770;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230771;
	public static final int abc_ic_menu_overflow_material = 2131230772;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230773;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230774;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230775;
	public static final int abc_ic_search_api_material = 2131230776;
	public static final int abc_ic_voice_search_api_material = 2131230777;
	/**
	 * The dark and light variants take adjacent values, 2131230778 then 2131230779, with dark
	 * first because d sorts before l. The same pairing repeats further down wherever a _dark and a
	 * _light name share a stem.
	 */
	public static final int abc_item_background_holo_dark = 2131230778;
	public static final int abc_item_background_holo_light = 2131230779;
	public static final int abc_list_divider_material = 2131230780;
	public static final int abc_list_divider_mtrl_alpha = 2131230781;
	public static final int abc_list_focused_holo = 2131230782;
	public static final int abc_list_longpressed_holo = 2131230783;
	public static final int abc_list_pressed_holo_dark = 2131230784;
	public static final int abc_list_pressed_holo_light = 2131230785;
	/**
	 * Long names are ordered character by character, so selector_background sorts before
	 * selector_disabled, which sorts before selector_holo. Each step in that order here adds one,
	 * from 2131230786 to 2131230791.
	 */
	public static final int abc_list_selector_background_transition_holo_dark = 2131230786;
	public static final int abc_list_selector_background_transition_holo_light = 2131230787;
	public static final int abc_list_selector_disabled_holo_dark = 2131230788;
	public static final int abc_list_selector_disabled_holo_light = 2131230789;
	public static final int abc_list_selector_holo_dark = 2131230790;
	public static final int abc_list_selector_holo_light = 2131230791;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230792;
	public static final int abc_popup_background_mtrl_mult = 2131230793;
	public static final int abc_ratingbar_indicator_material = 2131230794;
	public static final int abc_ratingbar_material = 2131230795;
	public static final int abc_ratingbar_small_material = 2131230796;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230797;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230798;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230799;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230800;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230801;
	public static final int abc_seekbar_thumb_material = 2131230802;
	public static final int abc_seekbar_tick_mark_material = 2131230803;
	public static final int abc_seekbar_track_material = 2131230804;
	public static final int abc_spinner_mtrl_am_alpha = 2131230805;
	public static final int abc_spinner_textfield_background_material = 2131230806;
	public static final int abc_star_black_48dp = 2131230807;
	public static final int abc_star_half_black_48dp = 2131230808;
	public static final int abc_switch_thumb_material = 2131230809;
	public static final int abc_switch_track_mtrl_alpha = 2131230810;
	public static final int abc_tab_indicator_material = 2131230811;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230812;
	/**
	 * abc_text_cursor_material, 2131230813, sorts before every abc_textfield name, because the
	 * underscore after text has code 95 and f has code 102. The abc_textfield names continue the
	 * run at 2131230817.
	 */
	public static final int abc_text_cursor_material = 2131230813;
	public static final int abc_text_select_handle_left_mtrl = 2131230814;
	public static final int abc_text_select_handle_middle_mtrl = 2131230815;
	public static final int abc_text_select_handle_right_mtrl = 2131230816;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230817;
	public static final int abc_textfield_default_mtrl_alpha = 2131230818;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;
	public static final int abc_textfield_search_material = 2131230821;
	/**
	 * This field, 2131230822, closes the first run. The number 2131230823 is held by no field
	 * here, so the next field jumps to 2131230824.
	 */
	public static final int abc_vector_test = 2131230822;
	/**
	 * This field stands alone at 2131230824. The four numbers after it, 2131230825 through
	 * 2131230828, are held by no field here, so the next field starts at 2131230829.
	 */
	public static final int album_art_placeholder = 2131230824;
	/**
	 * Three consecutive values, 2131230829 to 2131230831. The name
	 * background_rectangular_kids_selected_button sorts before every bg_ name, because a comes
	 * before g.
	 */
	public static final int avd_hide_password = 2131230829;
	public static final int avd_show_password = 2131230830;
	public static final int background_rectangular_kids_selected_button = 2131230831;
	/**
	 * A run of six values, 2131230836 to 2131230841, follows four numbers held by no field,
	 * 2131230832 to 2131230835. Inside the run, all_corner, bottom_corner, left_corner and
	 * right_corner follow plain alphabetical order.
	 */
	public static final int bg_button_dialog_all_corner = 2131230836;
	public static final int bg_button_dialog_bottom_corner = 2131230837;
	public static final int bg_button_dialog_left_corner = 2131230838;
	public static final int bg_button_dialog_right_corner = 2131230839;
	/**
	 * bg_cast_dialog holds 2131230840 and bg_cast_dialog_kids holds 2131230841, the same
	 * prefix-first rule as elsewhere.
	 */
	public static final int bg_cast_dialog = 2131230840;
	public static final int bg_cast_dialog_kids = 2131230841;
	/**
	 * A run of seven values, 2131230844 to 2131230850. The two numbers just before it, 2131230842
	 * and 2131230843, are held by no field here.
	 */
	public static final int bg_circular_active_kids_button = 2131230844;
	public static final int bg_circular_kids_active_selected_button = 2131230845;
	public static final int bg_circular_live_drawable_small = 2131230846;
	public static final int bg_circular_normal_active_button = 2131230847;
	public static final int bg_circular_normal_active_selected_button = 2131230848;
	public static final int bg_circular_normal_primary_button = 2131230849;
	public static final int bg_circular_normal_primary_selected_button = 2131230850;
	/**
	 * This field stands alone at 2131230854. The three numbers before it and the four after it are
	 * held by no field, and the next field starts at 2131230859.
	 */
	public static final int bg_dialog = 2131230854;
	/**
	 * Five consecutive values, 2131230859 to 2131230863. bg_edit_selected sorts before
	 * bg_edit_selector because, after the shared selecte, e comes before o, so the two take
	 * 2131230860 and 2131230861 in that order.
	 */
	public static final int bg_edit_correct = 2131230859;
	public static final int bg_edit_selected = 2131230860;
	public static final int bg_edit_selector = 2131230861;
	public static final int bg_edit_unselected = 2131230862;
	public static final int bg_edit_wrong = 2131230863;
	/**
	 * Five consecutive values, 2131230877 to 2131230881. The thirteen numbers from 2131230864 to
	 * 2131230876 are held by no field here.
	 */
	public static final int bg_kids_button_dialog_all_corner = 2131230877;
	public static final int bg_kids_button_dialog_bottom_corner = 2131230878;
	public static final int bg_kids_button_dialog_left_corner = 2131230879;
	public static final int bg_kids_button_dialog_right_corner = 2131230880;
	public static final int bg_kids_dialog = 2131230881;
	/**
	 * Six consecutive values, 2131230888 to 2131230893. Each _rounded name comes right after its
	 * base name: active_button is 2131230888 and active_button_rounded is 2131230889.
	 */
	public static final int bg_new_line_active_button = 2131230888;
	public static final int bg_new_line_active_button_rounded = 2131230889;
	public static final int bg_new_line_alpha_inactive_button = 2131230890;
	public static final int bg_new_line_inactive_button = 2131230891;
	public static final int bg_new_line_inactive_button_rounded = 2131230892;
	public static final int bg_new_tab_boarder_line_2dp_rectangle = 2131230893;
	/**
	 * The longest run in this part of the list, seventeen values from 2131230909 to 2131230925.
	 * The fifteen numbers from 2131230894 to 2131230908 are held by no field here.
	 */
	public static final int bg_rectangular_active_button = 2131230909;
	public static final int bg_rectangular_active_small_button = 2131230910;
	public static final int bg_rectangular_active_white_button = 2131230911;
	public static final int bg_rectangular_inactive_dark_button = 2131230912;
	public static final int bg_rectangular_inactive_light_button = 2131230913;
	public static final int bg_rectangular_kids_dark_button = 2131230914;
	public static final int bg_rectangular_kids_light_button = 2131230915;
	public static final int bg_rectangular_kids_selected_button = 2131230916;
	public static final int bg_rectangular_kids_selected_light_button = 2131230917;
	public static final int bg_rectangular_line_button = 2131230918;
	public static final int bg_rectangular_primary_button = 2131230919;
	/**
	 * bg_rectangular_primary_button_8dp follows bg_rectangular_primary_button, so its value is one
	 * higher: 2131230920 against 2131230919.
	 */
	public static final int bg_rectangular_primary_button_8dp = 2131230920;
	public static final int bg_rectangular_selected_active_button = 2131230921;
	public static final int bg_rectangular_selected_grey_active_button = 2131230922;
	public static final int bg_rectangular_small_grey_line_button = 2131230923;
	public static final int bg_rectangular_small_kids_line_button = 2131230924;
	public static final int bg_rectangular_small_simple_grey_button = 2131230925;
	/**
	 * Two values, 2131230931 and 2131230932, follow five numbers held by no field, 2131230926 to
	 * 2131230930. The _kids_new name follows its base name by the prefix rule.
	 */
	public static final int bg_rounded_corner_btn_selector = 2131230931;
	public static final int bg_rounded_corner_btn_selector_kids_new = 2131230932;
	public static final int bg_rounded_corner_selector = 2131230937;
	/**
	 * This field stands alone at 2131230941. No field here holds the three numbers 2131230938 to
	 * 2131230940 before it, or 2131230942 after it.
	 */
	public static final int bg_solid_torqiuse_corner_radii_2dp = 2131230941;
	/**
	 * Four consecutive values, 2131230943 to 2131230946. bg_stroke names sort before
	 * bg_stz_edit_wrong_solid because, after st, r comes before z.
	 */
	public static final int bg_stroke_stz_grey_hover_corner_radii_2dp = 2131230943;
	public static final int bg_stroke_stz_grey_hover_corner_radii_8dp = 2131230944;
	public static final int bg_stroke_stz_grey_hover_solid_stz_grey_x_dark_2_corner_radii_8dp = 2131230945;
	public static final int bg_stz_edit_wrong_solid = 2131230946;
	/**
	 * Two values, 2131230950 and 2131230951, follow three numbers held by no field, 2131230947 to
	 * 2131230949.
	 */
	public static final int black_alpha_50_radius_xmall = 2131230950;
	public static final int black_alpha_80_oval = 2131230951;
	/**
	 * Four values, 2131230953 to 2131230956. The _to_ animation names sit between the plain
	 * checked and unchecked names, because checked_ sorts before checked_to only through the
	 * longer prefix rule.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230953;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230954;
	public static final int btn_checkbox_unchecked_mtrl = 2131230955;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230956;
	/**
	 * Four values, 2131230959 to 2131230962, after two numbers held by no field, 2131230957 and
	 * 2131230958.
	 */
	public static final int btn_radio_off_mtrl = 2131230959;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230960;
	public static final int btn_radio_on_mtrl = 2131230961;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230962;
	/**
	 * A run of eleven values, 2131230964 to 2131230974. The name with a double underscore sorts
	 * first because the second underscore has code 95, which is lower than k at 107.
	 */
	public static final int button__new_line_rounded_corner_selector = 2131230964;
	public static final int button_kids_active_rectangular_selector = 2131230965;
	public static final int button_kids_circular_active_selector = 2131230966;
	public static final int button_kids_inactive_dark_rectangular_selector = 2131230967;
	public static final int button_kids_inactive_light_rectangular_selector = 2131230968;
	public static final int button_kids_line_rectangular_selector = 2131230969;
	public static final int button_kids_line_small_rectangular_selector = 2131230970;
	public static final int button_kids_primary_rectangular_selector = 2131230971;
	public static final int button_kids_watchlist_icon_selector = 2131230972;
	public static final int button_new_line_alpha_rectangular_selector = 2131230973;
	public static final int button_new_line_rectangular_selector = 2131230974;
	/**
	 * A run of 67 values, from 2131230976 to 2131231042. The single number 2131230975 just before
	 * it is held by no field here.
	 */
	public static final int button_normal_active_rectangular_selector = 2131230976;
	public static final int button_normal_active_small_rectangular_selector = 2131230977;
	public static final int button_normal_active_white_rectangular_selector = 2131230978;
	public static final int button_normal_circular_active_selector = 2131230979;
	public static final int button_normal_circular_primary_selector = 2131230980;
	public static final int button_normal_inactive_dark_rectangular_selector = 2131230981;
	public static final int button_normal_inactive_light_rectangular_selector = 2131230982;
	public static final int button_normal_line_rectangular_selector = 2131230983;
	public static final int button_normal_line_small_rectangular_selector = 2131230984;
	public static final int button_normal_primary_rectangular_selector = 2131230985;
	public static final int button_normal_watchlist_icon_selector = 2131230986;
	/**
	 * The cast_ names start at 2131230987 and continue the same run. Every cast_ name sorts after
	 * every button_ name, because c comes after b.
	 */
	public static final int cast_abc_scrubber_control_off_mtrl_alpha = 2131230987;
	public static final int cast_abc_scrubber_control_to_pressed_mtrl_000 = 2131230988;
	public static final int cast_abc_scrubber_control_to_pressed_mtrl_005 = 2131230989;
	public static final int cast_abc_scrubber_primary_mtrl_alpha = 2131230990;
	public static final int cast_album_art_placeholder = 2131230991;
	public static final int cast_album_art_placeholder_large = 2131230992;
	public static final int cast_expanded_controller_actionbar_bg_gradient_light = 2131230993;
	public static final int cast_expanded_controller_bg_gradient_light = 2131230994;
	public static final int cast_expanded_controller_live_indicator_drawable = 2131230995;
	public static final int cast_expanded_controller_seekbar_thumb = 2131230996;
	public static final int cast_expanded_controller_seekbar_track = 2131230997;
	public static final int cast_ic_expanded_controller_closed_caption = 2131230998;
	public static final int cast_ic_expanded_controller_forward30 = 2131230999;
	public static final int cast_ic_expanded_controller_mute = 2131231000;
	public static final int cast_ic_expanded_controller_pause = 2131231001;
	public static final int cast_ic_expanded_controller_play = 2131231002;
	public static final int cast_ic_expanded_controller_rewind30 = 2131231003;
	public static final int cast_ic_expanded_controller_skip_next = 2131231004;
	public static final int cast_ic_expanded_controller_skip_previous = 2131231005;
	public static final int cast_ic_expanded_controller_stop = 2131231006;
	public static final int cast_ic_mini_controller_closed_caption = 2131231007;
	public static final int cast_ic_mini_controller_forward30 = 2131231008;
	public static final int cast_ic_mini_controller_mute = 2131231009;
	public static final int cast_ic_mini_controller_pause = 2131231010;
	/**
	 * _large variants follow their base name by the prefix rule. Here pause holds 2131231010 and
	 * pause_large holds 2131231011.
	 */
	public static final int cast_ic_mini_controller_pause_large = 2131231011;
	public static final int cast_ic_mini_controller_play = 2131231012;
	public static final int cast_ic_mini_controller_play_large = 2131231013;
	public static final int cast_ic_mini_controller_rewind30 = 2131231014;
	public static final int cast_ic_mini_controller_skip_next = 2131231015;
	public static final int cast_ic_mini_controller_skip_prev = 2131231016;
	public static final int cast_ic_mini_controller_stop = 2131231017;
	public static final int cast_ic_mini_controller_stop_large = 2131231018;
	/**
	 * The digit suffixes 0, 1 and 2 give 2131231019 plus the digit, so cast_ic_notification_2 is
	 * 2131231021. Digits have codes 48 to 57, below every lowercase letter, so connecting,
	 * 2131231022, follows them.
	 */
	public static final int cast_ic_notification_0 = 2131231019;
	public static final int cast_ic_notification_1 = 2131231020;
	public static final int cast_ic_notification_2 = 2131231021;
	public static final int cast_ic_notification_connecting = 2131231022;
	public static final int cast_ic_notification_disconnect = 2131231023;
	/**
	 * forward, forward10 and forward30 take 2131231024, 2131231025 and 2131231026. The bare name
	 * comes first by the prefix rule, and 1 sorts before 3.
	 */
	public static final int cast_ic_notification_forward = 2131231024;
	public static final int cast_ic_notification_forward10 = 2131231025;
	public static final int cast_ic_notification_forward30 = 2131231026;
	public static final int cast_ic_notification_on = 2131231027;
	public static final int cast_ic_notification_pause = 2131231028;
	public static final int cast_ic_notification_play = 2131231029;
	public static final int cast_ic_notification_rewind = 2131231030;
	public static final int cast_ic_notification_rewind10 = 2131231031;
	public static final int cast_ic_notification_rewind30 = 2131231032;
	public static final int cast_ic_notification_skip_next = 2131231033;
	public static final int cast_ic_notification_skip_prev = 2131231034;
	public static final int cast_ic_notification_small_icon = 2131231035;
	public static final int cast_ic_notification_stop_live_stream = 2131231036;
	public static final int cast_ic_stop_circle_filled_grey600 = 2131231037;
	public static final int cast_ic_stop_circle_filled_white = 2131231038;
	public static final int cast_mini_controller_gradient_light = 2131231039;
	public static final int cast_mini_controller_progress_drawable = 2131231040;
	public static final int cast_skip_ad_label_border = 2131231041;
	/**
	 * This field closes the run at 2131231042. The 33 numbers from 2131231043 to 2131231075 are
	 * held by no field here, the widest such stretch so far.
	 */
	public static final int cast_tooltip_background = 2131231042;
	/**
	 * A run of 66 values, 2131231076 to 2131231141. It covers three name groups in a row, so
	 * adjacent groups here share no free number between them.
	 */
	public static final int com_mixpanel_android_arrowleft = 2131231076;
	public static final int com_mixpanel_android_arrowleft_faded = 2131231077;
	public static final int com_mixpanel_android_arrowleft_insets = 2131231078;
	public static final int com_mixpanel_android_arrowleft_states = 2131231079;
	public static final int com_mixpanel_android_arrowright = 2131231080;
	public static final int com_mixpanel_android_arrowright_faded = 2131231081;
	public static final int com_mixpanel_android_arrowright_insets = 2131231082;
	public static final int com_mixpanel_android_arrowright_states = 2131231083;
	public static final int com_mixpanel_android_checkmark = 2131231084;
	public static final int com_mixpanel_android_checkmark_states = 2131231085;
	public static final int com_mixpanel_android_choice_first_states = 2131231086;
	public static final int com_mixpanel_android_choice_last_states = 2131231087;
	public static final int com_mixpanel_android_choice_middle_states = 2131231088;
	public static final int com_mixpanel_android_close = 2131231089;
	public static final int com_mixpanel_android_close_new = 2131231090;
	public static final int com_mixpanel_android_cta_button = 2131231091;
	public static final int com_mixpanel_android_cta_button_highlight = 2131231092;
	public static final int com_mixpanel_android_ic_bell = 2131231093;
	public static final int com_mixpanel_android_ic_clipboard_checkmark = 2131231094;
	public static final int com_mixpanel_android_ic_coin = 2131231095;
	public static final int com_mixpanel_android_ic_flag = 2131231096;
	public static final int com_mixpanel_android_ic_gear = 2131231097;
	public static final int com_mixpanel_android_ic_inbox = 2131231098;
	public static final int com_mixpanel_android_ic_megaphone = 2131231099;
	public static final int com_mixpanel_android_ic_phone = 2131231100;
	public static final int com_mixpanel_android_ic_rocket = 2131231101;
	public static final int com_mixpanel_android_ic_sale_tag = 2131231102;
	public static final int com_mixpanel_android_ic_sync = 2131231103;
	public static final int com_mixpanel_android_ic_trophy = 2131231104;
	public static final int com_mixpanel_android_ic_vip = 2131231105;
	public static final int com_mixpanel_android_ic_warning = 2131231106;
	public static final int com_mixpanel_android_logo = 2131231107;
	public static final int com_mixpanel_android_mini_inapp_rounded = 2131231108;
	public static final int com_mixpanel_android_nocolor_list = 2131231109;
	public static final int com_mixpanel_android_rounded_bottom = 2131231110;
	public static final int com_mixpanel_android_rounded_bottom_selected = 2131231111;
	public static final int com_mixpanel_android_rounded_top = 2131231112;
	public static final int com_mixpanel_android_rounded_top_selected = 2131231113;
	public static final int com_mixpanel_android_square = 2131231114;
	public static final int com_mixpanel_android_square_dropshadow = 2131231115;
	public static final int com_mixpanel_android_square_nodropshadow = 2131231116;
	public static final int com_mixpanel_android_square_selected = 2131231117;
	public static final int com_mixpanel_android_text_answer_border = 2131231118;
	/**
	 * common_ names sort after all com_ names, because the underscore after com, code 95, is lower
	 * than m, code 109. They continue the same run at 2131231119.
	 */
	public static final int common_full_open_on_phone = 2131231119;
	public static final int common_google_signin_btn_icon_dark = 2131231120;
	public static final int common_google_signin_btn_icon_dark_focused = 2131231121;
	public static final int common_google_signin_btn_icon_dark_normal = 2131231122;
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131231123;
	public static final int common_google_signin_btn_icon_disabled = 2131231124;
	public static final int common_google_signin_btn_icon_light = 2131231125;
	public static final int common_google_signin_btn_icon_light_focused = 2131231126;
	public static final int common_google_signin_btn_icon_light_normal = 2131231127;
	public static final int common_google_signin_btn_icon_light_normal_background = 2131231128;
	public static final int common_google_signin_btn_text_dark = 2131231129;
	public static final int common_google_signin_btn_text_dark_focused = 2131231130;
	public static final int common_google_signin_btn_text_dark_normal = 2131231131;
	public static final int common_google_signin_btn_text_dark_normal_background = 2131231132;
	public static final int common_google_signin_btn_text_disabled = 2131231133;
	public static final int common_google_signin_btn_text_light = 2131231134;
	public static final int common_google_signin_btn_text_light_focused = 2131231135;
	public static final int common_google_signin_btn_text_light_normal = 2131231136;
	public static final int common_google_signin_btn_text_light_normal_background = 2131231137;
	public static final int countdown_progress_kids = 2131231138;
	public static final int countdown_progress_normal = 2131231139;
	public static final int countdown_shape_kids = 2131231140;
	public static final int countdown_shape_normal = 2131231141;
	/**
	 * Nine consecutive values, 2131231150 to 2131231158. The eight numbers from 2131231142 to
	 * 2131231149 are held by no field here.
	 */
	public static final int design_fab_background = 2131231150;
	public static final int design_ic_visibility = 2131231151;
	public static final int design_ic_visibility_off = 2131231152;
	public static final int design_password_eye = 2131231153;
	public static final int design_snackbar_background = 2131231154;
	public static final int dialog_button_selector = 2131231155;
	public static final int dialog_kids_button_selector = 2131231156;
	public static final int dialog_ok_button_selector = 2131231157;
	public static final int dialog_primary_button_selector = 2131231158;
	/**
	 * A run of 81 values, from 2131231174 to 2131231254. Fifteen numbers, 2131231159 to
	 * 2131231173, are held by no field here.
	 */
	public static final int exo_controls_fastforward = 2131231174;
	public static final int exo_controls_fullscreen_enter = 2131231175;
	public static final int exo_controls_fullscreen_exit = 2131231176;
	public static final int exo_controls_next = 2131231177;
	public static final int exo_controls_pause = 2131231178;
	public static final int exo_controls_play = 2131231179;
	public static final int exo_controls_previous = 2131231180;
	public static final int exo_controls_repeat_all = 2131231181;
	public static final int exo_controls_repeat_off = 2131231182;
	public static final int exo_controls_repeat_one = 2131231183;
	public static final int exo_controls_rewind = 2131231184;
	public static final int exo_controls_shuffle_off = 2131231185;
	public static final int exo_controls_shuffle_on = 2131231186;
	public static final int exo_controls_vr = 2131231187;
	public static final int exo_edit_mode_logo = 2131231188;
	/**
	 * exo_ic_ names, from 2131231189, all sort before exo_icon_ names, which start at 2131231206.
	 * After the shared exo_ic, the underscore at code 95 is lower than o at 111.
	 */
	public static final int exo_ic_audiotrack = 2131231189;
	public static final int exo_ic_check = 2131231190;
	public static final int exo_ic_chevron_left = 2131231191;
	public static final int exo_ic_chevron_right = 2131231192;
	public static final int exo_ic_default_album_image = 2131231193;
	public static final int exo_ic_forward = 2131231194;
	public static final int exo_ic_fullscreen_enter = 2131231195;
	public static final int exo_ic_fullscreen_exit = 2131231196;
	public static final int exo_ic_pause_circle_filled = 2131231197;
	public static final int exo_ic_play_circle_filled = 2131231198;
	public static final int exo_ic_rewind = 2131231199;
	public static final int exo_ic_settings = 2131231200;
	public static final int exo_ic_skip_next = 2131231201;
	public static final int exo_ic_skip_previous = 2131231202;
	public static final int exo_ic_speed = 2131231203;
	public static final int exo_ic_subtitle_off = 2131231204;
	public static final int exo_ic_subtitle_on = 2131231205;
	public static final int exo_icon_circular_play = 2131231206;
	public static final int exo_icon_fastforward = 2131231207;
	public static final int exo_icon_fullscreen_enter = 2131231208;
	public static final int exo_icon_fullscreen_exit = 2131231209;
	public static final int exo_icon_next = 2131231210;
	public static final int exo_icon_pause = 2131231211;
	public static final int exo_icon_play = 2131231212;
	public static final int exo_icon_previous = 2131231213;
	public static final int exo_icon_repeat_all = 2131231214;
	public static final int exo_icon_repeat_off = 2131231215;
	public static final int exo_icon_repeat_one = 2131231216;
	public static final int exo_icon_rewind = 2131231217;
	public static final int exo_icon_shuffle_off = 2131231218;
	public static final int exo_icon_shuffle_on = 2131231219;
	public static final int exo_icon_stop = 2131231220;
	public static final int exo_icon_vr = 2131231221;
	public static final int exo_notification_fastforward = 2131231222;
	public static final int exo_notification_next = 2131231223;
	public static final int exo_notification_pause = 2131231224;
	public static final int exo_notification_play = 2131231225;
	public static final int exo_notification_previous = 2131231226;
	public static final int exo_notification_rewind = 2131231227;
	public static final int exo_notification_small_icon = 2131231228;
	public static final int exo_notification_stop = 2131231229;
	public static final int exo_ripple_ffwd = 2131231230;
	public static final int exo_ripple_rew = 2131231231;
	public static final int exo_rounded_rectangle = 2131231232;
	/**
	 * The exo_styled_controls_ names take 22 consecutive values, 2131231233 to 2131231254, closing
	 * the run.
	 */
	public static final int exo_styled_controls_audiotrack = 2131231233;
	public static final int exo_styled_controls_check = 2131231234;
	public static final int exo_styled_controls_fastforward = 2131231235;
	public static final int exo_styled_controls_fullscreen_enter = 2131231236;
	public static final int exo_styled_controls_fullscreen_exit = 2131231237;
	public static final int exo_styled_controls_next = 2131231238;
	public static final int exo_styled_controls_overflow_hide = 2131231239;
	public static final int exo_styled_controls_overflow_show = 2131231240;
	public static final int exo_styled_controls_pause = 2131231241;
	public static final int exo_styled_controls_play = 2131231242;
	public static final int exo_styled_controls_previous = 2131231243;
	public static final int exo_styled_controls_repeat_all = 2131231244;
	public static final int exo_styled_controls_repeat_off = 2131231245;
	public static final int exo_styled_controls_repeat_one = 2131231246;
	public static final int exo_styled_controls_rewind = 2131231247;
	public static final int exo_styled_controls_settings = 2131231248;
	public static final int exo_styled_controls_shuffle_off = 2131231249;
	public static final int exo_styled_controls_shuffle_on = 2131231250;
	public static final int exo_styled_controls_speed = 2131231251;
	public static final int exo_styled_controls_subtitle_off = 2131231252;
	public static final int exo_styled_controls_subtitle_on = 2131231253;
	public static final int exo_styled_controls_vr = 2131231254;
	/**
	 * Two values, 2131231258 and 2131231259, after three numbers held by no field, 2131231255 to
	 * 2131231257.
	 */
	public static final int googleg_disabled_color_18 = 2131231258;
	public static final int googleg_standard_color_18 = 2131231259;
	public static final int gray_dark_corner_opacity = 2131231265;
	public static final int gray_inactive_corner = 2131231266;
	public static final int gray_light_corner = 2131231267;
	/**
	 * Seven values, 2131231278 to 2131231284. ic_add_to names come before ic_added names because
	 * the underscore after add sorts below e.
	 */
	public static final int ic_add_to_my_list_dark = 2131231278;
	public static final int ic_add_to_my_list_kids_dark = 2131231279;
	public static final int ic_add_to_my_list_light = 2131231280;
	public static final int ic_added_to_my_list_dark = 2131231281;
	public static final int ic_added_to_my_list_green = 2131231282;
	public static final int ic_added_to_my_list_kids_dark = 2131231283;
	public static final int ic_added_to_my_list_light = 2131231284;
	/**
	 * Two values, 2131231291 and 2131231292. They are followed by five numbers held by no field,
	 * before 2131231298.
	 */
	public static final int ic_audiotrack_dark = 2131231291;
	public static final int ic_audiotrack_light = 2131231292;
	/**
	 * Four values, 2131231298 to 2131231301. The next field skips eighteen numbers, to 2131231320.
	 */
	public static final int ic_av_close_sm_dark = 2131231298;
	public static final int ic_av_pause_sm_dark = 2131231299;
	public static final int ic_av_play_sm_dark = 2131231300;
	public static final int ic_av_stop_sm_dark = 2131231301;
	/**
	 * Four values, 2131231320 to 2131231323. ic_clear_black, 2131231321, comes before
	 * ic_clear_white_24dp, 2131231322, since b sorts before w.
	 */
	public static final int ic_checked_checkbox = 2131231320;
	public static final int ic_clear_black = 2131231321;
	public static final int ic_clear_white_24dp = 2131231322;
	public static final int ic_clock_black_24dp = 2131231323;
	/**
	 * Two values, 2131231365 and 2131231366. No field here holds the 41 numbers from 2131231324 to
	 * 2131231364.
	 */
	public static final int ic_dialog_close_dark = 2131231365;
	public static final int ic_dialog_close_light = 2131231366;
	/**
	 * Three single fields at 2131231397, 2131231400 and 2131231403, each two numbers apart. The 30
	 * numbers before the first of them are held by no field here.
	 */
	public static final int ic_edit_icon_correct = 2131231397;
	public static final int ic_error_new_nav = 2131231400;
	public static final int ic_filled_cyan_closed_lock_small_with_padding = 2131231403;
	/**
	 * The sixteen collapse names hold 2131231427 plus their two-digit suffix. For example,
	 * collapse_09 is 2131231427 + 9 = 2131231436. The zero padding keeps 10 to 15 after 09 in
	 * character order.
	 */
	public static final int ic_group_collapse_00 = 2131231427;
	public static final int ic_group_collapse_01 = 2131231428;
	public static final int ic_group_collapse_02 = 2131231429;
	public static final int ic_group_collapse_03 = 2131231430;
	public static final int ic_group_collapse_04 = 2131231431;
	public static final int ic_group_collapse_05 = 2131231432;
	public static final int ic_group_collapse_06 = 2131231433;
	public static final int ic_group_collapse_07 = 2131231434;
	public static final int ic_group_collapse_08 = 2131231435;
	public static final int ic_group_collapse_09 = 2131231436;
	public static final int ic_group_collapse_10 = 2131231437;
	public static final int ic_group_collapse_11 = 2131231438;
	public static final int ic_group_collapse_12 = 2131231439;
	public static final int ic_group_collapse_13 = 2131231440;
	public static final int ic_group_collapse_14 = 2131231441;
	public static final int ic_group_collapse_15 = 2131231442;
	/**
	 * The expand names follow the same rule from 2131231443. For example, expand_15 is 2131231443
	 * + 15 = 2131231458, the last value of the 32-value run.
	 */
	public static final int ic_group_expand_00 = 2131231443;
	public static final int ic_group_expand_01 = 2131231444;
	public static final int ic_group_expand_02 = 2131231445;
	public static final int ic_group_expand_03 = 2131231446;
	public static final int ic_group_expand_04 = 2131231447;
	public static final int ic_group_expand_05 = 2131231448;
	public static final int ic_group_expand_06 = 2131231449;
	public static final int ic_group_expand_07 = 2131231450;
	public static final int ic_group_expand_08 = 2131231451;
	public static final int ic_group_expand_09 = 2131231452;
	public static final int ic_group_expand_10 = 2131231453;
	public static final int ic_group_expand_11 = 2131231454;
	public static final int ic_group_expand_12 = 2131231455;
	public static final int ic_group_expand_13 = 2131231456;
	public static final int ic_group_expand_14 = 2131231457;
	public static final int ic_group_expand_15 = 2131231458;
	/**
	 * Three values, 2131231460 to 2131231462, after the single number 2131231459, which no field
	 * here holds.
	 */
	public static final int ic_icon_filled_cyan_lock = 2131231460;
	public static final int ic_icon_white_cyan_lock = 2131231461;
	public static final int ic_keyboard_black_24dp = 2131231462;
	public static final int ic_launcher = 2131231464;
	/**
	 * Three values, 2131231468 to 2131231470. The lock names are ordered closed, cyan, payment, by
	 * their first letters after ic_lock_.
	 */
	public static final int ic_lock_closed_filled_black = 2131231468;
	public static final int ic_lock_cyan_closed_black_circle_bg = 2131231469;
	public static final int ic_lock_payment_plan_unlock = 2131231470;
	/**
	 * Three values, 2131231473 to 2131231475. ic_m3_ sorts before ic_mater_ because the digit 3,
	 * code 51, is lower than any letter.
	 */
	public static final int ic_m3_chip_check = 2131231473;
	public static final int ic_m3_chip_checked_circle = 2131231474;
	public static final int ic_m3_chip_close = 2131231475;
	public static final int ic_mater_card_logo = 2131231478;
	/**
	 * Nine values, 2131231480 to 2131231488. They follow a single ic_mater_card_logo at 2131231478
	 * and the number 2131231479, which no field here holds.
	 */
	public static final int ic_media_pause_dark = 2131231480;
	public static final int ic_media_pause_light = 2131231481;
	public static final int ic_media_play_dark = 2131231482;
	public static final int ic_media_play_light = 2131231483;
	public static final int ic_media_route_controller_pause = 2131231484;
	public static final int ic_media_route_controller_play = 2131231485;
	public static final int ic_media_route_controller_stop = 2131231486;
	public static final int ic_media_stop_dark = 2131231487;
	public static final int ic_media_stop_light = 2131231488;
	/**
	 * A run of 133 values, 2131231490 to 2131231622. connected_NN_dark holds 2131231490 + 2·NN,
	 * and the matching _light holds one more. For NN = 07 that gives 2131231504 and 2131231505.
	 * This holds only for these literals; no field is computed from another.
	 */
	public static final int ic_mr_button_connected_00_dark = 2131231490;
	public static final int ic_mr_button_connected_00_light = 2131231491;
	public static final int ic_mr_button_connected_01_dark = 2131231492;
	public static final int ic_mr_button_connected_01_light = 2131231493;
	public static final int ic_mr_button_connected_02_dark = 2131231494;
	public static final int ic_mr_button_connected_02_light = 2131231495;
	public static final int ic_mr_button_connected_03_dark = 2131231496;
	public static final int ic_mr_button_connected_03_light = 2131231497;
	public static final int ic_mr_button_connected_04_dark = 2131231498;
	public static final int ic_mr_button_connected_04_light = 2131231499;
	public static final int ic_mr_button_connected_05_dark = 2131231500;
	public static final int ic_mr_button_connected_05_light = 2131231501;
	public static final int ic_mr_button_connected_06_dark = 2131231502;
	public static final int ic_mr_button_connected_06_light = 2131231503;
	public static final int ic_mr_button_connected_07_dark = 2131231504;
	public static final int ic_mr_button_connected_07_light = 2131231505;
	public static final int ic_mr_button_connected_08_dark = 2131231506;
	public static final int ic_mr_button_connected_08_light = 2131231507;
	public static final int ic_mr_button_connected_09_dark = 2131231508;
	public static final int ic_mr_button_connected_09_light = 2131231509;
	public static final int ic_mr_button_connected_10_dark = 2131231510;
	public static final int ic_mr_button_connected_10_light = 2131231511;
	public static final int ic_mr_button_connected_11_dark = 2131231512;
	public static final int ic_mr_button_connected_11_light = 2131231513;
	public static final int ic_mr_button_connected_12_dark = 2131231514;
	public static final int ic_mr_button_connected_12_light = 2131231515;
	public static final int ic_mr_button_connected_13_dark = 2131231516;
	public static final int ic_mr_button_connected_13_light = 2131231517;
	public static final int ic_mr_button_connected_14_dark = 2131231518;
	public static final int ic_mr_button_connected_14_light = 2131231519;
	public static final int ic_mr_button_connected_15_dark = 2131231520;
	public static final int ic_mr_button_connected_15_light = 2131231521;
	public static final int ic_mr_button_connected_16_dark = 2131231522;
	public static final int ic_mr_button_connected_16_light = 2131231523;
	public static final int ic_mr_button_connected_17_dark = 2131231524;
	public static final int ic_mr_button_connected_17_light = 2131231525;
	public static final int ic_mr_button_connected_18_dark = 2131231526;
	public static final int ic_mr_button_connected_18_light = 2131231527;
	public static final int ic_mr_button_connected_19_dark = 2131231528;
	public static final int ic_mr_button_connected_19_light = 2131231529;
	public static final int ic_mr_button_connected_20_dark = 2131231530;
	public static final int ic_mr_button_connected_20_light = 2131231531;
	public static final int ic_mr_button_connected_21_dark = 2131231532;
	public static final int ic_mr_button_connected_21_light = 2131231533;
	public static final int ic_mr_button_connected_22_dark = 2131231534;
	public static final int ic_mr_button_connected_22_light = 2131231535;
	public static final int ic_mr_button_connected_23_dark = 2131231536;
	public static final int ic_mr_button_connected_23_light = 2131231537;
	public static final int ic_mr_button_connected_24_dark = 2131231538;
	public static final int ic_mr_button_connected_24_light = 2131231539;
	public static final int ic_mr_button_connected_25_dark = 2131231540;
	public static final int ic_mr_button_connected_25_light = 2131231541;
	public static final int ic_mr_button_connected_26_dark = 2131231542;
	public static final int ic_mr_button_connected_26_light = 2131231543;
	public static final int ic_mr_button_connected_27_dark = 2131231544;
	public static final int ic_mr_button_connected_27_light = 2131231545;
	public static final int ic_mr_button_connected_28_dark = 2131231546;
	public static final int ic_mr_button_connected_28_light = 2131231547;
	public static final int ic_mr_button_connected_29_dark = 2131231548;
	public static final int ic_mr_button_connected_29_light = 2131231549;
	public static final int ic_mr_button_connected_30_dark = 2131231550;
	public static final int ic_mr_button_connected_30_light = 2131231551;
	/**
	 * connecting_NN_dark holds 2131231552 + 2·NN, right after connected_30_light at 2131231551.
	 * For NN = 20 that gives 2131231592, and connecting_20_light is 2131231593.
	 */
	public static final int ic_mr_button_connecting_00_dark = 2131231552;
	public static final int ic_mr_button_connecting_00_light = 2131231553;
	public static final int ic_mr_button_connecting_01_dark = 2131231554;
	public static final int ic_mr_button_connecting_01_light = 2131231555;
	public static final int ic_mr_button_connecting_02_dark = 2131231556;
	public static final int ic_mr_button_connecting_02_light = 2131231557;
	public static final int ic_mr_button_connecting_03_dark = 2131231558;
	public static final int ic_mr_button_connecting_03_light = 2131231559;
	public static final int ic_mr_button_connecting_04_dark = 2131231560;
	public static final int ic_mr_button_connecting_04_light = 2131231561;
	public static final int ic_mr_button_connecting_05_dark = 2131231562;
	public static final int ic_mr_button_connecting_05_light = 2131231563;
	public static final int ic_mr_button_connecting_06_dark = 2131231564;
	public static final int ic_mr_button_connecting_06_light = 2131231565;
	public static final int ic_mr_button_connecting_07_dark = 2131231566;
	public static final int ic_mr_button_connecting_07_light = 2131231567;
	public static final int ic_mr_button_connecting_08_dark = 2131231568;
	public static final int ic_mr_button_connecting_08_light = 2131231569;
	public static final int ic_mr_button_connecting_09_dark = 2131231570;
	public static final int ic_mr_button_connecting_09_light = 2131231571;
	public static final int ic_mr_button_connecting_10_dark = 2131231572;
	public static final int ic_mr_button_connecting_10_light = 2131231573;
	public static final int ic_mr_button_connecting_11_dark = 2131231574;
	public static final int ic_mr_button_connecting_11_light = 2131231575;
	public static final int ic_mr_button_connecting_12_dark = 2131231576;
	public static final int ic_mr_button_connecting_12_light = 2131231577;
	public static final int ic_mr_button_connecting_13_dark = 2131231578;
	public static final int ic_mr_button_connecting_13_light = 2131231579;
	public static final int ic_mr_button_connecting_14_dark = 2131231580;
	public static final int ic_mr_button_connecting_14_light = 2131231581;
	public static final int ic_mr_button_connecting_15_dark = 2131231582;
	public static final int ic_mr_button_connecting_15_light = 2131231583;
	public static final int ic_mr_button_connecting_16_dark = 2131231584;
	public static final int ic_mr_button_connecting_16_light = 2131231585;
	public static final int ic_mr_button_connecting_17_dark = 2131231586;
	public static final int ic_mr_button_connecting_17_light = 2131231587;
	public static final int ic_mr_button_connecting_18_dark = 2131231588;
	public static final int ic_mr_button_connecting_18_light = 2131231589;
	public static final int ic_mr_button_connecting_19_dark = 2131231590;
	public static final int ic_mr_button_connecting_19_light = 2131231591;
	public static final int ic_mr_button_connecting_20_dark = 2131231592;
	public static final int ic_mr_button_connecting_20_light = 2131231593;
	public static final int ic_mr_button_connecting_21_dark = 2131231594;
	public static final int ic_mr_button_connecting_21_light = 2131231595;
	public static final int ic_mr_button_connecting_22_dark = 2131231596;
	public static final int ic_mr_button_connecting_22_light = 2131231597;
	public static final int ic_mr_button_connecting_23_dark = 2131231598;
	public static final int ic_mr_button_connecting_23_light = 2131231599;
	public static final int ic_mr_button_connecting_24_dark = 2131231600;
	public static final int ic_mr_button_connecting_24_light = 2131231601;
	public static final int ic_mr_button_connecting_25_dark = 2131231602;
	public static final int ic_mr_button_connecting_25_light = 2131231603;
	public static final int ic_mr_button_connecting_26_dark = 2131231604;
	public static final int ic_mr_button_connecting_26_light = 2131231605;
	public static final int ic_mr_button_connecting_27_dark = 2131231606;
	public static final int ic_mr_button_connecting_27_light = 2131231607;
	public static final int ic_mr_button_connecting_28_dark = 2131231608;
	public static final int ic_mr_button_connecting_28_light = 2131231609;
	public static final int ic_mr_button_connecting_29_dark = 2131231610;
	public static final int ic_mr_button_connecting_29_light = 2131231611;
	public static final int ic_mr_button_connecting_30_dark = 2131231612;
	public static final int ic_mr_button_connecting_30_light = 2131231613;
	/**
	 * The disabled, disconnected and grey names and the four ic_mtrl_ names finish the run at
	 * 2131231622. disabled sorts before disconnected because a comes before c.
	 */
	public static final int ic_mr_button_disabled_dark = 2131231614;
	public static final int ic_mr_button_disabled_light = 2131231615;
	public static final int ic_mr_button_disconnected_dark = 2131231616;
	public static final int ic_mr_button_disconnected_light = 2131231617;
	public static final int ic_mr_button_grey = 2131231618;
	public static final int ic_mtrl_checked_circle = 2131231619;
	public static final int ic_mtrl_chip_checked_black = 2131231620;
	public static final int ic_mtrl_chip_checked_circle = 2131231621;
	public static final int ic_mtrl_chip_close_circle = 2131231622;
	/**
	 * Two values, 2131231627 and 2131231628. The four numbers 2131231623 to 2131231626 are held by
	 * no field here.
	 */
	public static final int ic_nav_bar_brands = 2131231627;
	public static final int ic_nav_bar_brands_filled = 2131231628;
	/**
	 * Five values, 2131231651 to 2131231655. ic_notif_play sorts before every ic_notification_
	 * name because the underscore after notif is lower than i.
	 */
	public static final int ic_notif_play = 2131231651;
	public static final int ic_notification_disconnect_24dp = 2131231652;
	public static final int ic_notification_pause_48dp = 2131231653;
	public static final int ic_notification_play_48dp = 2131231654;
	public static final int ic_notification_stop_48dp = 2131231655;
	/**
	 * Five values, 2131231660 to 2131231664, after four numbers held by no field. The _selector
	 * variant follows color, dark and light alphabetically.
	 */
	public static final int ic_open_lock_small_color = 2131231660;
	public static final int ic_open_lock_small_dark = 2131231661;
	public static final int ic_open_lock_small_light = 2131231662;
	public static final int ic_open_lock_small_selector = 2131231663;
	public static final int ic_page_close = 2131231664;
	/**
	 * Three values, 2131231667 to 2131231669. ic_pause_white_48dp comes after ic_pause by the
	 * prefix rule but jumps to 2131231673.
	 */
	public static final int ic_password_hide = 2131231667;
	public static final int ic_password_show = 2131231668;
	public static final int ic_pause = 2131231669;
	public static final int ic_pause_white_48dp = 2131231673;
	public static final int ic_play_arrow_white_48dp = 2131231678;
	/**
	 * Three values, 2131231690 to 2131231692, after eleven numbers held by no field, 2131231679 to
	 * 2131231689.
	 */
	public static final int ic_premium_info_snackbar = 2131231690;
	public static final int ic_premium_poster = 2131231691;
	public static final int ic_premium_poster_white = 2131231692;
	/**
	 * Two values, 2131231712 and 2131231713. The next field skips to 2131231724.
	 */
	public static final int ic_stat_action_notification = 2131231712;
	public static final int ic_stop_white_48dp = 2131231713;
	public static final int ic_unchecked_checkbox = 2131231724;
	/**
	 * Eleven values, 2131231727 to 2131231737, ending with icon. icon sorts after all ic_ names
	 * because the underscore at code 95 is lower than o at 111.
	 */
	public static final int ic_visa_logo_black = 2131231727;
	public static final int ic_vol_mute = 2131231728;
	public static final int ic_vol_type_speaker_dark = 2131231729;
	public static final int ic_vol_type_speaker_group_dark = 2131231730;
	public static final int ic_vol_type_speaker_group_light = 2131231731;
	public static final int ic_vol_type_speaker_light = 2131231732;
	public static final int ic_vol_type_tv_dark = 2131231733;
	public static final int ic_vol_type_tv_light = 2131231734;
	public static final int ic_vol_unmute = 2131231735;
	public static final int ic_white_lock_with_padding = 2131231736;
	public static final int icon = 2131231737;
	/**
	 * Eight values, 2131231771 to 2131231778. The 33 numbers from 2131231738 to 2131231770 are
	 * held by no field here.
	 */
	public static final int m3_appbar_background = 2131231771;
	public static final int m3_popupmenu_background_overlay = 2131231772;
	public static final int m3_radiobutton_ripple = 2131231773;
	public static final int m3_selection_control_ripple = 2131231774;
	public static final int m3_tabs_background = 2131231775;
	public static final int m3_tabs_line_indicator = 2131231776;
	public static final int m3_tabs_rounded_line_indicator = 2131231777;
	public static final int m3_tabs_transparent_background = 2131231778;
	/**
	 * Ten values, 2131231781 to 2131231790. material_ names come after m3_ names because a comes
	 * after the digit 3.
	 */
	public static final int material_cursor_drawable = 2131231781;
	public static final int material_ic_calendar_black_24dp = 2131231782;
	public static final int material_ic_clear_black_24dp = 2131231783;
	public static final int material_ic_edit_black_24dp = 2131231784;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231785;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231786;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231787;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231788;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231789;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231790;
	/**
	 * A run of 40 values, 2131231811 to 2131231850. It spans the mr_, mtrl_, navigation_ and
	 * new_tab_ names with no free number between groups.
	 */
	public static final int mr_button_connected_dark = 2131231811;
	public static final int mr_button_connected_light = 2131231812;
	public static final int mr_button_connecting_dark = 2131231813;
	public static final int mr_button_connecting_light = 2131231814;
	public static final int mr_button_dark = 2131231815;
	public static final int mr_button_dark_static = 2131231816;
	public static final int mr_button_light = 2131231817;
	public static final int mr_button_light_static = 2131231818;
	public static final int mr_cast_checkbox = 2131231819;
	public static final int mr_cast_group_seekbar_track = 2131231820;
	public static final int mr_cast_mute_button = 2131231821;
	public static final int mr_cast_route_seekbar_track = 2131231822;
	public static final int mr_cast_stop = 2131231823;
	public static final int mr_cast_thumb = 2131231824;
	public static final int mr_dialog_close_dark = 2131231825;
	public static final int mr_dialog_close_light = 2131231826;
	public static final int mr_dialog_material_background_dark = 2131231827;
	public static final int mr_dialog_material_background_light = 2131231828;
	public static final int mr_group_collapse = 2131231829;
	public static final int mr_group_expand = 2131231830;
	public static final int mr_media_pause_dark = 2131231831;
	public static final int mr_media_pause_light = 2131231832;
	public static final int mr_media_play_dark = 2131231833;
	public static final int mr_media_play_light = 2131231834;
	public static final int mr_media_stop_dark = 2131231835;
	public static final int mr_media_stop_light = 2131231836;
	public static final int mr_vol_type_audiotrack_dark = 2131231837;
	public static final int mr_vol_type_audiotrack_light = 2131231838;
	/**
	 * The mtrl_ names continue the run from 2131231839. They sort after mr_ because r comes before
	 * t.
	 */
	public static final int mtrl_dialog_background = 2131231839;
	public static final int mtrl_dropdown_arrow = 2131231840;
	public static final int mtrl_ic_arrow_drop_down = 2131231841;
	public static final int mtrl_ic_arrow_drop_up = 2131231842;
	public static final int mtrl_ic_cancel = 2131231843;
	public static final int mtrl_ic_error = 2131231844;
	public static final int mtrl_navigation_bar_item_background = 2131231845;
	public static final int mtrl_popupmenu_background = 2131231846;
	public static final int mtrl_popupmenu_background_overlay = 2131231847;
	public static final int mtrl_tabs_default_indicator = 2131231848;
	public static final int navigation_empty_icon = 2131231849;
	public static final int new_tab_item_selector = 2131231850;
	/**
	 * Twelve values, 2131231854 to 2131231865. notification_ names come before notify_ because,
	 * after notif, i sorts before y.
	 */
	public static final int notification_action_background = 2131231854;
	public static final int notification_bg = 2131231855;
	public static final int notification_bg_low = 2131231856;
	public static final int notification_bg_low_normal = 2131231857;
	public static final int notification_bg_low_pressed = 2131231858;
	public static final int notification_bg_normal = 2131231859;
	public static final int notification_bg_normal_pressed = 2131231860;
	public static final int notification_icon_background = 2131231861;
	public static final int notification_template_icon_bg = 2131231862;
	public static final int notification_template_icon_low_bg = 2131231863;
	public static final int notification_tile_bg = 2131231864;
	public static final int notify_panel_notification_icon_bg = 2131231865;
	/**
	 * A run of 42 values, 2131231895 to 2131231936. The 29 numbers from 2131231866 to 2131231894
	 * are held by no field here.
	 */
	public static final int purple_dark_corner = 2131231895;
	public static final int quantum_ic_art_track_grey600_48 = 2131231896;
	public static final int quantum_ic_bigtop_updates_white_24 = 2131231897;
	public static final int quantum_ic_cast_connected_white_24 = 2131231898;
	public static final int quantum_ic_cast_white_36 = 2131231899;
	public static final int quantum_ic_clear_white_24 = 2131231900;
	public static final int quantum_ic_closed_caption_grey600_36 = 2131231901;
	public static final int quantum_ic_closed_caption_white_36 = 2131231902;
	public static final int quantum_ic_forward_10_white_24 = 2131231903;
	public static final int quantum_ic_forward_30_grey600_36 = 2131231904;
	public static final int quantum_ic_forward_30_white_24 = 2131231905;
	public static final int quantum_ic_forward_30_white_36 = 2131231906;
	public static final int quantum_ic_keyboard_arrow_down_white_36 = 2131231907;
	public static final int quantum_ic_pause_circle_filled_grey600_36 = 2131231908;
	public static final int quantum_ic_pause_circle_filled_white_36 = 2131231909;
	public static final int quantum_ic_pause_grey600_36 = 2131231910;
	public static final int quantum_ic_pause_grey600_48 = 2131231911;
	public static final int quantum_ic_pause_white_24 = 2131231912;
	public static final int quantum_ic_play_arrow_grey600_36 = 2131231913;
	public static final int quantum_ic_play_arrow_grey600_48 = 2131231914;
	public static final int quantum_ic_play_arrow_white_24 = 2131231915;
	public static final int quantum_ic_play_circle_filled_grey600_36 = 2131231916;
	public static final int quantum_ic_play_circle_filled_white_36 = 2131231917;
	public static final int quantum_ic_refresh_white_24 = 2131231918;
	public static final int quantum_ic_replay_10_white_24 = 2131231919;
	public static final int quantum_ic_replay_30_grey600_36 = 2131231920;
	public static final int quantum_ic_replay_30_white_24 = 2131231921;
	public static final int quantum_ic_replay_30_white_36 = 2131231922;
	public static final int quantum_ic_replay_white_24 = 2131231923;
	public static final int quantum_ic_skip_next_grey600_36 = 2131231924;
	public static final int quantum_ic_skip_next_white_24 = 2131231925;
	public static final int quantum_ic_skip_next_white_36 = 2131231926;
	public static final int quantum_ic_skip_previous_grey600_36 = 2131231927;
	public static final int quantum_ic_skip_previous_white_24 = 2131231928;
	public static final int quantum_ic_skip_previous_white_36 = 2131231929;
	public static final int quantum_ic_stop_grey600_36 = 2131231930;
	public static final int quantum_ic_stop_grey600_48 = 2131231931;
	public static final int quantum_ic_stop_white_24 = 2131231932;
	public static final int quantum_ic_volume_off_grey600_36 = 2131231933;
	public static final int quantum_ic_volume_off_white_36 = 2131231934;
	public static final int quantum_ic_volume_up_grey600_36 = 2131231935;
	public static final int quantum_ic_volume_up_white_36 = 2131231936;
	/**
	 * This field stands alone at 2131231944, after seven numbers held by no field. Eleven more are
	 * skipped before 2131231956.
	 */
	public static final int rounded_rect = 2131231944;
	public static final int selector_edit_icon_correct = 2131231956;
	public static final int selector_edit_icon_password = 2131231957;
	/**
	 * This field stands alone at 2131231967. The names around it keep character order:
	 * selector_edit_ names first, then selector_player.
	 */
	public static final int selector_player = 2131231967;
	/**
	 * Two values, 2131231971 and 2131231972. shadow_4dp sorts before shadow_4px because d comes
	 * before p. The next field skips 2131231973 and takes 2131231974.
	 */
	public static final int shadow_4dp_black_5_20_sides_4 = 2131231971;
	public static final int shadow_4px_black_5_20_sides_4 = 2131231972;
	public static final int shadow_4px_black_5_20_sides_right = 2131231974;
	/**
	 * This field stands alone at 2131231983, after eight numbers held by no field. 2131231984 is
	 * then skipped before the test_ pair at 2131231985 and 2131231986.
	 */
	public static final int sub_promo_bg = 2131231983;
	public static final int test_custom_background = 2131231985;
	public static final int test_level_drawable = 2131231986;
	/**
	 * The last two values are 2131231989 and 2131231990. From the top, 2131231990 leaves
	 * 2147483647 − 2131231990 = 16251657 numbers before Integer.MAX_VALUE, so adding fields after
	 * it cannot overflow an int for a long way.
	 */
	public static final int tooltip_frame_dark = 2131231989;
	public static final int tooltip_frame_light = 2131231990;
}
