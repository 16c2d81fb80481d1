/*
 * Integer identifiers for text: eleven com_mixpanel_android entries numbered consecutively from
 * 2131951995 to 2131952005, plus common entries for play-services prompts and sign-in button
 * labels, whose values skip some numbers between 2131952007 and 2131952024.
 */
package app.resources;

public final class StringRes2 {

  /**
   * Close and logo also appear in DrawableRes2 with different values; close is 2131951995 here and
   * 2131231089 there.
   */
  public static final int com_mixpanel_android_close = 2131951995;
  public static final int com_mixpanel_android_done = 2131951996;
  public static final int com_mixpanel_android_exit = 2131951997;
  public static final int com_mixpanel_android_logo = 2131951998;
  public static final int com_mixpanel_android_next = 2131951999;
  /**
   * no_thanks, sure and the two survey_prompt_dialog fields are blank finals, read at run time.
   * The other fields' values are fixed into the classes that use them when those classes are
   * built, so changing one means rebuilding its users.
   */
  public static final int com_mixpanel_android_no_thanks;
  public static final int com_mixpanel_android_notification_image = 2131952001;
  public static final int com_mixpanel_android_previous = 2131952002;
  public static final int com_mixpanel_android_sure;
  public static final int com_mixpanel_android_survey_prompt_dialog_message;
  public static final int com_mixpanel_android_survey_prompt_dialog_title;
  public static final int common_google_play_services_enable_button = 2131952007;
  public static final int common_google_play_services_enable_text = 2131952008;
  public static final int common_google_play_services_enable_title = 2131952009;
  public static final int common_google_play_services_install_button = 2131952010;
  public static final int common_google_play_services_install_title = 2131952012;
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

  static {
    // The values interleave with the constant fields; for example, no_thanks at 2131952000 sits
    // between next and notification_image.
    com_mixpanel_android_no_thanks = 2131952000;
    com_mixpanel_android_sure = 2131952003;
    com_mixpanel_android_survey_prompt_dialog_message = 2131952004;
    com_mixpanel_android_survey_prompt_dialog_title = 2131952005;
  }
}
