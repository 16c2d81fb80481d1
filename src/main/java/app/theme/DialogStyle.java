/*
 * Holds one theme's resource values for a message dialog: the background, two text colours, a
 * full-screen background colour and one layout per message type. The class is abstract, so
 * instances come only from subclasses, which pass every value through the single constructor. The
 * final getters read the fields back, and a subclass cannot override them. The fields besides
 * themeId are public and not final, so any holder can reassign them after construction, and the
 * getters then return the new value.
 */
package app.theme;

import app.theme.ThemeFactory.ThemeId;

/**
 * The message dialog's look for one theme: its background, text colours and the layout of each
 * message type. The layout arguments are R.layout ids.
 */
public abstract class DialogStyle {
    /**
     * The only final field, set once by the constructor, unlike the resource fields below.
     */
    public final ThemeId themeId;

    public int backgroundRes;
    public int titleColor;
    public int subtitleColor;
    public int errorLayout;
    public int infoLayout;
    public int infoDetailedLayout;
    public int confirmLayout;
    public int confirmVerticalLayout;
    public int confirmVerticalCtaLayout;
    public int confirmMultipleLayout;
    public int requestLayout;
    public int customLayout;
    public int activatedAddonLayout;
    public int fullScreenBackgroundColor;
    public int infoBulletsLayout;

    /**
     * All fifteen values after themeId are ints, so a swapped argument still compiles, and callers
     * must pass them in exactly this order.
     */
    public DialogStyle(ThemeId themeId, int backgroundRes, int titleColor, int subtitleColor, int errorLayout,
            int infoLayout, int infoDetailedLayout, int confirmLayout, int confirmVerticalLayout,
            int confirmVerticalCtaLayout, int confirmMultipleLayout, int requestLayout, int customLayout,
            int activatedAddonLayout, int fullScreenBackgroundColor, int infoBulletsLayout) {
        // Each argument is stored unchanged, with no check of its value.
        this.themeId = themeId;
        this.backgroundRes = backgroundRes;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.errorLayout = errorLayout;
        this.infoLayout = infoLayout;
        this.infoDetailedLayout = infoDetailedLayout;
        this.confirmLayout = confirmLayout;
        this.confirmVerticalLayout = confirmVerticalLayout;
        this.confirmVerticalCtaLayout = confirmVerticalCtaLayout;
        this.confirmMultipleLayout = confirmMultipleLayout;
        this.requestLayout = requestLayout;
        this.customLayout = customLayout;
        this.activatedAddonLayout = activatedAddonLayout;
        this.fullScreenBackgroundColor = fullScreenBackgroundColor;
        this.infoBulletsLayout = infoBulletsLayout;
    }

    /**
     * Returns the field's current value, so a later write to the public field shows through here
     * and in every getter below.
     */
    public final int getBackgroundRes() {
        return backgroundRes;
    }

    public final int getTitleColor() {
        return titleColor;
    }

    public final int getSubtitleColor() {
        return subtitleColor;
    }

    public final int getFullScreenBackgroundColor() {
        return fullScreenBackgroundColor;
    }

    public final int getErrorLayout() {
        return errorLayout;
    }

    public final int getInfoLayout() {
        return infoLayout;
    }

    public final int getInfoDetailedLayout() {
        return infoDetailedLayout;
    }

    public final int getInfoBulletsLayout() {
        return infoBulletsLayout;
    }

    public final int getConfirmLayout() {
        return confirmLayout;
    }

    public final int getConfirmVerticalLayout() {
        return confirmVerticalLayout;
    }

    public final int getConfirmVerticalCtaLayout() {
        return confirmVerticalCtaLayout;
    }

    public final int getConfirmMultipleLayout() {
        return confirmMultipleLayout;
    }

    public final int getRequestLayout() {
        return requestLayout;
    }

    public final int getCustomLayout() {
        return customLayout;
    }

    public final int getActivatedAddonLayout() {
        return activatedAddonLayout;
    }
}
