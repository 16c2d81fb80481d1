/*
 * Three animation identifiers. fade_in and slide_down are set in the static block, so they cannot
 * serve as switch labels.
 */
package app.resources;

public final class AnimRes {

  public static final int com_mixpanel_android_fade_in;
  public static final int com_mixpanel_android_fade_out = 2130771995;
  public static final int com_mixpanel_android_slide_down;

  static {
    com_mixpanel_android_fade_in = 2130771994;
    com_mixpanel_android_slide_down = 2130771996;
  }
}
