/*
 * An abstract holder: a concrete theme passes its ids up through the constructor, which copies
 * each into the public field of the same name, and the final getters return those fields
 * unchanged. Nothing here loads or checks a resource, so an id is only as good as what the
 * subclass passes.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

/**
 * The downloads dialog's background, separator, text colour and one icon per action. Arguments
 * are resource ids, in constructor order.
 */
public abstract class DialogTheme {
    public final ThemeId themeId;

    /**
     * All fields but themeId are public and mutable; assigning one after construction changes what
     * its getter returns from then on.
     */
    public int backgroundRes;
    public int separatorRes;
    public int textColorRes;
    public int pauseIconRes;
    public int cancelIconRes;
    public int resumeIconRes;
    public int retryIconRes;
    public int refreshIconRes;
    public int viewAllIconRes;
    public int deleteIconRes;
    public int playIconRes;

    /**
     * The eleven ids after themeId are all ints, so a swapped pair compiles without complaint;
     * arguments must follow the order of the fields, background first and play icon last.
     */
    public DialogTheme(ThemeId themeId, int backgroundRes, int separatorRes, int textColorRes, int pauseIconRes,
            int cancelIconRes, int resumeIconRes, int retryIconRes, int refreshIconRes, int viewAllIconRes,
            int deleteIconRes, int playIconRes) {
        this.themeId = themeId;
        this.backgroundRes = backgroundRes;
        this.separatorRes = separatorRes;
        this.textColorRes = textColorRes;
        this.pauseIconRes = pauseIconRes;
        this.cancelIconRes = cancelIconRes;
        this.resumeIconRes = resumeIconRes;
        this.retryIconRes = retryIconRes;
        this.refreshIconRes = refreshIconRes;
        this.viewAllIconRes = viewAllIconRes;
        this.deleteIconRes = deleteIconRes;
        this.playIconRes = playIconRes;
    }

    public final int getBackgroundRes() {
        return backgroundRes;
    }

    public final int getSeparatorRes() {
        return separatorRes;
    }

    public final int getTextColorRes() {
        return textColorRes;
    }

    public final int getPauseIconRes() {
        return pauseIconRes;
    }

    public final int getCancelIconRes() {
        return cancelIconRes;
    }

    public final int getResumeIconRes() {
        return resumeIconRes;
    }

    public final int getRetryIconRes() {
        return retryIconRes;
    }

    public final int getRefreshIconRes() {
        return refreshIconRes;
    }

    public final int getViewAllIconRes() {
        return viewAllIconRes;
    }

    public final int getDeleteIconRes() {
        return deleteIconRes;
    }

    public final int getPlayIconRes() {
        return playIconRes;
    }
}
