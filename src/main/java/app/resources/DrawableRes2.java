/*
 * Integer identifiers for drawables: forty-three com_mixpanel_android entries numbered
 * consecutively from 2131231076 to 2131231118, then common entries for an open-on-phone icon and
 * for sign-in button icon and text variants. Names overlap with other classes in this package,
 * such as com_mixpanel_android_close here (2131231089) and in StringRes2 (2131951995), so a lookup
 * must use the class matching the kind of identifier.
 */
package app.resources;

public final class DrawableRes2 {

  /**
   * Arrow entries come in plain, faded, insets and states forms, giving four distinct values per
   * direction.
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
  /**
   * These are blank finals set in the static block. They still fill the run from 2131231090 to
   * 2131231092 between close and ic_bell, but they are not constant expressions.
   */
  public static final int com_mixpanel_android_close_new;
  public static final int com_mixpanel_android_cta_button;
  public static final int com_mixpanel_android_cta_button_highlight;
  /**
   * Fourteen icon entries, ic_bell through ic_warning, hold 2131231093 to 2131231106.
   */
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
  /**
   * The rounded, square and border entries close the com_mixpanel_android run at 2131231118.
   */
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
   * The common entries are not consecutive: icon_dark_normal is 2131231122 but icon_light is
   * 2131231125. Ids therefore cannot be computed by adding offsets to a base.
   */
  public static final int common_full_open_on_phone = 2131231119;
  public static final int common_google_signin_btn_icon_dark = 2131231120;
  public static final int common_google_signin_btn_icon_dark_focused = 2131231121;
  public static final int common_google_signin_btn_icon_dark_normal = 2131231122;
  public static final int common_google_signin_btn_icon_light = 2131231125;
  public static final int common_google_signin_btn_icon_light_focused = 2131231126;
  public static final int common_google_signin_btn_icon_light_normal = 2131231127;
  /**
   * common_google_signin_btn_text_dark here is 2131231129, while ColorRes holds a field of the
   * same name at 2131099786.
   */
  public static final int common_google_signin_btn_text_dark = 2131231129;
  public static final int common_google_signin_btn_text_dark_focused = 2131231130;
  public static final int common_google_signin_btn_text_dark_normal = 2131231131;
  public static final int common_google_signin_btn_text_light = 2131231134;
  public static final int common_google_signin_btn_text_light_focused = 2131231135;
  public static final int common_google_signin_btn_text_light_normal = 2131231136;

  static {
    // Each blank final must be assigned exactly once here; dropping or repeating an assignment
    // does not compile.
    com_mixpanel_android_close_new = 2131231090;
    com_mixpanel_android_cta_button = 2131231091;
    com_mixpanel_android_cta_button_highlight = 2131231092;
  }
}
