/*
 * Shows a circular progress bar with a seconds count in its centre, set up from XML attributes.
 * The constructor inflates the layout into this view, reads the progress drawable and a starting
 * count, and writes that count into the time text. setTheme later swaps the drawables and the text
 * colour for the KIDS or NORMAL theme. Child views are fetched through findCachedView, which only
 * works once the layout has been inflated.
 */
package com.lanlemex.starzconnect.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import resources.Styleables;
import app.resources2.Ids;
import app.resources2.StringResources;
import app.theme.ThemeFactory;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CountDownProgressView extends RelativeLayout {
    public View rootView;
    public CountDownListener countDownListener;

    /**
     * Holds a duration in milliseconds that starts at 7000, separate from countdownSeconds, which
     * is the value shown and changed by setCountdownValue.
     */
    public long countdownDurationMillis = 7000;

    public int countdownSeconds;

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public CountDownProgressView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        // Must run before any findCachedView call, because the child views only exist once the
        // layout is attached to this view.
        this.rootView = View.inflate(context, StringResources.connect_count_down_progress_view, this);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.CountDownProgressView);
        ((ProgressBar) this.findCachedView(Ids.progressBarCircle)).setProgressDrawable(array.getDrawable(Styleables.CountDownProgressView_progressColor));
        // Falls back to 10 when the attribute is absent, and the value is shown as typed, so 5
        // displays "5".
        this.countdownSeconds = array.getInteger(Styleables.CountDownProgressView_countdown, 10);
        ((TextView) this.findCachedView(Ids.textViewTime)).setText(String.valueOf(countdownSeconds));
        // Recycle comes last because the array cannot be read after it is returned.
        array.recycle();
    }

    public final int millisToSeconds(long millis) {
        // Integer division truncates, so 1999 ms gives 1 and -1500 ms gives -1, and the cast wraps
        // once the quotient passes the int range.
        return (int) (millis / 1000L);
    }

    public interface CountDownListener {

    }

    public final void setCountDownListener(@Nullable CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public final void setCountdownValue(long milliseconds) {
        // Only the field changes here, and textViewTime keeps the text the constructor gave it.
        this.countdownSeconds = millisToSeconds(milliseconds);
    }

    public enum State {
        STARTED , STOPPED
    }
    /**
     * Starts as STOPPED.
     */
    public State state = State.STOPPED;


    public final void setTheme(@NotNull ThemeFactory.ThemeId themeId) {
        // Theme ids other than KIDS and NORMAL match no case and leave the view as it is.
        switch (themeId) {
            case KIDS:
                ((ProgressBar) this.findCachedView(Ids.progressBarCircle)).setProgressDrawable(this.getContext().getResources().getDrawable(DrawableIds.countdown_progress_kids));
                ((ProgressBar) this.findCachedView(Ids.progressBarCircle)).setBackground(this.getContext().getResources().getDrawable(DrawableIds.countdown_shape_kids));
                ((TextView) this.findCachedView(Ids.textViewTime)).setTextColor(this.getContext().getResources().getColor(ColorResources.stz_grey_light_2));
                break;
            case NORMAL:
                ((ProgressBar) this.findCachedView(Ids.progressBarCircle)).setProgressDrawable(this.getContext().getResources().getDrawable(DrawableIds.countdown_progress_normal));
                ((ProgressBar) this.findCachedView(Ids.progressBarCircle)).setBackground(this.getContext().getResources().getDrawable(DrawableIds.countdown_shape_normal));
                ((TextView) this.findCachedView(Ids.textViewTime)).setTextColor(this.getContext().getResources().getColor(ColorResources.stz_grey_light_2));
                break;
        }
    }

    // Looks up a child view by id and caches it once found.
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // Only non-null results are stored, so an id that is absent from the layout is searched
        // again on every call and returns null.
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }
}
