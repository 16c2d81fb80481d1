/*
 * Builds a themed Android dialog whose layout, texts and buttons come from fields set before it is
 * first shown. The constructor fixes the message type, validation type, theme and logo resources,
 * and the setters store titles, subtitles, button texts, listeners and an optional custom view.
 * When the platform calls onCreate, it drops the window title, lets applyTheme resolve the palette
 * and inflate the layout for the message type, wires the three buttons, and then copies the stored
 * texts into the views. Setter calls made after onCreate change only the fields; the views already
 * shown are not refreshed.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlemex.starzconnect.ui.views.ConnectEditText;
import com.fenvatix.sdk.utils.DeviceUtils;

import focus.FocusScaleListener;
import app.resources2.Ids;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.theme.DialogStyle;
import app.theme.ThemeFactory;
import kotlin.Pair;

public final class MessageDialog extends Dialog implements View.OnClickListener {
    /**
     * Palette resolved from themeId in applyTheme; it stays null until onCreate runs, so no layout
     * or color lookup may happen before then.
     */
    public DialogStyle theme;
    /**
     * When set, it replaces the dialog itself as the OK button's click listener, so that button no
     * longer dismisses through onClick unless this listener does so itself.
     */
    public View.OnClickListener okClickListener;
    public View.OnClickListener koClickListener;
    public View.OnClickListener neutralClickListener;
    public String title;
    /**
     * Passed straight to setVisibility: the field's default 0 is View.VISIBLE, and hideTitle sets
     * 8, which is View.GONE.
     */
    public int titleVisibility;
    public String subtitle;
    /**
     * Applied after subtitle in onCreate, so when both are set this one decides the subtitle
     * view's text and visibility.
     */
    public SpannableString subtitleSpannable;
    public CharSequence secondaryTitle;
    public String requestLabel;
    public View customView;
    public String okText;
    public String koText;
    public String neutralText;
    public MessagesContract messagesContract;
    public MessageType type;
    public ValidationType validationType;
    public ThemeFactory.ThemeId themeId;
    /**
     * -1 means no logo; any other value sends applyTheme into the full-screen branch and is drawn
     * in topEndLogo.
     */
    public int logoResId;
    /**
     * -1 leaves topLogo as the layout defines it; any other id is set as its image and the view is
     * made visible.
     */
    public int topLogoResId;
    /**
     * Starts true in the constructor and only hideOkButton clears it; setupOkButton maps it to
     * VISIBLE or GONE.
     */
    public boolean okVisible;

    public final LinearLayout getAddonImage() {
        // Returns null before onCreate has set the content view, or when the inflated layout has
        // no addonImage.
        return (LinearLayout) findViewById(Ids.addonImage);
    }

    public final void hideTitle() {
        this.titleVisibility = 8;
    }

    public final void applyTheme() {
        // The palette must exist before setContentViewForType runs, because that method reads its
        // layout ids from it.
        this.theme = new ThemeFactory().createTheme(this.themeId).getPalette();
        setContentViewForType();
        // Without a logo the dialog keeps its regular size; with one it fills the screen.
        if (this.logoResId == -1) {
            LinearLayout findViewById = findViewById(Ids.parent);
            DialogStyle dialogStyle = this.theme;
            findViewById.setBackgroundResource(dialogStyle.getBackgroundRes());
            // The title view is cast and used without a null check, so every layout reaching this
            // branch must contain textTitle; the subtitle below is optional.
            View findViewById2 = findViewById(Ids.textTitle);
            Resources resources = getContext().getResources();
            DialogStyle dialogStyle2 = this.theme;
            ((TextView) findViewById2).setTextColor(resources.getColor(dialogStyle2.getTitleColor()));
            View findViewById3 = findViewById(Ids.textSubtitle);
            if (((TextView) findViewById3) != null) {
                Resources resources2 = getContext().getResources();
                DialogStyle dialogStyle3 = this.theme;
                ((TextView) findViewById3).setTextColor(resources2.getColor(dialogStyle3.getSubtitleColor()));
            }
        } else {
            LinearLayout findViewById4 = findViewById(Ids.parent);
            Context context = findViewById(Ids.parent).getContext();
            DialogStyle dialogStyle4 = this.theme;
            findViewById4.setBackgroundColor(ContextCompat.getColor(context, dialogStyle4.getFullScreenBackgroundColor()));
            ImageView findViewById5 = findViewById(Ids.topEndLogo);
            if (findViewById5 != null) {
                findViewById5.setImageResource(this.logoResId);
            }
            Window window = getWindow();
            if (window != null) {
                // -1 for both width and height is MATCH_PARENT, which stretches the window over
                // the whole screen.
                window.setLayout(-1, -1);
            }
        }
        // Independent of the logo branch above, so a top logo can appear in either the regular or
        // the full-screen style.
        if (this.topLogoResId != -1) {
            ImageView findViewById6 = findViewById(Ids.topLogo);
            findViewById6.setImageResource(this.topLogoResId);
            findViewById6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the layout from the palette by message type; every MessageType constant has its own
     * branch. For request, the text field is then put into the mode given by validationType.
     */
    public final void setContentViewForType() {
        DialogStyle dialogStyle = this.theme;
        if (this.type == MessageType.error) {
            setContentView(dialogStyle.getErrorLayout());
        } else if (this.type == MessageType.info) {
            setContentView(dialogStyle.getInfoLayout());
        } else if (this.type == MessageType.info_detailed) {
            setContentView(dialogStyle.getInfoDetailedLayout());
        } else if (this.type == MessageType.info_bullets) {
            setContentView(dialogStyle.getInfoBulletsLayout());
        } else if (this.type == MessageType.confirm) {
            setContentView(dialogStyle.getConfirmLayout());
        } else if (this.type == MessageType.confirm_vertical) {
            setContentView(dialogStyle.getConfirmVerticalLayout());
        } else if (this.type == MessageType.confirm_vertical_CTA) {
            setContentView(dialogStyle.getConfirmVerticalCtaLayout());
        } else if (this.type == MessageType.confirm_multiple) {
            setContentView(dialogStyle.getConfirmMultipleLayout());
        } else if (this.type == MessageType.request) {
            setContentView(dialogStyle.getRequestLayout());
            // mail and pass set the matching ConnectEditText mode; none sets no mode and keeps the
            // field as the layout inflates it.
            switch (this.validationType) {
                case mail:
                    ConnectEditText connectEditText = (ConnectEditText) findViewById(Ids.requestFieldView);
                    // As with the mask helpers in MessagesContract, mask 6 makes the callee use
                    // its own defaults for the two flagged arguments, so the two false values
                    // passed here are not used.
                    ConnectEditText.setValidationType$default(connectEditText, com.lanlemex.starzconnect.ui.views.ConnectEditText.ValidationType.MAIL, false, false, 6, null);
                    return;
                case pass:
                    ConnectEditText connectEditText2 = (ConnectEditText) findViewById(Ids.requestFieldView);
                    ConnectEditText.setValidationType$default(connectEditText2, com.lanlemex.starzconnect.ui.views.ConnectEditText.ValidationType.PASS, false, false, 6, null);
                    return;
                default:
                    return;
            }
        } else if (this.type == MessageType.custom) {
            setContentView(dialogStyle.getCustomLayout());
        } else if (this.type == MessageType.activatedAddon) {
            setContentView(dialogStyle.getActivatedAddonLayout());
        }
    }

    /**
     * Wires the KO button only when the layout has one, since every lookup is null-checked. The
     * dialog's onClick goes on first so a plain tap dismisses, and a custom listener then replaces
     * it. With no koText the button is hidden, so a listener set without text leaves nothing to
     * tap.
     */
    @SuppressLint({"WrongConstant"})
    public final void setupKoButton() {
        Button button = (Button) findViewById(Ids.btnKO);
        if (button != null) {
            button.setOnClickListener(this);
        }
        // On TV devices a FocusScaleListener is attached to the same button to react to its focus
        // changes.
        if (DeviceUtils.isTv(getContext())) {
            Button findViewById = (Button) findViewById(Ids.btnKO);
            if (findViewById != null) {
                Button findViewById2 = (Button) findViewById(Ids.btnKO);
                findViewById.setOnFocusChangeListener(new FocusScaleListener(findViewById2, false));
            }
        }
        if (this.koClickListener != null) {
            Button koButton = (Button) findViewById(Ids.btnKO);
            if (koButton != null) {
                koButton.setOnClickListener(this.koClickListener);
            }
        }
        if (this.koText != null) {
            Button koButton = (Button) findViewById(Ids.btnKO);
            if (koButton != null) {
                koButton.setText(this.koText);
            }
        } else {
            Button koButton = (Button) findViewById(Ids.btnKO);
            if (koButton != null) {
                koButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same steps as setupKoButton for btnNeutral, except that a null neutralText keeps
     * the layout's own label and visibility instead of hiding the button.
     */
    @SuppressLint({"WrongConstant"})
    public final void setupNeutralButton() {
        Button button = (Button) findViewById(Ids.btnNeutral);
        if (button != null) {
            button.setOnClickListener(this);
        }
        if (DeviceUtils.isTv(getContext())) {
            Button findViewById = (Button) findViewById(Ids.btnNeutral);
            if (findViewById != null) {
                Button findViewById2 = (Button) findViewById(Ids.btnNeutral);
                findViewById.setOnFocusChangeListener(new FocusScaleListener(findViewById2, false));
            }
        }
        if (this.neutralClickListener != null) {
            Button neutralButton = (Button) findViewById(Ids.btnNeutral);
            if (neutralButton != null) {
                neutralButton.setOnClickListener(this.neutralClickListener);
            }
        }
        if (this.neutralText != null) {
            Button neutralButton = (Button) findViewById(Ids.btnNeutral);
            if (neutralButton != null) {
                neutralButton.setText(this.neutralText);
            }
        }
    }

    /**
     * Unlike the other two buttons, btnOk is cast and used without null checks, so every layout
     * chosen by setContentViewForType must contain it. It also requests focus, giving it the
     * initial focus on the dialog.
     */
    public final void setupOkButton() {
        ((Button) findViewById(Ids.btnOk)).setOnClickListener(this);
        if (DeviceUtils.isTv(getContext())) {
            Button findViewById = (Button) findViewById(Ids.btnOk);
            Button findViewById2 = (Button) findViewById(Ids.btnOk);
            findViewById.setOnFocusChangeListener(new FocusScaleListener(findViewById2, false));
        }
        ((Button) findViewById(Ids.btnOk)).requestFocus();
        if (this.okClickListener != null) {
            ((Button) findViewById(Ids.btnOk)).setOnClickListener(this.okClickListener);
        }
        if (this.okText != null) {
            ((Button) findViewById(Ids.btnOk)).setText(this.okText);
        }
        ((Button) findViewById(Ids.btnOk)).setVisibility(this.okVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == Ids.btnOk && this.okClickListener == null) {
            dismiss();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        applyTheme();
        setupOkButton();
        setupKoButton();
        setupNeutralButton();
        ((TextView) findViewById(Ids.textTitle)).setText(this.title);
        ((TextView) findViewById(Ids.textTitle)).setVisibility(this.titleVisibility);
        // A null subtitle leaves the layout's default, and an empty one hides the view; for
        // example, setSubtitle("") ends with textSubtitle set to GONE.
        if (this.subtitle != null) {
            if (this.subtitle.length() == 0) {
                ((TextView) findViewById(Ids.textSubtitle)).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(Ids.textSubtitle)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(Ids.textSubtitle)).setText(this.subtitle);
            }
        }
        if (this.secondaryTitle != null) {
            TextView secondaryTitleView = (TextView) findViewById(Ids.textTitle2);
            if (secondaryTitleView != null) {
                secondaryTitleView.setVisibility(View.VISIBLE);
                secondaryTitleView.setText(this.secondaryTitle);
            }
        }
        // The spannable is treated as empty until its length proves otherwise; a non-empty one
        // clears this flag and is shown with link handling.
        boolean emptyFlag = true;
        // Only meaningful for the request type, whose layout provides requestFieldView; the view
        // is used without a null check.
        if (this.requestLabel != null) {
            ((ConnectEditText) findViewById(Ids.requestFieldView)).setLabel(this.requestLabel);
            ((ConnectEditText) findViewById(Ids.requestFieldView)).setHint(this.requestLabel);
        }
        // The view becomes a child of layoutContent, so it must not already have a parent, because
        // Android rejects adding a view that has one by throwing an exception.
        if (this.customView != null) {
            ((RelativeLayout) findViewById(Ids.layoutContent)).addView(this.customView);
        }
        if (this.subtitleSpannable != null) {
            if (this.subtitleSpannable.length() != 0) {
                emptyFlag = false;
            }
            if (emptyFlag) {
                ((TextView) findViewById(Ids.textSubtitle)).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(Ids.textSubtitle)).setVisibility(View.VISIBLE);
                TextView textView = (TextView) findViewById(Ids.textSubtitle);
                // Makes links inside the spannable subtitle clickable.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(this.subtitleSpannable);
            }
        }
    }

    /**
     * Like the other setters, this only stores the value, and it reaches the views only when set
     * before onCreate runs.
     */
    public final void setOkClickListener(View.OnClickListener onClickListener) {
        this.okClickListener = onClickListener;
    }

    public final void setNeutralClickListener(View.OnClickListener onClickListener) {
        this.neutralClickListener = onClickListener;
    }

    public final void setKoClickListener(View.OnClickListener onClickListener) {
        this.koClickListener = onClickListener;
    }

    public final void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * Valid only after onCreate with a request-type layout. It delegates to the field's
     * validateInputDefault with mask 3, so both nullable arguments take the field's defaults, and
     * it returns that pair unchanged.
     */
    public final Pair<String, Boolean> getRequestInput() {
        ConnectEditText connectEditText = (ConnectEditText) findViewById(Ids.requestFieldView);
        return ConnectEditText.validateInputDefault$default(connectEditText, null, null, 3, null);
    }

    /**
     * Takes effect only before onCreate, where setupOkButton turns a false okVisible into GONE.
     */
    public final void hideOkButton() {
        this.okVisible = false;
    }

    public final void setSubtitle(String text) {
        this.subtitle = text;
    }

    public final void setSubtitleSpannable(SpannableString text) {
        this.subtitleSpannable = text;
    }

    public final void setSecondaryTitle(CharSequence text) {
        this.secondaryTitle = text;
    }

    public final void setOkText(String text) {
        this.okText = text;
    }

    public final void setNeutralText(String text) {
        this.neutralText = text;
    }

    public final void setKoText(String text) {
        this.koText = text;
    }

    public final void setRequestLabel(String text) {
        this.requestLabel = text;
    }

    public final void setMessageTitle(String text) {
        this.title = text;
    }

    /**
     * okVisible starts true, and titleVisibility keeps its default 0, so the title shows unless
     * hideTitle is called.
     */
    public MessageDialog(Context context, MessagesContract messagesContract, MessageType messageType, ValidationType validationType, ThemeFactory.ThemeId themeId, int logoResId, int topLogoResId) {
        super(context);
        this.messagesContract = messagesContract;
        this.type = messageType;
        this.validationType = validationType;
        this.themeId = themeId;
        this.logoResId = logoResId;
        this.topLogoResId = topLogoResId;
        this.okVisible = true;
    }

    // Replaces the arguments flagged in the mask with their defaults.
    public MessageDialog(Context context, MessagesContract messagesContract, MessageType messageType, ValidationType validationType, ThemeFactory.ThemeId themeId, int logoResId, int topLogoResId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 96 (32 + 64) keeps the given validation type and theme but sets both logo
        // ids to -1, which gives the regular-size dialog with no top logo. Bits 1, 2 and 4 are
        // never checked, so context, contract and type always pass through as given.
        this(context, messagesContract, messageType, (mask & 8) != 0 ? ValidationType.mail : validationType, (mask & 16) != 0 ? ThemeFactory.ThemeId.NORMAL : themeId, (mask & 32) != 0 ? -1 : logoResId, (mask & 64) != 0 ? -1 : topLogoResId);
    }

    /**
     * Read by setContentViewForType only for the request type.
     */
    public enum ValidationType {
        mail,
        pass,
        none
    }

    /**
     * Each constant maps to one palette layout in setContentViewForType; only request also sets up
     * the input field.
     */
    public enum MessageType {
        error,
        info,
        info_detailed,
        info_bullets,
        confirm,
        confirm_vertical,
        confirm_multiple,
        request,
        custom,
        activatedAddon,
        confirm_vertical_CTA
    }
}
