/*
 * Gives each named dimension a fixed int identifier, held as a static final field of one final
 * class that has no methods and no instance state. Callers read a field by name and pass the int
 * on; nothing here resolves, checks or combines these numbers. Most fields are constant variables
 * with their value written in place, so the compiler copies that value into every class that reads
 * them. Four fields (b1, circular_button_size, h4 and margin_xs) are blank finals that the static
 * initializer at the end assigns, so reads of those four go through this class at run time and
 * make it initialize first. Read in declaration order, the values strictly increase, so no two
 * fields share a value.
 */
package app.resources2;

/**
 * All use is through the static fields, so nothing depends on creating an instance, and final
 * stops subclassing. Because most values are constant variables, a class compiled against this one
 * keeps the number it saw at compile time: changing a value here reaches a reader only when that
 * reader is compiled again. The four fields set in the static block are the exception, and are
 * always read from this class as loaded.
 */
public final class DimenIds {

	/**
	 * The abc_ entries, from here down to abc_text_size_title_material_toolbar, form one unbroken
	 * run of 81 values. They start at 2131165945 and end at 2131166025, each one above the last:
	 * 2131166025 - 2131165945 = 80 steps for 81 names. 2131165945 is the lowest value in the
	 * class, so every identifier declared below is larger than this one.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165945; // dimension
	public static final int abc_action_bar_content_inset_with_nav = 2131165946; // dimension
	public static final int abc_action_bar_default_height_material = 2131165947; // dimension
	public static final int abc_action_bar_default_padding_end_material = 2131165948; // dimension
	public static final int abc_action_bar_default_padding_start_material = 2131165949; // dimension
	public static final int abc_action_bar_elevation_material = 2131165950; // dimension
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165951; // dimension
	public static final int abc_action_bar_overflow_padding_end_material = 2131165952; // dimension
	public static final int abc_action_bar_overflow_padding_start_material = 2131165953; // dimension
	public static final int abc_action_bar_stacked_max_height = 2131165954; // dimension
	public static final int abc_action_bar_stacked_tab_max_width = 2131165955; // dimension
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165956; // dimension
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165957; // dimension
	public static final int abc_action_button_min_height_material = 2131165958; // dimension
	public static final int abc_action_button_min_width_material = 2131165959; // dimension
	public static final int abc_action_button_min_width_overflow_material = 2131165960; // dimension
	public static final int abc_alert_dialog_button_bar_height = 2131165961; // dimension
	public static final int abc_alert_dialog_button_dimen = 2131165962; // dimension
	public static final int abc_button_inset_horizontal_material = 2131165963; // dimension
	public static final int abc_button_inset_vertical_material = 2131165964; // dimension
	public static final int abc_button_padding_horizontal_material = 2131165965; // dimension
	public static final int abc_button_padding_vertical_material = 2131165966; // dimension
	/**
	 * Names are sorted by character code, not by words, so abc_config_prefDialogWidth comes before
	 * abc_control_corner_material because 'n' sorts before 't'. The values keep that same order:
	 * 2131165968 here, 2131165969 on the next line.
	 */
	public static final int abc_cascading_menus_min_smallest_width = 2131165967; // dimension
	public static final int abc_config_prefDialogWidth = 2131165968; // dimension
	public static final int abc_control_corner_material = 2131165969; // dimension
	public static final int abc_control_inset_material = 2131165970; // dimension
	public static final int abc_control_padding_material = 2131165971; // dimension
	public static final int abc_dialog_corner_radius_material = 2131165972; // dimension
	public static final int abc_dialog_fixed_height_major = 2131165973; // dimension
	public static final int abc_dialog_fixed_height_minor = 2131165974; // dimension
	public static final int abc_dialog_fixed_width_major = 2131165975; // dimension
	public static final int abc_dialog_fixed_width_minor = 2131165976; // dimension
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165977; // dimension
	public static final int abc_dialog_list_padding_top_no_title = 2131165978; // dimension
	public static final int abc_dialog_min_width_major = 2131165979; // dimension
	public static final int abc_dialog_min_width_minor = 2131165980; // dimension
	public static final int abc_dialog_padding_material = 2131165981; // dimension
	public static final int abc_dialog_padding_top_material = 2131165982; // dimension
	public static final int abc_dialog_title_divider_material = 2131165983; // dimension
	public static final int abc_disabled_alpha_material_dark = 2131165984; // dimension
	public static final int abc_disabled_alpha_material_light = 2131165985; // dimension
	public static final int abc_dropdownitem_icon_width = 2131165986; // dimension
	public static final int abc_dropdownitem_text_padding_left = 2131165987; // dimension
	public static final int abc_dropdownitem_text_padding_right = 2131165988; // dimension
	public static final int abc_edit_text_inset_bottom_material = 2131165989; // dimension
	public static final int abc_edit_text_inset_horizontal_material = 2131165990; // dimension
	public static final int abc_edit_text_inset_top_material = 2131165991; // dimension
	public static final int abc_floating_window_z = 2131165992; // dimension
	public static final int abc_list_item_height_large_material = 2131165993; // dimension
	public static final int abc_list_item_height_material = 2131165994; // dimension
	public static final int abc_list_item_height_small_material = 2131165995; // dimension
	public static final int abc_list_item_padding_horizontal_material = 2131165996; // dimension
	public static final int abc_panel_menu_list_width = 2131165997; // dimension
	public static final int abc_progress_bar_height_material = 2131165998; // dimension
	public static final int abc_search_view_preferred_height = 2131165999; // dimension
	public static final int abc_search_view_preferred_width = 2131166000; // dimension
	public static final int abc_seekbar_track_background_height_material = 2131166001; // dimension
	public static final int abc_seekbar_track_progress_height_material = 2131166002; // dimension
	public static final int abc_select_dialog_padding_start_material = 2131166003; // dimension
	public static final int abc_star_big = 2131166004; // dimension
	public static final int abc_star_medium = 2131166005; // dimension
	public static final int abc_star_small = 2131166006; // dimension
	public static final int abc_switch_padding = 2131166007; // dimension
	public static final int abc_text_size_body_1_material = 2131166008; // dimension
	public static final int abc_text_size_body_2_material = 2131166009; // dimension
	public static final int abc_text_size_button_material = 2131166010; // dimension
	public static final int abc_text_size_caption_material = 2131166011; // dimension
	public static final int abc_text_size_display_1_material = 2131166012; // dimension
	public static final int abc_text_size_display_2_material = 2131166013; // dimension
	public static final int abc_text_size_display_3_material = 2131166014; // dimension
	public static final int abc_text_size_display_4_material = 2131166015; // dimension
	public static final int abc_text_size_headline_material = 2131166016; // dimension
	public static final int abc_text_size_large_material = 2131166017; // dimension
	public static final int abc_text_size_medium_material = 2131166018; // dimension
	public static final int abc_text_size_menu_header_material = 2131166019; // dimension
	public static final int abc_text_size_menu_material = 2131166020; // dimension
	public static final int abc_text_size_small_material = 2131166021; // dimension
	public static final int abc_text_size_subhead_material = 2131166022; // dimension
	public static final int abc_text_size_subtitle_material_toolbar = 2131166023; // dimension
	public static final int abc_text_size_title_material = 2131166024; // dimension
	public static final int abc_text_size_title_material_toolbar = 2131166025; // dimension
	/**
	 * The unbroken run ends here. action_bar_size is 2131166027, two above the last abc_ value
	 * (2131166025), so 2131166026 is not the value of any field in this class. Values stay unique
	 * and ascending all the way down, but a name's neighbor is not always its value plus one.
	 */
	public static final int action_bar_size = 2131166027; // dimension
	/**
	 * appcompat_dialog_background_inset is 2131166034, seven above action_bar_size. In the order
	 * of the file it sits just before b1, which gets 2131166036 in the static block, so 2131166035
	 * lies between them and no field here has it.
	 */
	public static final int appcompat_dialog_background_inset = 2131166034; // dimension
	/**
	 * Unlike its neighbors, b1 has no initializer; the static block at the end gives it
	 * 2131166036. That value falls between appcompat_dialog_background_inset (2131166034) and b2
	 * (2131166037), so the ascending order holds. As a blank final rather than a constant
	 * variable, b1 is not copied into callers at compile time: reading DimenIds.b1 first
	 * initializes this class, and b1 cannot serve as a switch case label or an annotation element
	 * value, while b2 can.
	 */
	public static final int b1; // dimension
	/**
	 * b2, b3 and b4 are 2131166037, 2131166038 and 2131166039. With b1's 2131166036 from the
	 * static block, b1 through b4 cover four numbers in a row, even though only three of them are
	 * written on these lines.
	 */
	public static final int b2 = 2131166037; // dimension
	public static final int b3 = 2131166038; // dimension
	public static final int b4 = 2131166039; // dimension
	/**
	 * The three cardview_ values, 2131166052 to 2131166054, follow each other by one. They start
	 * thirteen above b4 (2131166039), so none of the numbers from 2131166040 to 2131166051 belongs
	 * to a field here.
	 */
	public static final int cardview_compat_inset_shadow = 2131166052; // dimension
	public static final int cardview_default_elevation = 2131166053; // dimension
	public static final int cardview_default_radius = 2131166054; // dimension
	/**
	 * The cast_ entries, from here down to cast_tracks_chooser_dialog_row_text_size, are one
	 * unbroken run of 36 values, 2131166059 to 2131166094 (94 - 59 = 35 steps). Adding or removing
	 * a name inside such a run would shift every later value in it, because each one is the
	 * previous value plus one.
	 */
	public static final int cast_expanded_controller_ad_background_layout_height = 2131166059; // dimension
	public static final int cast_expanded_controller_ad_background_layout_width = 2131166060; // dimension
	public static final int cast_expanded_controller_ad_container_layout_height = 2131166061; // dimension
	public static final int cast_expanded_controller_ad_label_layout_height = 2131166062; // dimension
	public static final int cast_expanded_controller_ad_layout_height = 2131166063; // dimension
	public static final int cast_expanded_controller_ad_layout_width = 2131166064; // dimension
	public static final int cast_expanded_controller_control_button_margin = 2131166065; // dimension
	public static final int cast_expanded_controller_control_toolbar_min_height = 2131166066; // dimension
	public static final int cast_expanded_controller_margin_between_seek_bar_and_control_buttons = 2131166067; // dimension
	public static final int cast_expanded_controller_margin_between_status_text_and_seek_bar = 2131166068; // dimension
	public static final int cast_expanded_controller_seekbar_disabled_alpha = 2131166069; // dimension
	public static final int cast_intro_overlay_button_margin_bottom = 2131166070; // dimension
	public static final int cast_intro_overlay_focus_radius = 2131166071; // dimension
	public static final int cast_intro_overlay_title_margin_top = 2131166072; // dimension
	/**
	 * The eleven cast_libraries_material_featurehighlight_ entries sit inside the cast_ run, as
	 * 2131166073 to 2131166083. They are sorted among themselves by the text after the shared
	 * prefix: center_horizontal_offset, center_threshold, inner_margin and so on down to
	 * text_vertical_space.
	 */
	public static final int cast_libraries_material_featurehighlight_center_horizontal_offset = 2131166073; // dimension
	public static final int cast_libraries_material_featurehighlight_center_threshold = 2131166074; // dimension
	public static final int cast_libraries_material_featurehighlight_inner_margin = 2131166075; // dimension
	public static final int cast_libraries_material_featurehighlight_inner_radius = 2131166076; // dimension
	public static final int cast_libraries_material_featurehighlight_outer_padding = 2131166077; // dimension
	public static final int cast_libraries_material_featurehighlight_text_body_size = 2131166078; // dimension
	public static final int cast_libraries_material_featurehighlight_text_header_size = 2131166079; // dimension
	public static final int cast_libraries_material_featurehighlight_text_horizontal_margin = 2131166080; // dimension
	public static final int cast_libraries_material_featurehighlight_text_horizontal_offset = 2131166081; // dimension
	public static final int cast_libraries_material_featurehighlight_text_max_width = 2131166082; // dimension
	public static final int cast_libraries_material_featurehighlight_text_vertical_space = 2131166083; // dimension
	/**
	 * The cast_ names go on in character order after the featurehighlight block.
	 * cast_mini_controller_ (2131166084 to 2131166086) comes before cast_notification_image_size
	 * (2131166087), and the five cast_seek_bar_ values (2131166088 to 2131166092) come before the
	 * two cast_tracks_chooser_ ones.
	 */
	public static final int cast_mini_controller_control_button_margin = 2131166084; // dimension
	public static final int cast_mini_controller_icon_height = 2131166085; // dimension
	public static final int cast_mini_controller_icon_width = 2131166086; // dimension
	public static final int cast_notification_image_size = 2131166087; // dimension
	public static final int cast_seek_bar_ad_break_minimum_width = 2131166088; // dimension
	public static final int cast_seek_bar_minimum_height = 2131166089; // dimension
	public static final int cast_seek_bar_minimum_width = 2131166090; // dimension
	public static final int cast_seek_bar_progress_height = 2131166091; // dimension
	public static final int cast_seek_bar_thumb_size = 2131166092; // dimension
	public static final int cast_tracks_chooser_dialog_no_message_text_size = 2131166093; // dimension
	public static final int cast_tracks_chooser_dialog_row_text_size = 2131166094; // dimension
	/**
	 * The three ccl_ values, 2131166098 to 2131166100, start four above the last cast_ value,
	 * 2131166094. So the numbers from 2131166095 to 2131166097 are not taken by any field here.
	 */
	public static final int ccl_captions_dialog_no_message_text_size = 2131166098; // dimension
	public static final int ccl_captions_dialog_row_text_size = 2131166099; // dimension
	public static final int ccl_notification_image_size = 2131166100; // dimension
	/**
	 * circular_button_size is also a blank final. The static block sets it to 2131166107, which
	 * lies between ccl_notification_image_size (2131166100) and clock_face_margin_start
	 * (2131166108). Like b1, reading it loads and initializes this class, and it cannot be used
	 * where Java requires a constant expression.
	 */
	public static final int circular_button_size; // dimension
	/**
	 * clock_face_margin_start is 2131166108, exactly one above circular_button_size's 2131166107.
	 * So two numbers in a row are split across the two ways of declaring a field: one is set in
	 * the static block, the other is written in place.
	 */
	public static final int clock_face_margin_start = 2131166108; // dimension
	/**
	 * The seven compat_ values, 2131166125 to 2131166131, follow each other by one. They open with
	 * four compat_button_ entries, then compat_control_corner_material, then the
	 * compat_notification_large_icon_ pair in the order max_height before max_width.
	 */
	public static final int compat_button_inset_horizontal_material = 2131166125; // dimension
	public static final int compat_button_inset_vertical_material = 2131166126; // dimension
	public static final int compat_button_padding_horizontal_material = 2131166127; // dimension
	public static final int compat_button_padding_vertical_material = 2131166128; // dimension
	public static final int compat_control_corner_material = 2131166129; // dimension
	public static final int compat_notification_large_icon_max_height = 2131166130; // dimension
	public static final int compat_notification_large_icon_max_width = 2131166131; // dimension
	/**
	 * From def_drawer_elevation (2131166148) and default_dimension (2131166149) straight into the
	 * design_ run below, the values form one unbroken span. It runs from 2131166148 to 2131166197,
	 * which is 50 values.
	 */
	public static final int def_drawer_elevation = 2131166148; // dimension
	public static final int default_dimension = 2131166149; // dimension
	/**
	 * The design_ entries, from here down to design_textinput_caption_translate_y, are a run of 48
	 * values, 2131166150 to 2131166197. Sub-groups stay together because of the name sort:
	 * bottom_navigation, bottom_sheet, fab, navigation, snackbar, tab, then textinput.
	 */
	public static final int design_appbar_elevation = 2131166150; // dimension
	public static final int design_bottom_navigation_active_item_max_width = 2131166151; // dimension
	public static final int design_bottom_navigation_active_item_min_width = 2131166152; // dimension
	public static final int design_bottom_navigation_active_text_size = 2131166153; // dimension
	public static final int design_bottom_navigation_elevation = 2131166154; // dimension
	public static final int design_bottom_navigation_height = 2131166155; // dimension
	public static final int design_bottom_navigation_icon_size = 2131166156; // dimension
	public static final int design_bottom_navigation_item_max_width = 2131166157; // dimension
	public static final int design_bottom_navigation_item_min_width = 2131166158; // dimension
	public static final int design_bottom_navigation_label_padding = 2131166159; // dimension
	public static final int design_bottom_navigation_margin = 2131166160; // dimension
	public static final int design_bottom_navigation_shadow_height = 2131166161; // dimension
	public static final int design_bottom_navigation_text_size = 2131166162; // dimension
	public static final int design_bottom_sheet_elevation = 2131166163; // dimension
	public static final int design_bottom_sheet_modal_elevation = 2131166164; // dimension
	public static final int design_bottom_sheet_peek_height_min = 2131166165; // dimension
	/**
	 * The seven design_fab_ values run from 2131166166 to 2131166172. The sort puts
	 * design_fab_size_mini (2131166169) before design_fab_size_normal (2131166170), and both of
	 * those before the two translation_z entries, because 's' sorts before 't'.
	 */
	public static final int design_fab_border_width = 2131166166; // dimension
	public static final int design_fab_elevation = 2131166167; // dimension
	public static final int design_fab_image_size = 2131166168; // dimension
	public static final int design_fab_size_mini = 2131166169; // dimension
	public static final int design_fab_size_normal = 2131166170; // dimension
	public static final int design_fab_translation_z_hovered_focused = 2131166171; // dimension
	public static final int design_fab_translation_z_pressed = 2131166172; // dimension
	public static final int design_navigation_elevation = 2131166173; // dimension
	public static final int design_navigation_icon_padding = 2131166174; // dimension
	public static final int design_navigation_icon_size = 2131166175; // dimension
	public static final int design_navigation_item_horizontal_padding = 2131166176; // dimension
	public static final int design_navigation_item_icon_padding = 2131166177; // dimension
	public static final int design_navigation_item_vertical_padding = 2131166178; // dimension
	public static final int design_navigation_max_width = 2131166179; // dimension
	public static final int design_navigation_padding_bottom = 2131166180; // dimension
	public static final int design_navigation_separator_vertical_padding = 2131166181; // dimension
	/**
	 * The eleven design_snackbar_ values run from 2131166182 to 2131166192.
	 * design_snackbar_padding_vertical (2131166190) comes just before
	 * design_snackbar_padding_vertical_2lines (2131166191), because a name that is a prefix of
	 * another sorts first.
	 */
	public static final int design_snackbar_action_inline_max_width = 2131166182; // dimension
	public static final int design_snackbar_action_text_color_alpha = 2131166183; // dimension
	public static final int design_snackbar_background_corner_radius = 2131166184; // dimension
	public static final int design_snackbar_elevation = 2131166185; // dimension
	public static final int design_snackbar_extra_spacing_horizontal = 2131166186; // dimension
	public static final int design_snackbar_max_width = 2131166187; // dimension
	public static final int design_snackbar_min_width = 2131166188; // dimension
	public static final int design_snackbar_padding_horizontal = 2131166189; // dimension
	public static final int design_snackbar_padding_vertical = 2131166190; // dimension
	public static final int design_snackbar_padding_vertical_2lines = 2131166191; // dimension
	public static final int design_snackbar_text_size = 2131166192; // dimension
	public static final int design_tab_max_width = 2131166193; // dimension
	public static final int design_tab_scrollable_min_width = 2131166194; // dimension
	public static final int design_tab_text_size = 2131166195; // dimension
	public static final int design_tab_text_size_2line = 2131166196; // dimension
	public static final int design_textinput_caption_translate_y = 2131166197; // dimension
	/**
	 * The dialog_ names do not form a run. dialog_margin is 2131166201, but dialog_top_logo_size
	 * jumps to 2131166204. From dialog_top_logo_size onward the numbers rise by one again:
	 * dialog_width is 2131166205, then the two disabled_alpha_ entries are 2131166206 and
	 * 2131166207.
	 */
	public static final int dialog_margin = 2131166201; // dimension
	public static final int dialog_top_logo_size = 2131166204; // dimension
	public static final int dialog_width = 2131166205; // dimension
	public static final int disabled_alpha_material_dark = 2131166206; // dimension
	public static final int disabled_alpha_material_light = 2131166207; // dimension
	/**
	 * The exo_ entries, from here down to exo_time_view_width, are a run of 35 values, 2131166216
	 * to 2131166250. The three fastscroll_ entries follow at once, 2131166251 to 2131166253, so
	 * exo_bottom_bar_height through fastscroll_minimum_range is one unbroken span of 38 values.
	 */
	public static final int exo_bottom_bar_height = 2131166216; // dimension
	public static final int exo_bottom_bar_padding_bottom = 2131166217; // dimension
	public static final int exo_error_message_height = 2131166218; // dimension
	public static final int exo_error_message_margin_bottom = 2131166219; // dimension
	public static final int exo_error_message_text_padding_horizontal = 2131166220; // dimension
	public static final int exo_error_message_text_padding_vertical = 2131166221; // dimension
	public static final int exo_error_message_text_size = 2131166222; // dimension
	public static final int exo_icon_horizontal_margin = 2131166223; // dimension
	public static final int exo_icon_padding = 2131166224; // dimension
	public static final int exo_icon_padding_bottom = 2131166225; // dimension
	public static final int exo_icon_size = 2131166226; // dimension
	public static final int exo_icon_text_size = 2131166227; // dimension
	public static final int exo_media_button_height = 2131166228; // dimension
	public static final int exo_media_button_width = 2131166229; // dimension
	/**
	 * exo_setting_width (2131166230) sorts before the exo_settings_ entries because '_' sorts
	 * before 's'. After it, the six exo_settings_ values run on from 2131166231 to 2131166236.
	 */
	public static final int exo_setting_width = 2131166230; // dimension
	public static final int exo_settings_height = 2131166231; // dimension
	public static final int exo_settings_icon_size = 2131166232; // dimension
	public static final int exo_settings_main_text_size = 2131166233; // dimension
	public static final int exo_settings_offset = 2131166234; // dimension
	public static final int exo_settings_sub_text_size = 2131166235; // dimension
	public static final int exo_settings_text_height = 2131166236; // dimension
	public static final int exo_small_icon_height = 2131166237; // dimension
	public static final int exo_small_icon_horizontal_margin = 2131166238; // dimension
	public static final int exo_small_icon_padding_horizontal = 2131166239; // dimension
	public static final int exo_small_icon_padding_vertical = 2131166240; // dimension
	public static final int exo_small_icon_width = 2131166241; // dimension
	public static final int exo_styled_progress_bar_height = 2131166242; // dimension
	public static final int exo_styled_progress_dragged_thumb_size = 2131166243; // dimension
	public static final int exo_styled_progress_enabled_thumb_size = 2131166244; // dimension
	public static final int exo_styled_progress_layout_height = 2131166245; // dimension
	public static final int exo_styled_progress_margin_bottom = 2131166246; // dimension
	public static final int exo_styled_progress_touch_target_height = 2131166247; // dimension
	public static final int exo_time_view_height = 2131166248; // dimension
	public static final int exo_time_view_padding = 2131166249; // dimension
	public static final int exo_time_view_width = 2131166250; // dimension
	public static final int fastscroll_default_thickness = 2131166251; // dimension
	public static final int fastscroll_margin = 2131166252; // dimension
	public static final int fastscroll_minimum_range = 2131166253; // dimension
	/**
	 * The h1 to h7 values do not step evenly. h1 is 2131166260 and h2 is 2131166261, but h3 is
	 * 2131166263, so 2131166262 belongs to no field. h4 is 2131166264 from the static block, and
	 * h5 to h7 go on as 2131166265 to 2131166267. height_button_rectangular (2131166268) and its
	 * small variant (2131166269) continue the run.
	 */
	public static final int h1 = 2131166260; // dimension
	public static final int h2 = 2131166261; // dimension
	public static final int h3 = 2131166263; // dimension
	/**
	 * h4 is the third blank final. The static block gives it 2131166264, one above h3 (2131166263)
	 * and one below h5 (2131166265). Any reader of h4 goes through this class at run time, while
	 * its neighbors h3 and h5 are copied into callers when those are compiled.
	 */
	public static final int h4; // dimension
	public static final int h5 = 2131166265; // dimension
	public static final int h6 = 2131166266; // dimension
	public static final int h7 = 2131166267; // dimension
	public static final int height_button_rectangular = 2131166268; // dimension
	public static final int height_button_rectangular_small = 2131166269; // dimension
	/**
	 * height_filmstrip_image is 2131166273, four above height_button_rectangular_small
	 * (2131166269). Its width_filmstrip_image counterpart sits near the very end of the class at
	 * 2131167003, because the two names sort far apart.
	 */
	public static final int height_filmstrip_image = 2131166273; // dimension
	/**
	 * The three highlight_alpha_ values (2131166278 to 2131166280) and the four hint_ values
	 * (2131166281 to 2131166284) together form an unbroken run of seven. hint_alpha_ sorts before
	 * hint_pressed_alpha_ because 'a' sorts before 'p'.
	 */
	public static final int highlight_alpha_material_colored = 2131166278; // dimension
	public static final int highlight_alpha_material_dark = 2131166279; // dimension
	public static final int highlight_alpha_material_light = 2131166280; // dimension
	public static final int hint_alpha_material_dark = 2131166281; // dimension
	public static final int hint_alpha_material_light = 2131166282; // dimension
	public static final int hint_pressed_alpha_material_dark = 2131166283; // dimension
	public static final int hint_pressed_alpha_material_light = 2131166284; // dimension
	/**
	 * The ten icon_ values run from 2131166286 to 2131166295, each one above the last. Sorting by
	 * character code puts icon_xBig_size after icon_small_size and before icon_xsmall_size,
	 * because 'B' sorts before every lowercase letter. The values follow that order: 2131166290,
	 * 2131166291, 2131166292.
	 */
	public static final int icon_big_size = 2131166286; // dimension
	public static final int icon_large_size = 2131166287; // dimension
	public static final int icon_medium_size = 2131166288; // dimension
	public static final int icon_padding_small = 2131166289; // dimension
	public static final int icon_small_size = 2131166290; // dimension
	public static final int icon_xBig_size = 2131166291; // dimension
	public static final int icon_xsmall_size = 2131166292; // dimension
	public static final int icon_xxBig_size = 2131166293; // dimension
	public static final int icon_xxsmall_size = 2131166294; // dimension
	public static final int icon_xxxsmall_size = 2131166295; // dimension
	/**
	 * The three item_touch_helper_ values run from 2131166309 to 2131166311.
	 * swipe_escape_max_velocity (2131166310) comes before swipe_escape_velocity (2131166311)
	 * because 'm' sorts before 'v'.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166309; // dimension
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131166310; // dimension
	public static final int item_touch_helper_swipe_escape_velocity = 2131166311; // dimension
	/**
	 * The m3_ entries, from here down to m3_timepicker_window_elevation, are a run of 159 values,
	 * 2131166321 to 2131166479. margin_bottom_image (2131166480) carries on straight after the
	 * last m3_ value. m3_ sorts before margin_ and material_ because '3' sorts before any letter.
	 */
	public static final int m3_alert_dialog_action_bottom_padding = 2131166321; // dimension
	public static final int m3_alert_dialog_action_top_padding = 2131166322; // dimension
	public static final int m3_alert_dialog_corner_size = 2131166323; // dimension
	public static final int m3_alert_dialog_elevation = 2131166324; // dimension
	public static final int m3_alert_dialog_icon_margin = 2131166325; // dimension
	public static final int m3_alert_dialog_icon_size = 2131166326; // dimension
	public static final int m3_alert_dialog_title_bottom_margin = 2131166327; // dimension
	public static final int m3_appbar_expanded_title_margin_bottom = 2131166328; // dimension
	public static final int m3_appbar_expanded_title_margin_horizontal = 2131166329; // dimension
	public static final int m3_appbar_scrim_height_trigger = 2131166330; // dimension
	public static final int m3_appbar_scrim_height_trigger_large = 2131166331; // dimension
	public static final int m3_appbar_scrim_height_trigger_medium = 2131166332; // dimension
	public static final int m3_appbar_size_compact = 2131166333; // dimension
	public static final int m3_appbar_size_large = 2131166334; // dimension
	public static final int m3_appbar_size_medium = 2131166335; // dimension
	public static final int m3_badge_horizontal_offset = 2131166336; // dimension
	public static final int m3_badge_radius = 2131166337; // dimension
	public static final int m3_badge_vertical_offset = 2131166338; // dimension
	public static final int m3_badge_with_text_horizontal_offset = 2131166339; // dimension
	public static final int m3_badge_with_text_radius = 2131166340; // dimension
	public static final int m3_badge_with_text_vertical_offset = 2131166341; // dimension
	public static final int m3_bottom_nav_item_active_indicator_height = 2131166342; // dimension
	public static final int m3_bottom_nav_item_active_indicator_margin_horizontal = 2131166343; // dimension
	public static final int m3_bottom_nav_item_active_indicator_width = 2131166344; // dimension
	public static final int m3_bottom_nav_item_padding_bottom = 2131166345; // dimension
	public static final int m3_bottom_nav_item_padding_top = 2131166346; // dimension
	public static final int m3_bottom_nav_min_height = 2131166347; // dimension
	public static final int m3_bottom_sheet_elevation = 2131166348; // dimension
	public static final int m3_bottom_sheet_modal_elevation = 2131166349; // dimension
	public static final int m3_bottomappbar_fab_cradle_margin = 2131166350; // dimension
	public static final int m3_bottomappbar_fab_cradle_rounded_corner_radius = 2131166351; // dimension
	public static final int m3_bottomappbar_fab_cradle_vertical_offset = 2131166352; // dimension
	/**
	 * m3_btn_ has 24 entries, 2131166353 to 2131166376 in this run, and m3_card_ (from 2131166378)
	 * comes after m3_btn_translation_z_hovered (2131166377). Inside m3_btn_, the padding_ names
	 * sort as bottom, left, right, top, so their values go 2131166367 to 2131166370 in that order.
	 */
	public static final int m3_btn_dialog_btn_min_width = 2131166353; // dimension
	public static final int m3_btn_dialog_btn_spacing = 2131166354; // dimension
	public static final int m3_btn_disabled_elevation = 2131166355; // dimension
	public static final int m3_btn_disabled_translation_z = 2131166356; // dimension
	public static final int m3_btn_elevated_btn_elevation = 2131166357; // dimension
	public static final int m3_btn_elevation = 2131166358; // dimension
	public static final int m3_btn_icon_btn_padding_left = 2131166359; // dimension
	public static final int m3_btn_icon_btn_padding_right = 2131166360; // dimension
	public static final int m3_btn_icon_only_default_padding = 2131166361; // dimension
	public static final int m3_btn_icon_only_default_size = 2131166362; // dimension
	public static final int m3_btn_icon_only_icon_padding = 2131166363; // dimension
	public static final int m3_btn_icon_only_min_width = 2131166364; // dimension
	public static final int m3_btn_inset = 2131166365; // dimension
	public static final int m3_btn_max_width = 2131166366; // dimension
	public static final int m3_btn_padding_bottom = 2131166367; // dimension
	public static final int m3_btn_padding_left = 2131166368; // dimension
	public static final int m3_btn_padding_right = 2131166369; // dimension
	public static final int m3_btn_padding_top = 2131166370; // dimension
	public static final int m3_btn_stroke_size = 2131166371; // dimension
	public static final int m3_btn_text_btn_icon_padding_left = 2131166372; // dimension
	public static final int m3_btn_text_btn_icon_padding_right = 2131166373; // dimension
	public static final int m3_btn_text_btn_padding_left = 2131166374; // dimension
	public static final int m3_btn_text_btn_padding_right = 2131166375; // dimension
	public static final int m3_btn_translation_z_base = 2131166376; // dimension
	public static final int m3_btn_translation_z_hovered = 2131166377; // dimension
	public static final int m3_card_dragged_z = 2131166378; // dimension
	public static final int m3_card_elevated_dragged_z = 2131166379; // dimension
	public static final int m3_card_elevated_elevation = 2131166380; // dimension
	public static final int m3_card_elevated_hovered_z = 2131166381; // dimension
	public static final int m3_card_elevation = 2131166382; // dimension
	public static final int m3_card_hovered_z = 2131166383; // dimension
	public static final int m3_card_stroke_width = 2131166384; // dimension
	public static final int m3_chip_checked_hovered_translation_z = 2131166385; // dimension
	public static final int m3_chip_corner_size = 2131166386; // dimension
	public static final int m3_chip_disabled_translation_z = 2131166387; // dimension
	public static final int m3_chip_dragged_translation_z = 2131166388; // dimension
	public static final int m3_chip_elevated_elevation = 2131166389; // dimension
	public static final int m3_chip_hovered_translation_z = 2131166390; // dimension
	public static final int m3_chip_icon_size = 2131166391; // dimension
	public static final int m3_datepicker_elevation = 2131166392; // dimension
	public static final int m3_divider_heavy_thickness = 2131166393; // dimension
	public static final int m3_extended_fab_bottom_padding = 2131166394; // dimension
	public static final int m3_extended_fab_end_padding = 2131166395; // dimension
	public static final int m3_extended_fab_icon_padding = 2131166396; // dimension
	public static final int m3_extended_fab_min_height = 2131166397; // dimension
	public static final int m3_extended_fab_start_padding = 2131166398; // dimension
	public static final int m3_extended_fab_top_padding = 2131166399; // dimension
	public static final int m3_fab_border_width = 2131166400; // dimension
	public static final int m3_fab_corner_size = 2131166401; // dimension
	public static final int m3_fab_translation_z_hovered_focused = 2131166402; // dimension
	public static final int m3_fab_translation_z_pressed = 2131166403; // dimension
	public static final int m3_large_fab_max_image_size = 2131166404; // dimension
	public static final int m3_large_fab_size = 2131166405; // dimension
	public static final int m3_menu_elevation = 2131166406; // dimension
	public static final int m3_navigation_drawer_layout_corner_size = 2131166407; // dimension
	public static final int m3_navigation_item_horizontal_padding = 2131166408; // dimension
	public static final int m3_navigation_item_icon_padding = 2131166409; // dimension
	public static final int m3_navigation_item_shape_inset_bottom = 2131166410; // dimension
	public static final int m3_navigation_item_shape_inset_end = 2131166411; // dimension
	public static final int m3_navigation_item_shape_inset_start = 2131166412; // dimension
	public static final int m3_navigation_item_shape_inset_top = 2131166413; // dimension
	public static final int m3_navigation_item_vertical_padding = 2131166414; // dimension
	public static final int m3_navigation_menu_divider_horizontal_padding = 2131166415; // dimension
	public static final int m3_navigation_menu_headline_horizontal_padding = 2131166416; // dimension
	public static final int m3_navigation_rail_default_width = 2131166417; // dimension
	public static final int m3_navigation_rail_item_active_indicator_height = 2131166418; // dimension
	public static final int m3_navigation_rail_item_active_indicator_margin_horizontal = 2131166419; // dimension
	public static final int m3_navigation_rail_item_active_indicator_width = 2131166420; // dimension
	public static final int m3_navigation_rail_item_min_height = 2131166421; // dimension
	public static final int m3_navigation_rail_item_padding_bottom = 2131166422; // dimension
	public static final int m3_navigation_rail_item_padding_top = 2131166423; // dimension
	public static final int m3_ripple_default_alpha = 2131166424; // dimension
	public static final int m3_ripple_focused_alpha = 2131166425; // dimension
	public static final int m3_ripple_hovered_alpha = 2131166426; // dimension
	public static final int m3_ripple_pressed_alpha = 2131166427; // dimension
	public static final int m3_ripple_selectable_pressed_alpha = 2131166428; // dimension
	public static final int m3_slider_thumb_elevation = 2131166429; // dimension
	public static final int m3_snackbar_action_text_color_alpha = 2131166430; // dimension
	public static final int m3_snackbar_margin = 2131166431; // dimension
	/**
	 * In the six m3_sys_elevation_level entries, the digit and the offset from level0 agree.
	 * level0 is 2131166432, so level3 is 2131166432 + 3 = 2131166435 and level5 is 2131166437.
	 * This holds only while the six stay unbroken and in this order.
	 */
	public static final int m3_sys_elevation_level0 = 2131166432; // dimension
	public static final int m3_sys_elevation_level1 = 2131166433; // dimension
	public static final int m3_sys_elevation_level2 = 2131166434; // dimension
	public static final int m3_sys_elevation_level3 = 2131166435; // dimension
	public static final int m3_sys_elevation_level4 = 2131166436; // dimension
	public static final int m3_sys_elevation_level5 = 2131166437; // dimension
	/**
	 * The m3_sys_motion_easing_ entries are 36 values, 2131166438 to 2131166473. They come as nine
	 * groups of four, each in the order x1, x2, y1, y2. legacy_control sorts between
	 * legacy_accelerate and legacy_decelerate because 'c' lies between 'a' and 'd'. So
	 * legacy_control_x1 is 2131166450, right after legacy_accelerate_control_y2 (2131166449).
	 */
	public static final int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 2131166438; // dimension
	public static final int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 2131166439; // dimension
	public static final int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 2131166440; // dimension
	public static final int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 2131166441; // dimension
	public static final int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 2131166442; // dimension
	public static final int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 2131166443; // dimension
	public static final int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 2131166444; // dimension
	public static final int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 2131166445; // dimension
	public static final int m3_sys_motion_easing_legacy_accelerate_control_x1 = 2131166446; // dimension
	public static final int m3_sys_motion_easing_legacy_accelerate_control_x2 = 2131166447; // dimension
	public static final int m3_sys_motion_easing_legacy_accelerate_control_y1 = 2131166448; // dimension
	public static final int m3_sys_motion_easing_legacy_accelerate_control_y2 = 2131166449; // dimension
	public static final int m3_sys_motion_easing_legacy_control_x1 = 2131166450; // dimension
	public static final int m3_sys_motion_easing_legacy_control_x2 = 2131166451; // dimension
	public static final int m3_sys_motion_easing_legacy_control_y1 = 2131166452; // dimension
	public static final int m3_sys_motion_easing_legacy_control_y2 = 2131166453; // dimension
	public static final int m3_sys_motion_easing_legacy_decelerate_control_x1 = 2131166454; // dimension
	public static final int m3_sys_motion_easing_legacy_decelerate_control_x2 = 2131166455; // dimension
	public static final int m3_sys_motion_easing_legacy_decelerate_control_y1 = 2131166456; // dimension
	public static final int m3_sys_motion_easing_legacy_decelerate_control_y2 = 2131166457; // dimension
	public static final int m3_sys_motion_easing_linear_control_x1 = 2131166458; // dimension
	public static final int m3_sys_motion_easing_linear_control_x2 = 2131166459; // dimension
	public static final int m3_sys_motion_easing_linear_control_y1 = 2131166460; // dimension
	public static final int m3_sys_motion_easing_linear_control_y2 = 2131166461; // dimension
	public static final int m3_sys_motion_easing_standard_accelerate_control_x1 = 2131166462; // dimension
	public static final int m3_sys_motion_easing_standard_accelerate_control_x2 = 2131166463; // dimension
	public static final int m3_sys_motion_easing_standard_accelerate_control_y1 = 2131166464; // dimension
	public static final int m3_sys_motion_easing_standard_accelerate_control_y2 = 2131166465; // dimension
	public static final int m3_sys_motion_easing_standard_control_x1 = 2131166466; // dimension
	public static final int m3_sys_motion_easing_standard_control_x2 = 2131166467; // dimension
	public static final int m3_sys_motion_easing_standard_control_y1 = 2131166468; // dimension
	public static final int m3_sys_motion_easing_standard_control_y2 = 2131166469; // dimension
	public static final int m3_sys_motion_easing_standard_decelerate_control_x1 = 2131166470; // dimension
	public static final int m3_sys_motion_easing_standard_decelerate_control_x2 = 2131166471; // dimension
	public static final int m3_sys_motion_easing_standard_decelerate_control_y1 = 2131166472; // dimension
	public static final int m3_sys_motion_easing_standard_decelerate_control_y2 = 2131166473; // dimension
	/**
	 * The four m3_sys_state_ values run from 2131166474 to 2131166477, in the order dragged,
	 * focus, hover, pressed. This is character order, so the order of the values says nothing
	 * about how these states relate to each other.
	 */
	public static final int m3_sys_state_dragged_state_layer_opacity = 2131166474; // dimension
	public static final int m3_sys_state_focus_state_layer_opacity = 2131166475; // dimension
	public static final int m3_sys_state_hover_state_layer_opacity = 2131166476; // dimension
	public static final int m3_sys_state_pressed_state_layer_opacity = 2131166477; // dimension
	public static final int m3_timepicker_display_stroke_width = 2131166478; // dimension
	public static final int m3_timepicker_window_elevation = 2131166479; // dimension
	/**
	 * margin_bottom_image is 2131166480, one above m3_timepicker_window_elevation, which closes
	 * the m3_ run. After it the values jump to 2131166496 for margin_l, so 15 numbers in between
	 * belong to no field here.
	 */
	public static final int margin_bottom_image = 2131166480; // dimension
	/**
	 * The margin_ values follow character order, not the order their suffixes might suggest.
	 * margin_s (2131166504) lies between margin_m_2 (2131166500) and margin_xl (2131166515), and
	 * margin_xxs (2131166519) is above margin_xxl (2131166518). Comparing two of these identifiers
	 * tells nothing about the dimensions they name.
	 */
	public static final int margin_l = 2131166496; // dimension
	public static final int margin_l_2 = 2131166497; // dimension
	public static final int margin_m = 2131166499; // dimension
	public static final int margin_m_2 = 2131166500; // dimension
	public static final int margin_s = 2131166504; // dimension
	public static final int margin_xl = 2131166515; // dimension
	public static final int margin_xl_2 = 2131166516; // dimension
	/**
	 * margin_xs is the fourth blank final. The static block sets it to 2131166517, between
	 * margin_xl_2 (2131166516) and margin_xxl (2131166518). That makes margin_xl through
	 * margin_xxxxl one unbroken run of eight values, 2131166515 to 2131166522, even though one of
	 * the eight has no value on its own line.
	 */
	public static final int margin_xs; // dimension
	public static final int margin_xxl = 2131166518; // dimension
	public static final int margin_xxs = 2131166519; // dimension
	public static final int margin_xxxl = 2131166520; // dimension
	public static final int margin_xxxl_2 = 2131166521; // dimension
	public static final int margin_xxxxl = 2131166522; // dimension
	/**
	 * The material_ entries, from here down to material_timepicker_dialog_buttons_margin_top, are
	 * a run of 40 values, 2131166524 to 2131166563. material_clock_ has eleven of them, 2131166525
	 * to 2131166535, and material_emphasis_ has four, 2131166540 to 2131166543.
	 */
	public static final int material_bottom_sheet_max_width = 2131166524; // dimension
	public static final int material_clock_display_padding = 2131166525; // dimension
	public static final int material_clock_face_margin_top = 2131166526; // dimension
	public static final int material_clock_hand_center_dot_radius = 2131166527; // dimension
	public static final int material_clock_hand_padding = 2131166528; // dimension
	public static final int material_clock_hand_stroke_width = 2131166529; // dimension
	public static final int material_clock_number_text_padding = 2131166530; // dimension
	public static final int material_clock_number_text_size = 2131166531; // dimension
	public static final int material_clock_period_toggle_height = 2131166532; // dimension
	public static final int material_clock_period_toggle_margin_left = 2131166533; // dimension
	public static final int material_clock_period_toggle_width = 2131166534; // dimension
	public static final int material_clock_size = 2131166535; // dimension
	public static final int material_cursor_inset_bottom = 2131166536; // dimension
	public static final int material_cursor_inset_top = 2131166537; // dimension
	public static final int material_cursor_width = 2131166538; // dimension
	public static final int material_divider_thickness = 2131166539; // dimension
	public static final int material_emphasis_disabled = 2131166540; // dimension
	public static final int material_emphasis_disabled_background = 2131166541; // dimension
	public static final int material_emphasis_high_type = 2131166542; // dimension
	public static final int material_emphasis_medium = 2131166543; // dimension
	public static final int material_filled_edittext_font_1_3_padding_bottom = 2131166544; // dimension
	public static final int material_filled_edittext_font_1_3_padding_top = 2131166545; // dimension
	public static final int material_filled_edittext_font_2_0_padding_bottom = 2131166546; // dimension
	public static final int material_filled_edittext_font_2_0_padding_top = 2131166547; // dimension
	public static final int material_font_1_3_box_collapsed_padding_top = 2131166548; // dimension
	public static final int material_font_2_0_box_collapsed_padding_top = 2131166549; // dimension
	public static final int material_helper_text_default_padding_top = 2131166550; // dimension
	public static final int material_helper_text_font_1_3_padding_horizontal = 2131166551; // dimension
	public static final int material_helper_text_font_1_3_padding_top = 2131166552; // dimension
	public static final int material_input_text_to_prefix_suffix_padding = 2131166553; // dimension
	public static final int material_text_size_dp = 2131166554; // dimension
	public static final int material_text_size_sp = 2131166555; // dimension
	public static final int material_text_view_test_line_height = 2131166556; // dimension
	public static final int material_text_view_test_line_height_override = 2131166557; // dimension
	public static final int material_textinput_default_width = 2131166558; // dimension
	public static final int material_textinput_max_width = 2131166559; // dimension
	public static final int material_textinput_min_width = 2131166560; // dimension
	public static final int material_time_picker_minimum_screen_height = 2131166561; // dimension
	public static final int material_time_picker_minimum_screen_width = 2131166562; // dimension
	public static final int material_timepicker_dialog_buttons_margin_top = 2131166563; // dimension
	/**
	 * From min_width_rectangular_button (2131166565) down to notification_top_pad_large_text
	 * (2131166791), every value is the previous one plus one. That makes one span of 227 values
	 * across min_width_, mr_, mtrl_, new_dialog_button_width and notification_, even though the
	 * prefixes change. 2131166564 lies just before it and belongs to no field.
	 */
	public static final int min_width_rectangular_button = 2131166565; // dimension
	public static final int min_width_rectangular_small_button = 2131166566; // dimension
	/**
	 * The 15 mr_ values run from 2131166567 to 2131166581. mr_cast_ (five), mr_controller_ (four),
	 * mr_dialog_ (two) and mr_dynamic_ (four) follow one another in character order.
	 */
	public static final int mr_cast_group_volume_seekbar_height = 2131166567; // dimension
	public static final int mr_cast_meta_art_size = 2131166568; // dimension
	public static final int mr_cast_meta_subtitle_text_size = 2131166569; // dimension
	public static final int mr_cast_route_volume_seekbar_height = 2131166570; // dimension
	public static final int mr_cast_seekbar_thumb_size = 2131166571; // dimension
	public static final int mr_controller_volume_group_list_item_height = 2131166572; // dimension
	public static final int mr_controller_volume_group_list_item_icon_size = 2131166573; // dimension
	public static final int mr_controller_volume_group_list_max_height = 2131166574; // dimension
	public static final int mr_controller_volume_group_list_padding_top = 2131166575; // dimension
	public static final int mr_dialog_fixed_width_major = 2131166576; // dimension
	public static final int mr_dialog_fixed_width_minor = 2131166577; // dimension
	public static final int mr_dynamic_dialog_header_text_size = 2131166578; // dimension
	public static final int mr_dynamic_dialog_route_text_size = 2131166579; // dimension
	public static final int mr_dynamic_dialog_row_height = 2131166580; // dimension
	public static final int mr_dynamic_volume_group_list_item_height = 2131166581; // dimension
	/**
	 * The mtrl_ entries, from here down to mtrl_transition_shared_axis_slide_distance, are the
	 * largest run in the class: 194 values, 2131166582 to 2131166775.
	 * mtrl_bottomappbar_fabOffsetEndMode (2131166595) comes before
	 * mtrl_bottomappbar_fab_bottom_margin (2131166596), because the capital 'O' sorts before '_'.
	 */
	public static final int mtrl_alert_dialog_background_inset_bottom = 2131166582; // dimension
	public static final int mtrl_alert_dialog_background_inset_end = 2131166583; // dimension
	public static final int mtrl_alert_dialog_background_inset_start = 2131166584; // dimension
	public static final int mtrl_alert_dialog_background_inset_top = 2131166585; // dimension
	public static final int mtrl_alert_dialog_picker_background_inset = 2131166586; // dimension
	public static final int mtrl_badge_horizontal_edge_offset = 2131166587; // dimension
	public static final int mtrl_badge_long_text_horizontal_padding = 2131166588; // dimension
	public static final int mtrl_badge_radius = 2131166589; // dimension
	public static final int mtrl_badge_text_horizontal_edge_offset = 2131166590; // dimension
	public static final int mtrl_badge_text_size = 2131166591; // dimension
	public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2131166592; // dimension
	public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2131166593; // dimension
	public static final int mtrl_badge_with_text_radius = 2131166594; // dimension
	public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166595; // dimension
	public static final int mtrl_bottomappbar_fab_bottom_margin = 2131166596; // dimension
	public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166597; // dimension
	public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166598; // dimension
	public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166599; // dimension
	public static final int mtrl_bottomappbar_height = 2131166600; // dimension
	public static final int mtrl_btn_corner_radius = 2131166601; // dimension
	public static final int mtrl_btn_dialog_btn_min_width = 2131166602; // dimension
	public static final int mtrl_btn_disabled_elevation = 2131166603; // dimension
	public static final int mtrl_btn_disabled_z = 2131166604; // dimension
	public static final int mtrl_btn_elevation = 2131166605; // dimension
	public static final int mtrl_btn_focused_z = 2131166606; // dimension
	public static final int mtrl_btn_hovered_z = 2131166607; // dimension
	public static final int mtrl_btn_icon_btn_padding_left = 2131166608; // dimension
	public static final int mtrl_btn_icon_padding = 2131166609; // dimension
	public static final int mtrl_btn_inset = 2131166610; // dimension
	public static final int mtrl_btn_letter_spacing = 2131166611; // dimension
	public static final int mtrl_btn_max_width = 2131166612; // dimension
	public static final int mtrl_btn_padding_bottom = 2131166613; // dimension
	public static final int mtrl_btn_padding_left = 2131166614; // dimension
	public static final int mtrl_btn_padding_right = 2131166615; // dimension
	public static final int mtrl_btn_padding_top = 2131166616; // dimension
	public static final int mtrl_btn_pressed_z = 2131166617; // dimension
	public static final int mtrl_btn_snackbar_margin_horizontal = 2131166618; // dimension
	public static final int mtrl_btn_stroke_size = 2131166619; // dimension
	public static final int mtrl_btn_text_btn_icon_padding = 2131166620; // dimension
	public static final int mtrl_btn_text_btn_padding_left = 2131166621; // dimension
	public static final int mtrl_btn_text_btn_padding_right = 2131166622; // dimension
	public static final int mtrl_btn_text_size = 2131166623; // dimension
	public static final int mtrl_btn_z = 2131166624; // dimension
	/**
	 * mtrl_calendar_ covers 42 values, 2131166625 to 2131166666. Names that share a stem sort by
	 * what follows, so mtrl_calendar_header_height (2131166641) comes directly before
	 * mtrl_calendar_header_height_fullscreen (2131166642).
	 */
	public static final int mtrl_calendar_action_confirm_button_min_width = 2131166625; // dimension
	public static final int mtrl_calendar_action_height = 2131166626; // dimension
	public static final int mtrl_calendar_action_padding = 2131166627; // dimension
	public static final int mtrl_calendar_bottom_padding = 2131166628; // dimension
	public static final int mtrl_calendar_content_padding = 2131166629; // dimension
	public static final int mtrl_calendar_day_corner = 2131166630; // dimension
	public static final int mtrl_calendar_day_height = 2131166631; // dimension
	public static final int mtrl_calendar_day_horizontal_padding = 2131166632; // dimension
	public static final int mtrl_calendar_day_today_stroke = 2131166633; // dimension
	public static final int mtrl_calendar_day_vertical_padding = 2131166634; // dimension
	public static final int mtrl_calendar_day_width = 2131166635; // dimension
	public static final int mtrl_calendar_days_of_week_height = 2131166636; // dimension
	public static final int mtrl_calendar_dialog_background_inset = 2131166637; // dimension
	public static final int mtrl_calendar_header_content_padding = 2131166638; // dimension
	public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166639; // dimension
	public static final int mtrl_calendar_header_divider_thickness = 2131166640; // dimension
	public static final int mtrl_calendar_header_height = 2131166641; // dimension
	public static final int mtrl_calendar_header_height_fullscreen = 2131166642; // dimension
	public static final int mtrl_calendar_header_selection_line_height = 2131166643; // dimension
	public static final int mtrl_calendar_header_text_padding = 2131166644; // dimension
	public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166645; // dimension
	public static final int mtrl_calendar_header_toggle_margin_top = 2131166646; // dimension
	public static final int mtrl_calendar_landscape_header_width = 2131166647; // dimension
	public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166648; // dimension
	public static final int mtrl_calendar_month_horizontal_padding = 2131166649; // dimension
	public static final int mtrl_calendar_month_vertical_padding = 2131166650; // dimension
	public static final int mtrl_calendar_navigation_bottom_padding = 2131166651; // dimension
	public static final int mtrl_calendar_navigation_height = 2131166652; // dimension
	public static final int mtrl_calendar_navigation_top_padding = 2131166653; // dimension
	public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166654; // dimension
	public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166655; // dimension
	public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166656; // dimension
	public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166657; // dimension
	public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166658; // dimension
	public static final int mtrl_calendar_text_input_padding_top = 2131166659; // dimension
	public static final int mtrl_calendar_title_baseline_to_top = 2131166660; // dimension
	public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166661; // dimension
	public static final int mtrl_calendar_year_corner = 2131166662; // dimension
	public static final int mtrl_calendar_year_height = 2131166663; // dimension
	public static final int mtrl_calendar_year_horizontal_padding = 2131166664; // dimension
	public static final int mtrl_calendar_year_vertical_padding = 2131166665; // dimension
	public static final int mtrl_calendar_year_width = 2131166666; // dimension
	public static final int mtrl_card_checked_icon_margin = 2131166667; // dimension
	public static final int mtrl_card_checked_icon_size = 2131166668; // dimension
	public static final int mtrl_card_corner_radius = 2131166669; // dimension
	public static final int mtrl_card_dragged_z = 2131166670; // dimension
	public static final int mtrl_card_elevation = 2131166671; // dimension
	public static final int mtrl_card_spacing = 2131166672; // dimension
	public static final int mtrl_chip_pressed_translation_z = 2131166673; // dimension
	public static final int mtrl_chip_text_size = 2131166674; // dimension
	public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131166675; // dimension
	public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166676; // dimension
	public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166677; // dimension
	public static final int mtrl_extended_fab_bottom_padding = 2131166678; // dimension
	public static final int mtrl_extended_fab_corner_radius = 2131166679; // dimension
	public static final int mtrl_extended_fab_disabled_elevation = 2131166680; // dimension
	public static final int mtrl_extended_fab_disabled_translation_z = 2131166681; // dimension
	public static final int mtrl_extended_fab_elevation = 2131166682; // dimension
	public static final int mtrl_extended_fab_end_padding = 2131166683; // dimension
	public static final int mtrl_extended_fab_end_padding_icon = 2131166684; // dimension
	public static final int mtrl_extended_fab_icon_size = 2131166685; // dimension
	public static final int mtrl_extended_fab_icon_text_spacing = 2131166686; // dimension
	public static final int mtrl_extended_fab_min_height = 2131166687; // dimension
	public static final int mtrl_extended_fab_min_width = 2131166688; // dimension
	public static final int mtrl_extended_fab_start_padding = 2131166689; // dimension
	public static final int mtrl_extended_fab_start_padding_icon = 2131166690; // dimension
	public static final int mtrl_extended_fab_top_padding = 2131166691; // dimension
	public static final int mtrl_extended_fab_translation_z_base = 2131166692; // dimension
	public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166693; // dimension
	public static final int mtrl_extended_fab_translation_z_pressed = 2131166694; // dimension
	public static final int mtrl_fab_elevation = 2131166695; // dimension
	public static final int mtrl_fab_min_touch_target = 2131166696; // dimension
	public static final int mtrl_fab_translation_z_hovered_focused = 2131166697; // dimension
	public static final int mtrl_fab_translation_z_pressed = 2131166698; // dimension
	/**
	 * mtrl_large_touch_target (2131166703) sits between the high_ripple values (2131166699 to
	 * 2131166702) and the low_ripple values (2131166704 to 2131166707). It is placed by its name,
	 * 'h' then 'la' then 'lo', not by anything the two ripple families share.
	 */
	public static final int mtrl_high_ripple_default_alpha = 2131166699; // dimension
	public static final int mtrl_high_ripple_focused_alpha = 2131166700; // dimension
	public static final int mtrl_high_ripple_hovered_alpha = 2131166701; // dimension
	public static final int mtrl_high_ripple_pressed_alpha = 2131166702; // dimension
	public static final int mtrl_large_touch_target = 2131166703; // dimension
	public static final int mtrl_low_ripple_default_alpha = 2131166704; // dimension
	public static final int mtrl_low_ripple_focused_alpha = 2131166705; // dimension
	public static final int mtrl_low_ripple_hovered_alpha = 2131166706; // dimension
	public static final int mtrl_low_ripple_pressed_alpha = 2131166707; // dimension
	public static final int mtrl_min_touch_target_size = 2131166708; // dimension
	public static final int mtrl_navigation_bar_item_default_icon_size = 2131166709; // dimension
	public static final int mtrl_navigation_bar_item_default_margin = 2131166710; // dimension
	public static final int mtrl_navigation_elevation = 2131166711; // dimension
	public static final int mtrl_navigation_item_horizontal_padding = 2131166712; // dimension
	public static final int mtrl_navigation_item_icon_padding = 2131166713; // dimension
	public static final int mtrl_navigation_item_icon_size = 2131166714; // dimension
	public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166715; // dimension
	public static final int mtrl_navigation_item_shape_vertical_margin = 2131166716; // dimension
	public static final int mtrl_navigation_rail_active_text_size = 2131166717; // dimension
	public static final int mtrl_navigation_rail_compact_width = 2131166718; // dimension
	public static final int mtrl_navigation_rail_default_width = 2131166719; // dimension
	public static final int mtrl_navigation_rail_elevation = 2131166720; // dimension
	public static final int mtrl_navigation_rail_icon_margin = 2131166721; // dimension
	public static final int mtrl_navigation_rail_icon_size = 2131166722; // dimension
	public static final int mtrl_navigation_rail_margin = 2131166723; // dimension
	public static final int mtrl_navigation_rail_text_bottom_margin = 2131166724; // dimension
	public static final int mtrl_navigation_rail_text_size = 2131166725; // dimension
	/**
	 * The twelve mtrl_progress_circular_ values run from 2131166726 to 2131166737. The plain name
	 * comes before its suffixed forms: mtrl_progress_circular_inset (2131166726) comes before
	 * _extra_small, _medium and _small. The same holds for mtrl_progress_circular_size
	 * (2131166731).
	 */
	public static final int mtrl_progress_circular_inset = 2131166726; // dimension
	public static final int mtrl_progress_circular_inset_extra_small = 2131166727; // dimension
	public static final int mtrl_progress_circular_inset_medium = 2131166728; // dimension
	public static final int mtrl_progress_circular_inset_small = 2131166729; // dimension
	public static final int mtrl_progress_circular_radius = 2131166730; // dimension
	public static final int mtrl_progress_circular_size = 2131166731; // dimension
	public static final int mtrl_progress_circular_size_extra_small = 2131166732; // dimension
	public static final int mtrl_progress_circular_size_medium = 2131166733; // dimension
	public static final int mtrl_progress_circular_size_small = 2131166734; // dimension
	public static final int mtrl_progress_circular_track_thickness_extra_small = 2131166735; // dimension
	public static final int mtrl_progress_circular_track_thickness_medium = 2131166736; // dimension
	public static final int mtrl_progress_circular_track_thickness_small = 2131166737; // dimension
	public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2131166738; // dimension
	public static final int mtrl_progress_track_thickness = 2131166739; // dimension
	public static final int mtrl_shape_corner_size_large_component = 2131166740; // dimension
	public static final int mtrl_shape_corner_size_medium_component = 2131166741; // dimension
	public static final int mtrl_shape_corner_size_small_component = 2131166742; // dimension
	public static final int mtrl_slider_halo_radius = 2131166743; // dimension
	public static final int mtrl_slider_label_padding = 2131166744; // dimension
	public static final int mtrl_slider_label_radius = 2131166745; // dimension
	public static final int mtrl_slider_label_square_side = 2131166746; // dimension
	public static final int mtrl_slider_thumb_elevation = 2131166747; // dimension
	public static final int mtrl_slider_thumb_radius = 2131166748; // dimension
	public static final int mtrl_slider_track_height = 2131166749; // dimension
	public static final int mtrl_slider_track_side_padding = 2131166750; // dimension
	public static final int mtrl_slider_track_top = 2131166751; // dimension
	public static final int mtrl_slider_widget_height = 2131166752; // dimension
	public static final int mtrl_snackbar_action_text_color_alpha = 2131166753; // dimension
	public static final int mtrl_snackbar_background_corner_radius = 2131166754; // dimension
	public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166755; // dimension
	public static final int mtrl_snackbar_margin = 2131166756; // dimension
	public static final int mtrl_snackbar_message_margin_horizontal = 2131166757; // dimension
	public static final int mtrl_snackbar_padding_horizontal = 2131166758; // dimension
	public static final int mtrl_switch_thumb_elevation = 2131166759; // dimension
	public static final int mtrl_textinput_box_corner_radius_medium = 2131166760; // dimension
	public static final int mtrl_textinput_box_corner_radius_small = 2131166761; // dimension
	public static final int mtrl_textinput_box_label_cutout_padding = 2131166762; // dimension
	public static final int mtrl_textinput_box_stroke_width_default = 2131166763; // dimension
	public static final int mtrl_textinput_box_stroke_width_focused = 2131166764; // dimension
	public static final int mtrl_textinput_counter_margin_start = 2131166765; // dimension
	public static final int mtrl_textinput_end_icon_margin_start = 2131166766; // dimension
	public static final int mtrl_textinput_outline_box_expanded_padding = 2131166767; // dimension
	public static final int mtrl_textinput_start_icon_margin_end = 2131166768; // dimension
	public static final int mtrl_toolbar_default_height = 2131166769; // dimension
	public static final int mtrl_tooltip_arrowSize = 2131166770; // dimension
	public static final int mtrl_tooltip_cornerSize = 2131166771; // dimension
	public static final int mtrl_tooltip_minHeight = 2131166772; // dimension
	public static final int mtrl_tooltip_minWidth = 2131166773; // dimension
	public static final int mtrl_tooltip_padding = 2131166774; // dimension
	/**
	 * The mtrl_ run ends at 2131166775. new_dialog_button_width (2131166776) and the notification_
	 * values continue from there without a gap.
	 */
	public static final int mtrl_transition_shared_axis_slide_distance = 2131166775; // dimension
	public static final int new_dialog_button_width = 2131166776; // dimension
	/**
	 * The 15 notification_ values run from 2131166777 to 2131166791. notification_top_pad
	 * (2131166790) comes before notification_top_pad_large_text (2131166791), again the shorter
	 * name first. This is the last value in the long unbroken span that began at
	 * min_width_rectangular_button.
	 */
	public static final int notification_action_icon_size = 2131166777; // dimension
	public static final int notification_action_text_size = 2131166778; // dimension
	public static final int notification_big_circle_margin = 2131166779; // dimension
	public static final int notification_content_margin_start = 2131166780; // dimension
	public static final int notification_large_icon_height = 2131166781; // dimension
	public static final int notification_large_icon_width = 2131166782; // dimension
	public static final int notification_main_column_padding_top = 2131166783; // dimension
	public static final int notification_media_narrow_margin = 2131166784; // dimension
	public static final int notification_right_icon_size = 2131166785; // dimension
	public static final int notification_right_side_padding_top = 2131166786; // dimension
	public static final int notification_small_icon_background_padding = 2131166787; // dimension
	public static final int notification_small_icon_size_as_large = 2131166788; // dimension
	public static final int notification_subtext_size = 2131166789; // dimension
	public static final int notification_top_pad = 2131166790; // dimension
	public static final int notification_top_pad_large_text = 2131166791; // dimension
	/**
	 * padding_6xl (2131166797) comes first among the padding_ names because '6' sorts before any
	 * letter. The padding_ values are not unbroken: 2131166798 and 2131166802 belong to no field.
	 * The run goes 2131166799 to 2131166801, then padding_l at 2131166803, then padding_xl
	 * (2131166805) through padding_xxs (2131166808).
	 */
	public static final int padding_6xl = 2131166797; // dimension
	public static final int padding_button_standard = 2131166799; // dimension
	public static final int padding_drawable_rect_button = 2131166800; // dimension
	public static final int padding_drawable_rect_small_button = 2131166801; // dimension
	public static final int padding_l = 2131166803; // dimension
	public static final int padding_xl = 2131166805; // dimension
	public static final int padding_xs = 2131166806; // dimension
	public static final int padding_xxl = 2131166807; // dimension
	public static final int padding_xxs = 2131166808; // dimension
	/**
	 * paragraph is 2131166809, one above padding_xxs. The next value, radius_corner_button, is
	 * 2131166884, 75 higher.
	 */
	public static final int paragraph = 2131166809; // dimension
	/**
	 * The four radius_corner_ values come in two pairs. button (2131166884) and small_button
	 * (2131166885) form one, xxxsmall (2131166889) and xxxxsmall (2131166890) the other, with
	 * 2131166886 to 2131166888 between them belonging to no field. xxxsmall comes before xxxxsmall
	 * because 's' sorts before 'x'.
	 */
	public static final int radius_corner_button = 2131166884; // dimension
	public static final int radius_corner_small_button = 2131166885; // dimension
	public static final int radius_corner_xxxsmall = 2131166889; // dimension
	public static final int radius_corner_xxxxsmall = 2131166890; // dimension
	/**
	 * snackbar_width is 2131166902. It stands alone, with twelve unused numbers after
	 * radius_corner_xxxxsmall and 35 before test_dimen.
	 */
	public static final int snackbar_width = 2131166902; // dimension
	/**
	 * The 13 test_ values run from 2131166937 to 2131166949. They include eleven
	 * test_navigation_bar_ entries, from 2131166939 to 2131166949. Being named test_ does not
	 * change how they are declared: each is a constant variable like the rest.
	 */
	public static final int test_dimen = 2131166937; // dimension
	public static final int test_mtrl_calendar_day_cornerSize = 2131166938; // dimension
	public static final int test_navigation_bar_active_item_max_width = 2131166939; // dimension
	public static final int test_navigation_bar_active_item_min_width = 2131166940; // dimension
	public static final int test_navigation_bar_active_text_size = 2131166941; // dimension
	public static final int test_navigation_bar_elevation = 2131166942; // dimension
	public static final int test_navigation_bar_height = 2131166943; // dimension
	public static final int test_navigation_bar_icon_size = 2131166944; // dimension
	public static final int test_navigation_bar_item_max_width = 2131166945; // dimension
	public static final int test_navigation_bar_item_min_width = 2131166946; // dimension
	public static final int test_navigation_bar_label_padding = 2131166947; // dimension
	public static final int test_navigation_bar_shadow_height = 2131166948; // dimension
	public static final int test_navigation_bar_text_size = 2131166949; // dimension
	/**
	 * text_padding_filstrip_time and text_size_filstrip_time are 2131166951 and 2131166952. text_
	 * sorts after test_ because 'x' sorts after 's', so these two follow
	 * test_navigation_bar_text_size (2131166949).
	 */
	public static final int text_padding_filstrip_time = 2131166951; // dimension
	public static final int text_size_filstrip_time = 2131166952; // dimension
	/**
	 * The eight tooltip_ values run from 2131166957 to 2131166964.
	 * tooltip_precise_anchor_extra_offset (2131166960) comes before
	 * tooltip_precise_anchor_threshold (2131166961), and the two tooltip_y_offset_ entries close
	 * the group in the order non_touch, touch.
	 */
	public static final int tooltip_corner_radius = 2131166957; // dimension
	public static final int tooltip_horizontal_padding = 2131166958; // dimension
	public static final int tooltip_margin = 2131166959; // dimension
	public static final int tooltip_precise_anchor_extra_offset = 2131166960; // dimension
	public static final int tooltip_precise_anchor_threshold = 2131166961; // dimension
	public static final int tooltip_vertical_padding = 2131166962; // dimension
	public static final int tooltip_y_offset_non_touch = 2131166963; // dimension
	public static final int tooltip_y_offset_touch = 2131166964; // dimension
	/**
	 * width_filmstrip_image has the highest value in the class, 2131167003, which is 1058 above
	 * the lowest, 2131165945. That range holds 1059 numbers, but only 740 fields are declared, so
	 * 319 numbers in it belong to no field here.
	 */
	public static final int width_filmstrip_image = 2131167003; // dimension

	static {
		// This block runs once, when DimenIds is initialized, and gives each of the four blank
		// finals its only value. Java requires that each is assigned exactly once here, so leaving
		// one out or assigning it twice does not compile. If one of these values were moved into
		// its declaration, that field would become a constant variable and callers would start
		// copying it at their next compile.
		b1 = 2131166036;
		// Order inside this block does not matter, because none of the four assignments reads
		// another field. 2131166107 keeps circular_button_size in ascending order between
		// ccl_notification_image_size (2131166100) and clock_face_margin_start (2131166108).
		circular_button_size = 2131166107;
		// 2131166264 puts h4 directly between h3 (2131166263) and h5 (2131166265). A different
		// number here would break the strict ascending order that the other fields keep.
		h4 = 2131166264;
		// 2131166517 fills the place between margin_xl_2 (2131166516) and margin_xxl (2131166518).
		// After this line the class is fully initialized, and all 740 fields hold distinct values.
		margin_xs = 2131166517;
	}
}
