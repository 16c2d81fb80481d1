/*
 * Copies the generated styleable arrays and indices into static constants, so the app's custom
 * views can read their XML attributes through one class. An int[] is the attribute set that
 * Android's obtainStyledAttributes takes, and each int after it is an index into the TypedArray
 * that call returns. An index only means something for the set it is named after.
 */
package resources;

import com.lanlemex.shoq.R;

/**
 * The attribute sets of the app's own views and the index of each attribute in them.
 */
public final class Styleables {
    /**
     * The seven CircularButton indices below are positions in this array, so they are valid only
     * for a TypedArray obtained with this set, not with another view's set.
     */
    public static final int[] CircularButton = R.styleable.CircularButton;
    public static final int CircularButton_iconCircularButton = R.styleable.CircularButton_iconCircularButton;
    public static final int CircularButton_iconSizeCircularButton = R.styleable.CircularButton_iconSizeCircularButton;
    public static final int CircularButton_progressVisibilityOptionCircularButton = R.styleable.CircularButton_progressVisibilityOptionCircularButton;
    public static final int CircularButton_scale_animation_circular = R.styleable.CircularButton_scale_animation_circular;
    public static final int CircularButton_textCircularButton = R.styleable.CircularButton_textCircularButton;
    public static final int CircularButton_textSizeCircularButton = R.styleable.CircularButton_textSizeCircularButton;
    public static final int CircularButton_titleVisibilityOption = R.styleable.CircularButton_titleVisibilityOption;

    /**
     * RectangularButton's indices, like all the groups below, are valid only against a TypedArray
     * obtained with its own set.
     */
    public static final int[] RectangularButton = R.styleable.RectangularButton;
    public static final int RectangularButton_iconEndRectangularButton = R.styleable.RectangularButton_iconEndRectangularButton;
    public static final int RectangularButton_iconStartRectangularButton = R.styleable.RectangularButton_iconStartRectangularButton;
    public static final int RectangularButton_scale_animation_rect = R.styleable.RectangularButton_scale_animation_rect;
    public static final int RectangularButton_textRectangularButton = R.styleable.RectangularButton_textRectangularButton;
    public static final int RectangularButton_textSizeRectangularButton = R.styleable.RectangularButton_textSizeRectangularButton;

    /**
     * This set is separate from RectangularButton's even though the attributes look alike, so its
     * indices cannot be mixed with that group's.
     */
    public static final int[] RectangularSmallButton = R.styleable.RectangularSmallButton;
    public static final int RectangularSmallButton_iconEndRectangularSmallButton = R.styleable.RectangularSmallButton_iconEndRectangularSmallButton;
    public static final int RectangularSmallButton_iconStartRectangularSmallButton = R.styleable.RectangularSmallButton_iconStartRectangularSmallButton;
    public static final int RectangularSmallButton_scale_animation_rect_small = R.styleable.RectangularSmallButton_scale_animation_rect_small;
    public static final int RectangularSmallButton_textRectangularSmallButton = R.styleable.RectangularSmallButton_textRectangularSmallButton;
    public static final int RectangularSmallButton_textSizeRectangularSmallButton = R.styleable.RectangularSmallButton_textSizeRectangularSmallButton;

    public static final int[] CountDownProgressView = R.styleable.CountDownProgressView;
    public static final int CountDownProgressView_countdown = R.styleable.CountDownProgressView_countdown;
    public static final int CountDownProgressView_progressColor = R.styleable.CountDownProgressView_progressColor;

    /**
     * This set has a single attribute, so validationType is its only entry and its index is 0.
     */
    public static final int[] ConnectEditText = R.styleable.ConnectEditText;
    public static final int ConnectEditText_validationType = R.styleable.ConnectEditText_validationType;

    /**
     * Only the array is copied for DownloadProgressView; no index constants follow it.
     */
    public static final int[] DownloadProgressView = R.styleable.DownloadProgressView;

    /**
     * The private constructor stops other classes from creating an instance of this holder of
     * constants.
     */
    private Styleables() {
    }
}
