/*
 * Dialog style for the kids theme. It passes a fixed set of kids drawable, colour and string
 * resource ids to DialogStyle for the given theme id.
 */
package app.theme2;

import app.theme.DialogStyle;
import app.theme.ThemeFactory;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringResources;

public final class KidsDialogStyle extends DialogStyle {
    public KidsDialogStyle(ThemeFactory.ThemeId themeId) {
        // The arguments are positional, so they must keep DialogStyle's constructor order; both
        // colour slots get the same grey, and kids_dialog_info fills two string slots.
        super(themeId,
               DrawableIds.bg_kids_dialog,
               ColorResources.stz_grey_dark,
               ColorResources.stz_grey_dark,
               StringResources.kids_dialog_error,
               StringResources.kids_dialog_info,
               StringResources.kids_dialog_info,
               StringResources.kids_dialog_confirm,
               StringResources.kids_dialog_confirm_vertical,
               StringResources.kids_dialog_confirm_with_vertical_cta,
               StringResources.kids_dialog_confirm_multiple,
               StringResources.kids_dialog_request,
               StringResources.kids_dialog_custom,
               StringResources.kids_dialog_activated_addon,
                0,
                StringResources.kids_dialog_info_bullets);
    }
}
