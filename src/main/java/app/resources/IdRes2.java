/*
 * Integer identifiers for views and option values: short generic names such as dark, light, none
 * and wide, plus fifteen com_mixpanel_android entries numbered consecutively from 2131362156 to
 * 2131362170.
 */
package app.resources;

public final class IdRes2 {

  public static final int adjust_height = 2131361938;
  public static final int adjust_width = 2131361939;
  public static final int auto = 2131361966;
  /**
   * Fourteen of the fifteen com_mixpanel_android fields are blank finals set in the static block.
   * Only button_exit has a constant initializer, so it alone among them can be a switch label.
   */
  public static final int com_mixpanel_android_activity_survey_id;
  public static final int com_mixpanel_android_button_exit = 2131362157;
  public static final int com_mixpanel_android_button_exit_wrapper;
  public static final int com_mixpanel_android_button_next;
  public static final int com_mixpanel_android_button_previous;
  public static final int com_mixpanel_android_image_close;
  public static final int com_mixpanel_android_multiple_choice_answer_text;
  public static final int com_mixpanel_android_notification_bottom_wrapper;
  public static final int com_mixpanel_android_notification_button;
  public static final int com_mixpanel_android_notification_gradient;
  /**
   * com_mixpanel_android_notification_image here is 2131362166, distinct from the field of the
   * same name in StringRes2 at 2131952001.
   */
  public static final int com_mixpanel_android_notification_image;
  public static final int com_mixpanel_android_notification_subtext;
  public static final int com_mixpanel_android_notification_title;
  public static final int com_mixpanel_android_progress_text;
  public static final int com_mixpanel_android_question_card_holder;
  public static final int dark = 2131362244;
  public static final int icon_only = 2131362532;
  public static final int light = 2131362704;
  public static final int none = 2131362915;
  public static final int standard = 2131363259;
  public static final int wide = 2131363580;

  static {
    // Reading any of these fields triggers class initialization and runs this block. Reading a
    // field with a constant initializer does not.
    com_mixpanel_android_activity_survey_id = 2131362156;
    com_mixpanel_android_button_exit_wrapper = 2131362158;
    com_mixpanel_android_button_next = 2131362159;
    com_mixpanel_android_button_previous = 2131362160;
    com_mixpanel_android_image_close = 2131362161;
    com_mixpanel_android_multiple_choice_answer_text = 2131362162;
    com_mixpanel_android_notification_bottom_wrapper = 2131362163;
    com_mixpanel_android_notification_button = 2131362164;
    com_mixpanel_android_notification_gradient = 2131362165;
    com_mixpanel_android_notification_image = 2131362166;
    com_mixpanel_android_notification_subtext = 2131362167;
    com_mixpanel_android_notification_title = 2131362168;
    com_mixpanel_android_progress_text = 2131362169;
    com_mixpanel_android_question_card_holder = 2131362170;
  }
}
