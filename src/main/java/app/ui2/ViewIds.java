/*
 * Copies view resource ids from the app's generated R.id class into constants of this package, so
 * code in app.ui2 can refer to them through this class; it holds no state beyond these values.
 */
package app.ui2;

import com.lanlemex.shoq.R;

/**
 * View ids of the media detail button, the PIN login, the promotion error screen and the loading card.
 */
public final class ViewIds {
    /**
     * Each field takes the same name as its resource id and copies that id's value when the class
     * is initialised.
     */
    public static final int btnChangeAcc = R.id.btnChangeAcc;
    public static final int btnRetry = R.id.btnRetry;
    public static final int button_text = R.id.button_text;
    public static final int card = R.id.card;
    public static final int error_desc_tv = R.id.error_desc_tv;
    public static final int error_desc_tv_2 = R.id.error_desc_tv_2;
    public static final int error_desc_tv_3 = R.id.error_desc_tv_3;
    public static final int error_desc_tv_4 = R.id.error_desc_tv_4;
    public static final int error_desc_tv_5 = R.id.error_desc_tv_5;
    public static final int error_method_tv = R.id.error_method_tv;
    public static final int error_tv = R.id.error_tv;
    public static final int progress_bar = R.id.progress_bar;
    public static final int progress_indicator = R.id.progress_indicator;
    public static final int selected_image = R.id.selected_image;
    public static final int selected_layout = R.id.selected_layout;
    public static final int unselected_image = R.id.unselected_image;

    /**
     * The private constructor, together with the final class, keeps this a holder of constants
     * that is never instantiated.
     */
    private ViewIds() {
    }
}
