/*
 * Wraps a Material text field in a layout that knows one ValidationType, chosen from an XML
 * attribute or later through applyValidationType. The type decides the keyboard input type, the
 * input filters, how the TextWatcher reformats card entries, which end icon shows and how isValid
 * judges the trimmed text. Validation results are kept in the shared valid flag. Text edits clear
 * that flag, setError clears it, and isValid or validateInput set it again and colour the
 * background. Focus changes switch the floating label between its stored case and upper case. They
 * also copy the stored hint into the inner field. All child lookups go through a lazily filled
 * view cache, so that cache must exist before any other method runs.
 */
package com.lanlemex.starzconnect.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.LocaleUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import app.resources2.ColorResources;
import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.Ids;
import resources.Layouts;
import resources.Styleables;
import resources.TextAppearances;

import kotlin.Pair;

import app.theme.ThemeFactory;
import app.util3.KeyboardUtils;
import app.billing.util.CardUtils;
import app.billing.util.VoucherValidator;
import validation.InputValidators;

/**
 * Callers reach the inner field through getEditText and getTextInputLayout, and read input through
 * getText or validateInput. Outside listeners are forwarded to rather than installed directly.
 * This keeps the wrapper's own focus and text handling attached.
 */
public final class ConnectEditText extends RelativeLayout {

    /**
     * Outside focus listener, set through setFocusChange. onEditFocusChanged calls it first,
     * before the label and hint are updated.
     */
    public View.OnFocusChangeListener focusChangeListener;

    /**
     * Replaced by the XML attribute in the constructor and by applyValidationType. The text
     * watcher and isValid read it on every use, so a change affects the next edit straight away.
     */
    public ValidationType validationType = ValidationType.NONE;
    /**
     * Result of the last check. onTextChanged and setError reset it to false, and only isValid
     * sets it to true. Read it just after a validation, not after the user types.
     */
    public boolean valid;

    /**
     * Optional outside watcher. The internal watcher forwards all three callbacks to it after
     * doing its own work.
     */
    public TextWatcher editTextListener;

    /**
     * Placeholder for the inner field. setHint only stores it, and it is shown only once a focus
     * change has run.
     */
    public String hint;

    /**
     * Floating label text. It is shown as given while the field is empty and unfocused, and in
     * upper case otherwise.
     */
    public String label;
    /**
     * Remembered from the last applyValidationType call so that updateEndIcon can show or hide the
     * PASS toggle icon later.
     */
    public boolean passwordToggleEnabled = true;
    /**
     * Inclusive code ranges removed by the non-ASCII filter. The field stays null until
     * initNonAsciiRanges runs.
     */
    public Pair<Integer, Integer>[] nonAsciiRanges;
    /**
     * Lookup cache from resource id to child view, filled lazily by _$_findCachedViewById.
     */
    public Map<Integer, View> viewCache;
    public View contentView;

    /**
     * Returns the cached child for the id, or searches the view tree once and caches a hit. A miss
     * is not stored, so an absent id is searched again on every call and returns null each time.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * The order of steps matters. The cache is created before any lookup, and the layout is
     * inflated before the attributes are applied. The ranges are built before the type is applied,
     * because applying NO_NON_ASCII installs the filter that reads them.
     */
    public ConnectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewCache = new LinkedHashMap<>();
        this.passwordToggleEnabled = true;
        this.validationType = ValidationType.NONE;
        // Inflates into this view, so the inner ids used below become reachable through
        // findViewById.
        View contentView = View.inflate(context, Layouts.connect_edit_text_view, this);
        this.contentView = contentView;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, Styleables.ConnectEditText);
        // Falls back to the current type's value, NONE or 0, when the attribute is absent.
        // fromValue then maps any unknown number to NONE as well.
        int integer = obtainStyledAttributes.getInteger(Styleables.ConnectEditText_validationType, this.validationType.getValue());
        ValidationType fromValue = ValidationType.Companion.fromValue(integer);
        this.validationType = fromValue;
        // This is the only place initNonAsciiRanges is called. A type switched to NO_NON_ASCII
        // later through applyValidationType finds nonAsciiRanges unset.
        if (ValidationType.NO_NON_ASCII == fromValue) {
            initNonAsciiRanges();
        }
        // Mask 6 sets both bits 2 and 4, so the toggle is enabled and the type's input type is
        // applied.
        setValidationType$default(this, this.validationType, false, false, 6, null);
        ((TextInputEditText) _$_findCachedViewById(Ids.editText)).addTextChangedListener(createTextWatcher());
        ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setBackgroundResource(DrawableIds.bg_edit_selector);
        ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconTintMode(PorterDuff.Mode.DST);
        // The TypedArray is recycled only after every attribute it supplies has been read.
        obtainStyledAttributes.recycle();
        ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean z) {
                ConnectEditText.onEditFocusChanged(ConnectEditText.this, context, view, z);
            }
        });
        // Applies the hint appearance and, for RTL locales, the text direction once at creation.
        setHintAppearance((TextInputLayout) _$_findCachedViewById(Ids.inputLayout), TextAppearances.HintInputLayout);
        updateTextDirection();
    }

    /**
     * Case table, with a label of "Email" as the example. If focus is lost with empty text, the
     * field hint is cleared and the label stays "Email". If focus is gained, or lost with text
     * present, the label becomes "EMAIL" and the stored hint is shown. A gain also opens the
     * keyboard and applies the tablet offset.
     */
    public static final void onEditFocusChanged(ConnectEditText this$0, Context context, View view, boolean z) {
        CharSequence text;
        CharSequence text2;
        // The outside listener runs before any label change, so it sees the hint state from before
        // the switch.
        View.OnFocusChangeListener onFocusChangeListener = this$0.focusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(view, z);
        }
        // The short-circuit assigns text2 only when focus is lost. When focus is gained, control
        // skips straight to the upper-case branch.
        if (!z && ((text2 = ((TextInputEditText) this$0._$_findCachedViewById(Ids.editText)).getText()) == null || text2.length() == 0)) {
            if ((text = ((TextInputEditText) this$0._$_findCachedViewById(Ids.editText)).getText()) == null || text.length() == 0) {
                ((TextInputEditText) this$0._$_findCachedViewById(Ids.editText)).setHint("");
            }
            ((TextInputLayout) this$0._$_findCachedViewById(Ids.inputLayout)).setHint(this$0.label);
            return;
        }
        // toUpperCase uses the default locale, and a null label stays null.
        TextInputLayout textInputLayout2 = (TextInputLayout) this$0._$_findCachedViewById(Ids.inputLayout);
        String str2 = this$0.label;
        String upperCase2 = str2 != null ? str2.toUpperCase() : null;
        textInputLayout2.setHint(upperCase2);
        ((TextInputEditText) this$0._$_findCachedViewById(Ids.editText)).setHint(this$0.hint);
        if (z) {
            KeyboardUtils.showKeyboard(context, this$0);
            this$0.adjustEditTextTranslation();
        }
    }

    /**
     * Moves the inner field down by the margin_xs dimension, on tablets only. It runs on every
     * focus gain, and nothing in this class resets the offset.
     */
    public final void adjustEditTextTranslation() {
        if (DeviceUtils.isTablet(getContext())) {
            ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setTranslationY(getResources().getDimension(DimenIds.margin_xs));
        }
    }

    /**
     * Mask bit 2 defaults the toggle flag to true, and bit 4 defaults the apply-input-type flag to
     * true. With mask 0 both passed values are kept.
     */
    public static void setValidationType$default(ConnectEditText connectEditText, ValidationType validationType, boolean z, boolean z2, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        if ((i & 4) != 0) {
            z2 = true;
        }
        connectEditText.applyValidationType(validationType, z, z2);
    }

    /**
     * z is stored as passwordToggleEnabled and used by PASS. z2 controls whether the input type is
     * changed at all. Types without a case here, NONE and USERNAME, only record the type and flag.
     */
    public final void applyValidationType(ValidationType validationType, boolean z, boolean z2) {
        this.validationType = validationType;
        this.passwordToggleEnabled = z;
        switch (validationType) {
            case MAIL:
                if (z2) {
                    ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setInputType(33);
                    return;
                }
                return;
            case PASS:
                ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setTransformationMethod(new PasswordTransformationMethod());
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setPasswordVisibilityToggleEnabled(z);
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconDrawable(getResources().getDrawable(DrawableIds.selector_edit_icon_password));
                if (z2) {
                    ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setInputType(129);
                    return;
                }
                return;
            case PHONE:
                if (z2) {
                    ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setInputType(3);
                    return;
                }
                return;
            case LANDLINE:
                if (z2) {
                    ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setInputType(3);
                    return;
                }
                return;
            // The digit input type is applied only when z2 is set. The key listener is installed
            // either way, and it limits entry to digits and the dash.
            case CARD_NUMBER:
                if (z2) {
                    ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setInputType(2);
                }
                ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                return;
            case CARD_EXP:
                if (z2) {
                    ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setInputType(2);
                }
                ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
                return;
            case CARD_CVV:
                if (z2) {
                    ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setInputType(2);
                    return;
                }
                return;
            // setFilters replaces the whole filter array, so this length limit replaces any filter
            // set before. The reverse holds when the type is switched away from VOUCHER.
            case VOUCHER:
                ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(VoucherValidator.INSTANCE.getMaxLength())});
                return;
            // Like VOUCHER, this drops any earlier filters and keeps only the character filter.
            case NO_NON_ASCII:
                ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setFilters(new InputFilter[]{getNonAsciiFilter()});
                return;
            default:
                return;
        }
    }

    /**
     * Mask bit 2 nulls the end icon mode and bit 4 nulls the click listener. Every call in this
     * class passes 6, so the mode is kept and any end icon listener is removed.
     */
    public static void setEndIconDefault$default(ConnectEditText connectEditText, int i, Integer num, View.OnClickListener onClickListener, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            num = null;
        }
        if ((i2 & 4) != 0) {
            onClickListener = null;
        }
        connectEditText.setEndIcon(i, num, onClickListener);
    }

    /**
     * A non-zero drawable id first runs the type-specific setup, then forces the icon visible with
     * that drawable. An id of 0 hides the icon and drops its drawable.
     */
    public final void setEndIcon(int i, Integer num, View.OnClickListener onClickListener) {
        if (i != 0) {
            updateEndIcon(this.validationType);
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconVisible(true);
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconDrawable(getResources().getDrawable(i));
        } else {
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconVisible(false);
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconDrawable(null);
        }
        // A null mode leaves the mode unchanged, so the mode chosen by updateEndIcon stays in
        // effect.
        if (num != null) {
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconMode(num.intValue());
        }
        // Called on every path, so passing null also clears an end icon listener set before.
        setEndIconClickListener(onClickListener);
    }

    /**
     * VOUCHER and NO_NON_ASCII fall to the default case and change nothing. CARD_EXP also
     * reinstalls its key listener here.
     */
    public final void updateEndIcon(ValidationType validationType) {
        switch (validationType) {
            case MAIL:
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconMode(-1);
                break;
            case PASS:
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconVisible(this.passwordToggleEnabled);
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconDrawable(getResources().getDrawable(DrawableIds.selector_edit_icon_password));
                break;
            case PHONE:
            case LANDLINE:
            case CARD_CVV:
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconMode(-1);
                break;
            case CARD_EXP:
                ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconMode(-1);
                break;
            case CARD_NUMBER:
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconMode(-1);
                break;
            case USERNAME:
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconMode(-1);
                break;
            // For NONE, the icon mode is left alone, and only the tint is made transparent.
            case NONE:
                ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconTintList(getResources().getColorStateList(ColorResources.transparent));
                break;
            default:
                break;
        }
    }

    /**
     * Both branches trim surrounding whitespace first. CARD_NUMBER then also removes dashes
     * through stripDashes, so callers get the number without separators.
     */
    public final String getText() {
        String str;
        switch (this.validationType) {
            case CARD_NUMBER:
                CardUtils cardUtils = CardUtils.INSTANCE;
                String obj = StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) _$_findCachedViewById(Ids.editText)).getText())).toString();
                str = cardUtils.stripDashes(obj);
                break;
            default:
                str = StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) _$_findCachedViewById(Ids.editText)).getText())).toString();
                break;
        }
        return str;
    }

    /**
     * Both the layout and the inner field forward their clicks. The listener receives this
     * ConnectEditText as the view, not the inner view that was tapped.
     */
    public final void setClickListener(final View.OnClickListener listener) {
        ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ConnectEditText.onInputLayoutClick(listener, ConnectEditText.this, view);
            }
        });
        ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ConnectEditText.onEditTextClick(listener, ConnectEditText.this, view);
            }
        });
    }

    /**
     * The clicked view argument is ignored, and the wrapper is passed instead.
     */
    public static final void onInputLayoutClick(View.OnClickListener listener, ConnectEditText this$0, View view) {
        listener.onClick(this$0);
    }

    public static final void onEditTextClick(View.OnClickListener listener, ConnectEditText this$0, View view) {
        listener.onClick(this$0);
    }

    /**
     * A non-null listener is wrapped so it receives the wrapper. A null listener removes any end
     * icon listener already set.
     */
    public final void setEndIconClickListener(final View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ConnectEditText.onEndIconClick(onClickListener, ConnectEditText.this, view);
                }
            });
        }
        if (onClickListener == null) {
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setEndIconOnClickListener(null);
        }
    }

    public static final void onEndIconClick(View.OnClickListener onClickListener, ConnectEditText this$0, View view) {
        onClickListener.onClick(this$0);
    }

    /**
     * Mask bit 1 nulls the first array and bit 2 nulls the second. With mask 3 both are null, and
     * PHONE and LANDLINE input then fail.
     */
    public static Pair validateInputDefault$default(ConnectEditText connectEditText, String[] strArr, String[] strArr2, int i, Object obj) {
        if ((i & 1) != 0) {
            strArr = null;
        }
        if ((i & 2) != 0) {
            strArr2 = null;
        }
        return connectEditText.validateInput(strArr, strArr2);
    }

    /**
     * Empty trimmed text is marked wrong without calling isValid, so the end icon stays as it is.
     * Otherwise isValid sets valid and the end icon, and this method only picks the background.
     */
    public final Pair<String, Boolean> validateInput(String[] strArr, String[] strArr2) {
        String obj = StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) _$_findCachedViewById(Ids.editText)).getText())).toString();
        if (obj.length() == 0) {
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setBackgroundResource(DrawableIds.bg_edit_wrong);
            this.valid = false;
        } else if (isValid(strArr, strArr2)) {
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setBackgroundResource(DrawableIds.bg_edit_correct);
        } else {
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setBackgroundResource(DrawableIds.bg_edit_wrong);
        }
        // Returns the trimmed text together with the flag. The text is not dash-stripped, unlike
        // getText.
        return new Pair<>(obj, Boolean.valueOf(this.valid));
    }

    /**
     * Same default mask rules as validateInputDefault$default, but it returns only the boolean.
     */
    public static boolean isValidDefault$default(ConnectEditText connectEditText, String[] strArr, String[] strArr2, int i, Object obj) {
        if ((i & 1) != 0) {
            strArr = null;
        }
        if ((i & 2) != 0) {
            strArr2 = null;
        }
        return connectEditText.isValid(strArr, strArr2);
    }

    /**
     * Judges the trimmed text by the current type and stores the result in valid. The types MAIL,
     * PHONE, LANDLINE, USERNAME and VOUCHER also show the correct icon on success and hide the
     * icon on failure. PASS and the card types leave the end icon alone.
     */
    public final boolean isValid(String[] strArr, String[] strArr2) {
        String obj = StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) _$_findCachedViewById(Ids.editText)).getText())).toString();
        boolean z = true;
        switch (this.validationType) {
            case MAIL:
                if (InputValidators.INSTANCE.isMailValid(obj)) {
                    setEndIconDefault$default(this, DrawableIds.selector_edit_icon_correct, null, null, 6, null);
                } else {
                    setEndIconDefault$default(this, 0, null, null, 6, null);
                    z = false;
                }
                this.valid = z;
                break;
            case PASS:
                this.valid = InputValidators.INSTANCE.isPasswordValid(obj);
                break;
            // Both arrays must be non-empty, otherwise the check fails before validatePhone is
            // called.
            case PHONE:
                if (strArr == null || strArr.length == 0) {
                    setEndIconDefault$default(this, 0, null, null, 6, null);
                    z = false;
                } else if (strArr2 == null || strArr2.length == 0) {
                    setEndIconDefault$default(this, 0, null, null, 6, null);
                    z = false;
                } else if (((CharSequence) InputValidators.INSTANCE.validatePhone(obj, strArr, strArr2).getSecond()).length() == 0) {
                    setEndIconDefault$default(this, DrawableIds.selector_edit_icon_correct, null, null, 6, null);
                } else {
                    setEndIconDefault$default(this, 0, null, null, 6, null);
                    z = false;
                }
                this.valid = z;
                break;
            // Only the first array is used. An empty or null array fails before validateLandline
            // is called.
            case LANDLINE:
                if (strArr == null || strArr.length == 0) {
                    setEndIconDefault$default(this, 0, null, null, 6, null);
                    z = false;
                } else if (((CharSequence) InputValidators.INSTANCE.validateLandline(obj, strArr).getSecond()).length() == 0) {
                    setEndIconDefault$default(this, DrawableIds.selector_edit_icon_correct, null, null, 6, null);
                } else {
                    setEndIconDefault$default(this, 0, null, null, 6, null);
                    z = false;
                }
                this.valid = z;
                break;
            // The icon uses the stored result, a correct icon when valid and none otherwise.
            case USERNAME:
                this.valid = InputValidators.INSTANCE.isUsernameValid(obj);
                setEndIconDefault$default(this, this.valid ? DrawableIds.selector_edit_icon_correct : 0, null, null, 6, null);
                break;
            // The text here still holds its dashes, so the length counts them. For example, 16
            // digits in four groups with three dashes makes 19 and passes.
            case CARD_NUMBER:
                this.valid = 19 == obj.length();
                break;
            case CARD_EXP:
                // Requires exactly five characters together with the negated result of
                // CardUtils.isExpiryDateValid.
                this.valid = 5 == obj.length() && !CardUtils.INSTANCE.isExpiryDateValid(obj);
                break;
            case CARD_CVV:
                this.valid = 3 == obj.length();
                break;
            case VOUCHER:
                if (VoucherValidator.INSTANCE.isValidVoucher(obj)) {
                    setEndIconDefault$default(this, DrawableIds.selector_edit_icon_correct, null, null, 6, null);
                } else {
                    setEndIconDefault$default(this, 0, null, null, 6, null);
                    z = false;
                }
                this.valid = z;
                break;
            case NO_NON_ASCII:
            case NONE:
                this.valid = true;
                break;
            // Any type not handled above never validates as true.
            default:
                this.valid = false;
                break;
        }
        return this.valid;
    }

    /**
     * Returns a new filter each call. It delegates to filterNonAscii with this wrapper bound, so
     * it reads whatever nonAsciiRanges holds at filter time.
     */
    private final InputFilter getNonAsciiFilter() {
        return new InputFilter() {
            @Override // android.text.InputFilter
            public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
                CharSequence filtered;
                filtered = ConnectEditText.filterNonAscii(ConnectEditText.this, charSequence, i, i2, spanned, i3, i4);
                return filtered;
            }
        };
    }

    /**
     * Copies the chars from i up to, but not including, i2, and skips any char inside a range. For
     * example, with source codes 65, 200, 66 and the range 160 to 255, the result is the two chars
     * 65 and 66. Returning a plain String drops any spans in the source. The spanned and
     * destination index arguments are not used.
     */
    public static final CharSequence filterNonAscii(ConnectEditText this$0, CharSequence source, int i, int i2, Spanned spanned, int i3, int i4) {
        String str = "";
        while (i < i2) {
            // Both sides of the conditional are concatenated as objects, so a removed char adds an
            // empty string and a kept char adds itself.
            str = str + (this$0.isInNonAsciiRange(source.charAt(i)) ? "" : Character.valueOf(source.charAt(i)));
            i++;
        }
        return str;
    }

    /**
     * Bounds are inclusive on both ends, and each range is tested in array order until the first
     * match. The loop needs nonAsciiRanges to be set by initNonAsciiRanges.
     */
    public final boolean isInNonAsciiRange(char c) {
        Pair<Integer, Integer>[] pairArr = this.nonAsciiRanges;
        for (Pair<Integer, Integer> pair : pairArr) {
            if (c >= pair.getFirst().intValue() && c <= pair.getSecond().intValue()) {
                return true;
            }
        }
        return false;
    }

    // Character code ranges that the non-ASCII filter removes from the input
    public final void initNonAsciiRanges() {
        this.nonAsciiRanges = new Pair[]{new Pair(160, 255), new Pair(402, 402), new Pair(913, 929), new Pair(931, 937), new Pair(945, 969), new Pair(977, 978), new Pair(982, 982), new Pair(8226, 8226), new Pair(8230, 8230), new Pair(8242, 8243), new Pair(8254, 8254), new Pair(8260, 8260), new Pair(8472, 8472), new Pair(8465, 8465), new Pair(8476, 8476), new Pair(8482, 8482), new Pair(8501, 8501), new Pair(8592, 8596), new Pair(8629, 8629), new Pair(8656, 8660), new Pair(8704, 8704), new Pair(8706, 8707), new Pair(8709, 8709), new Pair(8711, 8713), new Pair(8715, 8715), new Pair(8719, 8719), new Pair(8721, 8722), new Pair(8727, 8727), new Pair(8730, 8730), new Pair(8733, 8734), new Pair(8736, 8736), new Pair(8743, 8747), new Pair(8756, 8756), new Pair(8764, 8764), new Pair(8773, 8773), new Pair(8776, 8776), new Pair(8800, 8801), new Pair(8804, 8805), new Pair(8834, 8836), new Pair(8838, 8839), new Pair(8853, 8853), new Pair(8855, 8855), new Pair(8869, 8869), new Pair(8901, 8901), new Pair(8968, 8971), new Pair(9001, 9002), new Pair(9674, 9674), new Pair(9824, 9824), new Pair(9827, 9827), new Pair(9829, 9830), new Pair(34, 34), new Pair(38, 38), new Pair(60, 60), new Pair(62, 62), new Pair(338, 339), new Pair(352, 353), new Pair(376, 376), new Pair(710, 710), new Pair(732, 732), new Pair(8194, 8195), new Pair(8201, 8201), new Pair(8204, 8207), new Pair(8211, 8212), new Pair(8216, 8218), new Pair(8220, 8222), new Pair(8224, 8225), new Pair(8240, 8240), new Pair(8249, 8250), new Pair(8364, 8364)};
    }

    public static final TextWatcher access$getEditTextListener$p(ConnectEditText connectEditText) {
        return connectEditText.editTextListener;
    }

    public static final ValidationType access$getValidationType$p(ConnectEditText connectEditText) {
        return connectEditText.validationType;
    }

    public static final void access$setValid$p(ConnectEditText connectEditText, boolean valid) {
        connectEditText.valid = valid;
    }

    /**
     * Only stores the watcher. The internal watcher attached in the constructor forwards to it.
     */
    public final void setEditTextListener(TextWatcher listener) {
        this.editTextListener = listener;
    }

    /**
     * Sets the line count of the separate error TextView that setError fills.
     */
    public final void setErrorLines(int i) {
        ((TextView) _$_findCachedViewById(Ids.errorText)).setLines(i);
    }

    /**
     * Reapplies the stored label, or copies the layout's current hint into label when none is set.
     */
    public final void refreshLabel() {
        // When both the label and the layout hint are null, String.valueOf turns the hint into the
        // text "null", which then becomes the label.
        setLabel(this.label != null ? this.label : String.valueOf(((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).getHint()));
    }

    /**
     * Called once in the constructor, and the returned watcher stays attached for the life of the
     * view.
     */
    public final TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                int cardIconRes;
                // Card types reformat the Editable in place before the outside watcher sees it.
                // CARD_NUMBER also switches the end icon to whatever CardUtils chooses for the
                // current text.
                switch (ConnectEditText.this.getValidationType()) {
                    case CARD_NUMBER:
                        CardUtils.INSTANCE.formatCardNumber(s);
                        ConnectEditText connectEditText = ConnectEditText.this;
                        cardIconRes = CardUtils.INSTANCE.getCardIconRes(s.toString());
                        ConnectEditText.setEndIconDefault$default(connectEditText, cardIconRes, null, null, 6, null);
                        break;
                    case CARD_EXP:
                        CardUtils.INSTANCE.formatExpiryDate(s);
                        break;
                    case CARD_CVV:
                        CardUtils.INSTANCE.limitCvvLength(s);
                        break;
                    default:
                        break;
                }
                // Forwarding comes after the formatting, so the outside watcher receives the
                // edited text.
                TextWatcher editTextListener = ConnectEditText.access$getEditTextListener$p(ConnectEditText.this);
                if (editTextListener != null) {
                    editTextListener.afterTextChanged(s);
                }
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
                TextWatcher editTextListener = ConnectEditText.access$getEditTextListener$p(ConnectEditText.this);
                if (editTextListener != null) {
                    editTextListener.beforeTextChanged(s, i, i2, i3);
                }
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                ((TextInputLayout) ConnectEditText.this._$_findCachedViewById(Ids.inputLayout)).setBackgroundResource(DrawableIds.bg_edit_selector);
                // Any edit drops the last result and hides the error. Callers must validate again
                // before trusting valid.
                ConnectEditText.this.valid = false;
                ((TextView) ConnectEditText.this._$_findCachedViewById(Ids.errorText)).setVisibility(View.GONE);
                TextWatcher editTextListener = ConnectEditText.access$getEditTextListener$p(ConnectEditText.this);
                if (editTextListener != null) {
                    editTextListener.onTextChanged(s, i, i2, i3);
                }
            }
        };
    }

    public final void setTheme(ThemeFactory.ThemeId themeId) {
        // No theme-specific styling is applied
        themeId.ordinal();
    }

    public final void setHintAppearance(TextInputLayout textInputLayout, int i) {
        textInputLayout.setHintTextAppearance(i);
    }

    /**
     * Shows the message and marks the input wrong. The next text change hides the message again
     * and resets the background.
     */
    public final void setError(String error) {
        ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setBackgroundResource(DrawableIds.bg_edit_wrong);
        ((TextView) _$_findCachedViewById(Ids.errorText)).setText(error);
        ((TextView) _$_findCachedViewById(Ids.errorText)).setVisibility(View.VISIBLE);
        this.valid = false;
    }

    public final void setFocusChange(View.OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    /**
     * Only RTL locales change the direction. In other locales the inner field keeps its default
     * direction.
     */
    public final void updateTextDirection() {
        if (LocaleUtils.isRtl()) {
            ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setTextDirection(2);
        }
    }

    public final void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        TextInputEditText textInputEditText = (TextInputEditText) _$_findCachedViewById(Ids.editText);
        if (textInputEditText != null) {
            textInputEditText.setOnEditorActionListener(l);
        }
    }

    /**
     * Follows the same case rule as the focus handler. Empty text shows the label as given, and
     * any text shows it in upper case.
     */
    public final void setLabel(String str) {
        this.label = str;
        CharSequence text = ((TextInputEditText) _$_findCachedViewById(Ids.editText)).getText();
        if (text == null || text.length() == 0) {
            ((TextInputLayout) _$_findCachedViewById(Ids.inputLayout)).setHint(str);
        } else {
            TextInputLayout textInputLayout = (TextInputLayout) _$_findCachedViewById(Ids.inputLayout);
            String upperCase = str != null ? str.toUpperCase() : null;
            textInputLayout.setHint(upperCase);
        }
    }

    /**
     * Refreshes the label after setting the text, so its case matches whether the field is now
     * empty.
     */
    public final void setText(String str) {
        ((TextInputEditText) _$_findCachedViewById(Ids.editText)).setText(str);
        refreshLabel();
    }

    /**
     * Does not update the inner field. The stored hint appears only on the next focus change that
     * shows hints.
     */
    public final void setHint(String str) {
        this.hint = str;
    }

    public final EditText getEditText() {
        TextInputEditText editText = (TextInputEditText) _$_findCachedViewById(Ids.editText);
        return editText;
    }

    public final TextInputLayout getTextInputLayout() {
        TextInputLayout inputLayout = (TextInputLayout) _$_findCachedViewById(Ids.inputLayout);
        return inputLayout;
    }

    public final ValidationType getValidationType() {
        return this.validationType;
    }

    /**
     * These numbers are what the XML validationType attribute holds. Changing one changes which
     * type existing layouts select.
     */
    public enum ValidationType {
        NONE(0),
        MAIL(1),
        PASS(2),
        PHONE(3),
        CARD_NUMBER(4),
        CARD_EXP(5),
        CARD_CVV(6),
        VOUCHER(7),
        NO_NON_ASCII(8),
        USERNAME(9),
        LANDLINE(10);

        public static final Companion Companion = new Companion();
        private final int value;

        ValidationType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static final class Companion {
            public Companion() {}

            // Falls back to NONE when no type has the given value
            public final ValidationType fromValue(int value) {
                // Linear search over all values, where the first match wins. Values are unique, so
                // only one type can match.
                for (ValidationType type : ValidationType.values()) {
                    if (value == type.getValue()) {
                        return type;
                    }
                }
                return ValidationType.NONE;
            }
        }
    }
}
