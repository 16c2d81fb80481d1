/*
 * Binds the base dialog style to fixed resources: a dialog background drawable, color entries, and
 * one StringResources entry per dialog kind, leaving only the theme id to the caller.
 */
package dialogs;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.theme.ThemeFactory.ThemeId;

public final class DefaultDialogStyle extends app.theme.DialogStyle {

public DefaultDialogStyle(ThemeId themeId) {
    // Arguments are positional, so their order must match the superclass constructor; the same
    // grey color is passed twice.
    super(themeId, DrawableIds.bg_dialog, ColorResources.stz_grey_light_2, ColorResources.stz_grey_light_2, StringResources.dialog_error, StringResources.dialog_info, StringResources.dialog_info_detailed, StringResources.dialog_confirm, StringResources.dialog_confirm_vertical, StringResources.dialog_confirm_with_vertical_cta, StringResources.dialog_confirm_multiple, StringResources.dialog_request, StringResources.dialog_custom, StringResources.dialog_activated_addon, ColorResources.new_bg_color_messages, StringResources.dialog_info_bullets);
}
}
