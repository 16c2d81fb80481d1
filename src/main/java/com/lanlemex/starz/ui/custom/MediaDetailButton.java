/*
 * A focusable, clickable ConnectButton that inflates the media-detail button layout into itself
 * and reads its label, text size and scaling flag from the RectangularButton attributes. On a TV
 * it also widens the label's start padding. Child views are found by id through getCachedView,
 * which stores each hit in the views map, so the layout has to be inflated before the first
 * lookup. A focus listener switches between the selected layout and the unselected image, and
 * setSelectedImage and setUnSelectedImage supply the pictures for those two states.
 */
package com.lanlemex.starz.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.BaseTheme;
import app.ui.ViewHeightAnimator;
import resources.Styleables;
import app.ui2.ViewIds;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.buttons.ConnectButton;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaDetailButton extends ConnectButton {

    public Map<Integer, View> views;

    public MediaDetailButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.views = new LinkedHashMap();
        // View.inflate with this as parent attaches the layout and returns this, so root is the
        // button itself and the focus listener below is set on the button; inflating before
        // getCachedView matters because findViewById would otherwise find nothing.
        View root = View.inflate(context, R.layout.button_media_details, this);
        final TextView buttonText = (TextView) getCachedView(ViewIds.button_text);
        setFocusable(true);
        setClickable(true);
        setKeepLastConfig(true);
        // textRectangularButton gives the label, textSizeRectangularButton the text size in pixels
        // (default R.dimen.h4), scale_animation_rect whether scaling is on (default true).
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleables.RectangularButton);
        String string = styledAttributes.getString(Styleables.RectangularButton_textRectangularButton);
        buttonText.setText(string);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttributes.getDimension(Styleables.RectangularButton_textSizeRectangularButton, getResources().getDimension(R.dimen.h4)));
        setScaleAnimation(styledAttributes.getBoolean(Styleables.RectangularButton_scale_animation_rect, true));
        // Both branches clear the compound drawables; only on a TV is the start
        // padding set to R.dimen.margin_big, falling back to 18.
        if (DeviceUtils.isTv(context)) {
            buttonText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            buttonText.setPadding(ViewHeightAnimator.INSTANCE.getDimensionOrDefault(buttonText.getContext(), R.dimen.margin_big, 18), buttonText.getPaddingTop(), buttonText.getPaddingRight(), buttonText.getPaddingBottom());
        } else {
            buttonText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be read again.
        styledAttributes.recycle();
        root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean z) {
                MediaDetailButton.handleFocusChange(MediaDetailButton.this, v, z);
            }
        });
    }

    // Shows the selected layout while focused and the unselected image otherwise.
    public static final void handleFocusChange(MediaDetailButton button, View v, boolean z) {
        if (z) {
            ((RelativeLayout) button.getCachedView(ViewIds.selected_layout)).setVisibility(View.VISIBLE);
            ((ImageView) button.getCachedView(ViewIds.unselected_image)).setVisibility(View.GONE);
            return;
        }
        ((RelativeLayout) button.getCachedView(ViewIds.selected_layout)).setVisibility(View.GONE);
        ((ImageView) button.getCachedView(ViewIds.unselected_image)).setVisibility(View.VISIBLE);
    }

    @Override
    public void setTheme(BaseTheme theme) {
        // The theme's getWidth() value is used as a background resource id and its getHeight()
        // value as a colour resource id for the label.
        setBackgroundResource(theme.getWidth());
        setTextColor(theme.getHeight());
    }

    /**
     * Checks the views map first and stores only hits; a miss is not stored, so each later call
     * for that id runs findViewById again and returns null.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.views;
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

    @Override
    public String getButtonText() {
        TextView textView = (TextView) getCachedView(ViewIds.button_text);
        // When the label view is absent, String.valueOf receives null and returns the text "null",
        // so callers never get a null reference.
        return String.valueOf(textView != null ? textView.getText() : null);
    }

    @Override
    public void setButtonText(String str) {
        // Does nothing when the label view is not found.
        TextView textView = (TextView) getCachedView(ViewIds.button_text);
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    public void setProgressVisibility(Boolean bool) {
    }

    /**
     * Takes a drawable resource id for the image inside the selected layout, which is visible
     * while the button has focus.
     */
    public final void setSelectedImage(int i) {
        ((ImageView) getCachedView(ViewIds.selected_image)).setImageResource(i);
    }

    @Override
    public void setTextColor(int i) {
        TextView textView = (TextView) getCachedView(ViewIds.button_text);
        if (textView != null) {
            // The id is read as a colour state list, so it may name a selector whose colour
            // changes with the label's state, such as focus.
            textView.setTextColor(getResources().getColorStateList(i));
        }
    }

    public final void setUnSelectedImage(int i) {
        ((ImageView) getCachedView(ViewIds.unselected_image)).setImageResource(i);
    }
}
