/*
 * Drives an inline rating card through three panels, star rating, written comment and thank-you,
 * with exactly one visible at a time. bindRating sets texts and click handlers, then updateState
 * picks the state from the saved rating and the in-memory rating. applyState then switches the
 * panels to match. A star choice below 4 moves to the comment panel. A choice of 4 or more, or the
 * send button, passes the rating and comment text to the RatingListener. This class itself never
 * switches to the thank-you panel after a submit. Closing the comment panel resets the bar and
 * returns to the rating panel.
 */
package app.home2;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.rating.data.Rating;
import com.lanlemex.starz.ui.views.StarzRatingBar;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

import java.util.ArrayList;

import account.state.RatingStore;
import app.dialogs.MessagesContract;
import app.home.holder.BaseViewHolder;
import app.theme3.ExploreTheme;
import app.ui.ViewIds;

/**
 * View holder RatingModule
 */

public final class RatingViewHolder extends BaseViewHolder {

    /**
     * Which panel applyState shows.
     */
    public enum RatingState {
        STATE_RATING,
        STATE_COMMENT,
        STATE_THANKYOU
    }

    /**
     * Callbacks to the host; every call site checks for a null listener first.
     */
    public interface RatingListener {
        void onRatingStart();

        void onRatingEnd();

        /**
         * Receives the stars and the comment text; from the bar, a choice of 4 or more arrives
         * with whatever the comment field holds.
         */
        void onSubmitRating(float rating, @NonNull String comment);

        void onThankyouClose();
    }

    @NonNull
    public final View view;

    @Nullable
    public RatingListener listener;
    /**
     * Source of the saved rating that updateState reads; set in the constructor.
     */
    @Nullable
    public RatingStore ratingHelper;
    @Nullable
    public final MessagesContract stringResolver;

    /**
     * Null until updateState runs. applyState switches on it, so bindRating or setState must come
     * before any applyState call.
     */
    public RatingState state;

    /**
     * Empty by default, which selects the callout texts without a name.
     */
    @NonNull
    public String userName;
    /**
     * Holds a choice below 4 so the send button and a later rebind use it; 0 means nothing chosen,
     * and choices of 4 or more never reach it.
     */
    public float rating;

    public RatingViewHolder(@NonNull View view,
                            @Nullable MessagesContract stringResolver,
                            @NonNull ExploreTheme theme) {

        super(view, theme);

        this.view = view;
        this.stringResolver = stringResolver;
        this.userName = "";

        Context context = view.getContext();
        this.ratingHelper = new RatingStore(context);
    }

    public final RatingViewHolder.RatingState getState() {
        return this.state;
    }

    public final View getView() {
        return view;
    }

    public final RatingListener getRatingListener() {
        return listener;
    }

    public final void setState(@NonNull RatingViewHolder.RatingState newState) {
        this.state = newState;
    }

    public final void setRating(float newRating) {
        this.rating = newRating;
    }

    public final void setUserName(@NonNull String value) {
        this.userName = value;
    }

    public final void setListener(@NonNull RatingViewHolder.RatingListener listener) {
        this.listener = listener;
    }

    /**
     * Installs the bar listener; applyState calls this each time the rating panel is shown.
     */
    public final void setupRatingBar() {

        final RatingViewHolder instance = this;
        StarzRatingBar ratingBar = (StarzRatingBar) view.findViewById(ViewIds.ratingBar);
        if (ratingBar != null) {
            ratingBar.setOnRatingBarChangeListener(new StarzRatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(StarzRatingBar bar, float rating, boolean fromUser) {
                    // Only user changes to a non-zero value count, so the reset to 0 in
                    // onCloseCommentClick fails this check. For example, 3.5 is stored and opens
                    // the comment panel. 4.0 is submitted at once, without being stored and
                    // without changing panel.
                    if (fromUser && rating != 0.0F) {
                        if (rating < 4.0F) {
                            instance.setRating(rating);
                            instance.setState(RatingState.STATE_COMMENT);
                            instance.applyState();
                        } else {
                            RatingListener ratingListener = instance.getRatingListener();
                            if (ratingListener != null) {
                                String comment = ((EditText) instance.getView().findViewById(ViewIds.ratingCommentEditText)).getText().toString();
                                ratingListener.onSubmitRating(rating, comment);
                            }

                        }
                    }

                }

                @Override
                public void onStopTrackingTouch(StarzRatingBar bar) {
                    RatingListener ratingListener = instance.getRatingListener();
                    if (ratingListener != null) {
                        ratingListener.onRatingEnd();
                    }
                }

                @Override
                public void onStartTrackingTouch(StarzRatingBar bar) {
                    RatingListener ratingListener = instance.getRatingListener();
                    if (ratingListener != null) {
                        ratingListener.onRatingStart();
                    }
                }
            });
        }
    }

    /**
     * Ignores data and position; everything comes from this holder's fields and the saved rating.
     * Texts and click handlers are set first so the panel that updateState shows is already filled
     * in.
     */
    public void bindRating(@NonNull AbstractModule data, int position) {

        this.bindTexts();
        this.bindClickListeners();
        this.updateState();
    }

    /**
     * Picks the callout text by whether userName is non-empty. The rating and comment callouts get
     * the same string, either formatted with the name or the nameless variant. Without a string
     * resolver every text is set to null, which a TextView shows as empty.
     */
    public final void bindTexts() {

        boolean hasUserName;

        int length = userName.length();
        hasUserName = length > 0;
        MessagesContract stringResolver;

        if (hasUserName) {

            TextView ratingCalloutTextView = (TextView) view.findViewById(ViewIds.ratingCalloutTextView);

            if (ratingCalloutTextView != null) {

                stringResolver = this.stringResolver;
                ratingCalloutTextView.setText(stringResolver != null ? stringResolver.formatString(R.string.rating_callout_label_w_username, this.userName) : null);
            }

            TextView ratingCallouutCommentTextView = (TextView) view.findViewById(ViewIds.ratingCalloutCommentTextView);

            if (ratingCallouutCommentTextView != null) {

                stringResolver = this.stringResolver;
                ratingCallouutCommentTextView.setText(stringResolver != null ? stringResolver.formatString(R.string.rating_callout_label_w_username, this.userName) : null);
            }

        } else {

            TextView ratingCalloutTextView = (TextView) view.findViewById(ViewIds.ratingCalloutTextView);

            if (ratingCalloutTextView != null) {

                stringResolver = this.stringResolver;
                ratingCalloutTextView.setText(stringResolver != null ? stringResolver.getString(R.string.rating_callout_label_wo_username) : null);

            }

            TextView ratingCallouutCommentTextView = (TextView) view.findViewById(ViewIds.ratingCalloutCommentTextView);

            if (ratingCallouutCommentTextView != null) {

                stringResolver = this.stringResolver;
                ratingCallouutCommentTextView.setText(stringResolver != null ? stringResolver.getString(R.string.rating_callout_label_wo_username) : null);

            }

        }

        EditText commentEditText = (EditText) view.findViewById(ViewIds.ratingCommentEditText);

        if (commentEditText != null) {

            stringResolver = this.stringResolver;
            commentEditText.setHint(stringResolver != null ? stringResolver.getString(R.string.rating_callout_feedback) : null);

        }

        TextView thanksTextView = (TextView) view.findViewById(ViewIds.ratingThanksTextView);

        if (thanksTextView != null) {

            stringResolver = this.stringResolver;
            thanksTextView.setText(stringResolver != null ? stringResolver.getString(R.string.rating_callout_thanks) : null);
        }

        Button sendButton = (Button) view.findViewById(ViewIds.sendCommentButton);

        if (sendButton != null) {

            stringResolver = this.stringResolver;
            sendButton.setText(stringResolver != null ? stringResolver.getString(R.string.submit) : null);

        }

        // The bar's star labels come from loadStarLabels, one per entry that resolves.
        StarzRatingBar ratingBar = (StarzRatingBar) view.findViewById(ViewIds.ratingBar);

        if (ratingBar != null) {
            ratingBar.setStarTags(this.loadStarLabels());
        }

    }

    /**
     * Resolves each resource id in rating_callout_labels through the string resolver, in order.
     * Entries that resolve to null are skipped, so the list can be shorter than the array, and
     * with no resolver it is empty. The check before the do-while keeps an empty array from
     * reading index 0. The TypedArray is recycled before returning.
     */
    public final ArrayList<String> loadStarLabels() {
        TypedArray stringArray = view.getContext().getResources().obtainTypedArray(R.array.rating_callout_labels);
        ArrayList<String> list = new ArrayList<>();
        int numElements = stringArray.length();
        if (numElements > 0) {
            int i = 0;
            do {
                MessagesContract stringResolver = this.stringResolver;
                if (stringResolver != null) {
                    // getResourceId returns -1 when an entry is not a resource reference.
                    String text = stringResolver.getString(stringArray.getResourceId(i, -1));
                    if (text != null) {
                        list.add(text);
                    }
                }
            } while (++i != numElements);
        }

        stringArray.recycle();
        return list;
    }

    /**
     * Each call sets new lambdas, replacing those from an earlier bind.
     */
    public final void bindClickListeners() {
        Button sendButton = (Button) view.findViewById(ViewIds.sendCommentButton);
        if (sendButton != null) {
            sendButton.setOnClickListener((v) -> onSendClick(this, v));
        }

        ImageView closeThankyouButton = (ImageView) view.findViewById(ViewIds.closeThankyouButton);
        if (closeThankyouButton != null) {
            closeThankyouButton.setOnClickListener((v) -> onCloseThankyouClick(this, v));
        }

        ImageView closeCommentButton = (ImageView) view.findViewById(ViewIds.closeCommentButton);
        if (closeCommentButton != null) {
            closeCommentButton.setOnClickListener((v) -> onCloseCommentClick(this, v));
        }
    }


    /**
     * A saved rating whose version is exactly 2028 selects the thank-you panel. Otherwise an
     * in-memory rating above 0 selects the comment panel, and 0 selects the rating panel. The same
     * fallback applies when there is no store.
     */
    public final void updateState() {
        RatingViewHolder.RatingState newState;

        RatingStore store = this.ratingHelper;
        if (store != null) {
            boolean alreadyRated = false;
            Rating savedRating = store.getRating();
            if (savedRating != null) {
                Integer version = savedRating.getVersion();
                if (version != null && version == 2028) {
                    alreadyRated = true;
                }
            }

            if (alreadyRated) {
                newState = RatingViewHolder.RatingState.STATE_THANKYOU;
            } else {
                newState = this.rating > 0.0F ? RatingViewHolder.RatingState.STATE_COMMENT : RatingViewHolder.RatingState.STATE_RATING;
            }
        } else {
            newState = this.rating > 0.0F ? RatingViewHolder.RatingState.STATE_COMMENT : RatingViewHolder.RatingState.STATE_RATING;
        }

        this.setState(newState);

        // The comment field gets half the card's width, for example 540 px of a 1080 px card.
        EditText commentEditText = (EditText) view.findViewById(ViewIds.ratingCommentEditText);
        if (commentEditText != null) {
            // Before layout getWidth() returns 0, so the width is set once the view is laid out.
            int width = view.getWidth();
            if (width > 0) {
                commentEditText.setWidth(width / 2);
            } else {
                // The listener removes itself on the first layout pass, so later layouts do not
                // resize the field again.
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        commentEditText.setWidth(v.getWidth() / 2);
                    }
                });
            }
        }

        // Runs last so the panels match the state just chosen.
        applyState();
    }

    /**
     * Shows exactly one of the rating, comment and thank-you panels for the current state;
     * entering the rating panel also reinstalls the bar listener.
     */
    public final void applyState() {
        RatingViewHolder.RatingState currentState = this.getState();
        LinearLayout ratingView;
        RelativeLayout thankyouView;
        RelativeLayout commentView;
        switch (currentState) {
            case STATE_RATING:
                ratingView = (LinearLayout) view.findViewById(ViewIds.ratingView);
                if (ratingView != null) {
                    ratingView.setVisibility(View.VISIBLE);
                }

                thankyouView = (RelativeLayout) view.findViewById(ViewIds.thankyouView);
                if (thankyouView != null) {
                    thankyouView.setVisibility(View.GONE);
                }

                commentView = (RelativeLayout) view.findViewById(ViewIds.commentView);
                if (commentView != null) {
                    commentView.setVisibility(View.GONE);
                }

                setupRatingBar();
                break;
            case STATE_COMMENT:
                ratingView = (LinearLayout) view.findViewById(ViewIds.ratingView);
                if (ratingView != null) {
                    ratingView.setVisibility(View.GONE);
                }

                thankyouView = (RelativeLayout) view.findViewById(ViewIds.thankyouView);
                if (thankyouView != null) {
                    thankyouView.setVisibility(View.GONE);
                }

                commentView = (RelativeLayout) view.findViewById(ViewIds.commentView);
                if (commentView != null) {
                    commentView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_THANKYOU:
                ratingView = (LinearLayout) view.findViewById(ViewIds.ratingView);
                if (ratingView != null) {
                    ratingView.setVisibility(View.GONE);
                }

                thankyouView = (RelativeLayout) view.findViewById(ViewIds.thankyouView);
                if (thankyouView != null) {
                    thankyouView.setVisibility(View.VISIBLE);
                }

                commentView = (RelativeLayout) view.findViewById(ViewIds.commentView);
                if (commentView != null) {
                    commentView.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Zeroes the bar and returns to the rating panel but leaves the stored rating as it was. A
     * later updateState therefore reopens the comment panel unless the saved rating selects
     * thank-you.
     */
    public static final void onCloseCommentClick(RatingViewHolder holder, View v) {
        StarzRatingBar ratingBar = (StarzRatingBar) holder.view.findViewById(ViewIds.ratingBar);
        if (ratingBar != null) {
            ratingBar.setRatingValue(0.0F);
        }

        holder.setState(RatingState.STATE_RATING);
        holder.applyState();
    }

    /**
     * Only notifies the listener; the panel does not change here.
     */
    public static final void onCloseThankyouClick(RatingViewHolder holder, View v) {
        RatingViewHolder.RatingListener ratingListener = holder.listener;
        if (ratingListener != null) {
            ratingListener.onThankyouClose();
        }
    }

    /**
     * Sends the rating stored when the comment panel opened, together with the comment text;
     * without a listener nothing happens.
     */
    public static final void onSendClick(RatingViewHolder holder, View v) {
        RatingViewHolder.RatingListener ratingListener = holder.listener;
        if (ratingListener != null) {
            float currentRating = holder.rating;
            EditText commentEditText = (EditText) holder.view.findViewById(ViewIds.ratingCommentEditText);
            String comment = String.valueOf(commentEditText != null ? commentEditText.getText() : null);
            ratingListener.onSubmitRating(currentRating, comment);
        }
    }

    @Override
    public int getViewType() {
        return 8;
    }

}
