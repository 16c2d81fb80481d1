/*
 * Scroll container that lets NestedScrollView act on key events but reports every key event as
 * unhandled.
 */
package com.lanlemex.starz.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomScrollView extends NestedScrollView {

    public Map<Integer, View> viewCache;

    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.viewCache = new LinkedHashMap<>();
    }

    public CustomScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The superclass result is discarded; returning false lets callers up the chain treat the
        // key as not consumed.
        super.dispatchKeyEvent(keyEvent);
        return false;
    }
}
