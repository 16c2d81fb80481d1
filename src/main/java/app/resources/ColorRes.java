/*
 * Integer identifiers for colours: five com_mixpanel_android entries running from 2131099780 to
 * 2131099784, and ten common_google_signin_btn_text entries running from 2131099786 to 2131099795,
 * one per dark or light state.
 */
package app.resources;

public final class ColorRes {

  /**
   * These four are blank finals assigned once in the static block. Unlike the rest, they are not
   * constant expressions and cannot be used as switch labels or annotation values.
   */
  public static final int com_mixpanel_android_inapp_dark_translucent;
  public static final int com_mixpanel_android_inapp_light_gray;
  public static final int com_mixpanel_android_inapp_light_hardgray;
  public static final int com_mixpanel_android_inapp_light_softgray;
  public static final int com_mixpanel_android_selected = 2131099784;
  public static final int common_google_signin_btn_text_dark = 2131099786;
  public static final int common_google_signin_btn_text_dark_default = 2131099787;
  public static final int common_google_signin_btn_text_dark_disabled = 2131099788;
  public static final int common_google_signin_btn_text_dark_focused = 2131099789;
  public static final int common_google_signin_btn_text_dark_pressed = 2131099790;
  public static final int common_google_signin_btn_text_light = 2131099791;
  public static final int common_google_signin_btn_text_light_default = 2131099792;
  public static final int common_google_signin_btn_text_light_disabled = 2131099793;
  public static final int common_google_signin_btn_text_light_focused = 2131099794;
  public static final int common_google_signin_btn_text_light_pressed = 2131099795;

  static {
    com_mixpanel_android_inapp_dark_translucent = 2131099780;
    com_mixpanel_android_inapp_light_gray = 2131099781;
    com_mixpanel_android_inapp_light_hardgray = 2131099782;
    com_mixpanel_android_inapp_light_softgray = 2131099783;
  }
}
