/*
 * Mirrors view ids from app.ui.ViewIds under the same names, so dialog, button and bar code can
 * import one class from this package. Each constant copies the ViewIds value, and the class holds
 * no other state.
 */
package app.resources2;

import app.ui.ViewIds;

/**
 * The view ids of the dialogs, buttons and bars, under the name their classes use; the numbers are
 * those of app.ui.ViewIds.
 */
public final class Ids {
    /**
     * Names match ViewIds one to one; renaming a constant here changes only its name, not the view
     * id it holds.
     */
    public static final int addonImage = ViewIds.addonImage;
    public static final int btnKO = ViewIds.btnKO;
    public static final int btnNeutral = ViewIds.btnNeutral;
    public static final int btnOk = ViewIds.btnOk;
    public static final int button = ViewIds.button;
    public static final int buttonOption = ViewIds.buttonOption;
    public static final int buttonTitle = ViewIds.buttonTitle;
    public static final int editText = ViewIds.editText;
    public static final int errorText = ViewIds.errorText;
    public static final int inputLayout = ViewIds.inputLayout;
    public static final int ivClose = ViewIds.ivClose;
    public static final int ivIcon = ViewIds.ivIcon;
    public static final int layoutContent = ViewIds.layoutContent;
    public static final int parent = ViewIds.parent;
    public static final int progressBarCircle = ViewIds.progressBarCircle;
    public static final int progressOption = ViewIds.progressOption;
    public static final int requestFieldView = ViewIds.requestFieldView;
    public static final int textSubtitle = ViewIds.textSubtitle;
    public static final int textTitle = ViewIds.textTitle;
    public static final int textTitle2 = ViewIds.textTitle2;
    public static final int textViewTime = ViewIds.textViewTime;
    public static final int topEndLogo = ViewIds.topEndLogo;
    public static final int topLogo = ViewIds.topLogo;
    public static final int tvTitle = ViewIds.tvTitle;

    /**
     * No instances: the class only carries constants.
     */
    private Ids() {
    }
}
